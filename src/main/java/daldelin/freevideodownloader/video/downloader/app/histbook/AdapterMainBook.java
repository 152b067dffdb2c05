/*
 * Shows saved bookmarks as rows with a title, link and icon, taken from three parallel lists that
 * the caller owns and this adapter changes in place. onBindViewHolder fills each row: it picks a
 * display name from the stored title or from the link, decodes the Base64 icon, and sends taps to
 * MainActivity. The popup's clear action removes the bookmark from the three TinyDB lists first
 * and then from the in-memory lists, relying on the rows being the stored lists in reverse.
 * inserttheData replaces all three lists at once and redraws, while clearMydata empties only the
 * links.
 */
package daldelin.freevideodownloader.video.downloader.app.histbook;

import daldelin.freevideodownloader.video.downloader.app.R;
import daldelin.freevideodownloader.video.downloader.app.mainactivity.MainActivity;
import daldelin.freevideodownloader.video.downloader.app.mainactivity.fragments.Constant;
import daldelin.freevideodownloader.video.downloader.app.mainactivity.gall.AdapterMainActivitySavedRecyclerView;
import daldelin.freevideodownloader.video.downloader.app.shareddatabse.TinyDB;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists bookmarks from three parallel lists indexed by row position: list holds links, list_bitmaps
 * Base64 icon images, list_title titles. Every operation here assumes the three share length and
 * order.
 */
public class AdapterMainBook extends RecyclerView.Adapter<AdapterMainBook.RecyclerViewHolder> {
    Context context;
    List<String> list, list_bitmaps,list_title;
    private static int viewtypeinit = 0;
    TinyDB tinyDB;

    /**
     * The lists are kept by reference, not copied, so removals here and calls to inserttheData
     * also change the caller's lists. The context is later cast to MainActivity on taps, so it
     * must be one.
     */
    public AdapterMainBook(Context context, List<String> list, List<String> list_bitmaps,List<String> list_title) {
        this.context = context;
        this.list = list;
        this.list_bitmaps = list_bitmaps;
        this.list_title = list_title;

        tinyDB = new TinyDB(context);
    }

    /**
     * Returns the base value, so every row uses the single hostory_lay layout.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        final View view;
        // Inflating with a null parent means the layout parameters set on the row's root in XML
        // are not applied; the lint warning for this is suppressed.
        @SuppressLint("InflateParams") final LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
        view = layoutInflater.inflate(R.layout.hostory_lay, null, false);
        return new RecyclerViewHolder(view);
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, final int position) {
        // bindView is empty, so all the row filling happens in the lines below.
        holder.bindView(position);

        holder.txt_link.setText(list.get(position));
        String url = list.get(position);

        // Without a stored title, show the part of the link between "//" and ".com"
        try {
            // A missing title arrives as the text "null", in any letter case. A null entry, or a
            // list_title shorter than the links, throws here and lands in the catch, which derives
            // the name from the link.
            if (list_title.get(position).equalsIgnoreCase("null")) {

                // If the link lacks "//" or ".com", indexOf gives -1 and substring throws; the
                // retry in the catch throws the same way and the link's host is shown instead.
                String after_host = url.substring(url.indexOf("//"), url.indexOf(".com"));
                holder.txt_name.setText(after_host.substring(2));
            }else {
                holder.txt_name.setText(list_title.get(position));
            }
        } catch (Exception e){
            try {
                String after_host = url.substring(url.indexOf("//"), url.indexOf(".com"));
                holder.txt_name.setText(after_host.substring(2));
            } catch (Exception ex1) {
                holder.txt_name.setText(Uri.parse(url).getHost());
                ex1.printStackTrace();
            }
            e.printStackTrace();
        }

        try {

            // Malformed Base64 throws and is only logged, so no icon is loaded into this row's
            // view. Bytes that are not an image make decodeByteArray return null.
            byte[] iconBytes = Base64.decode(list_bitmaps.get(position), Base64.DEFAULT);
            Bitmap iconBitmap = BitmapFactory.decodeByteArray(iconBytes, 0, iconBytes.length);

            Glide.with(context).load(iconBitmap).into(holder.img_fevicon);
        } catch (Exception e) {
            e.printStackTrace();
        }


        // The listener keeps the position from this bind. After the clear action,
        // notifyDataSetChanged rebinds every row, so the captured positions are renewed.
        holder.rel_long_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity mainActivity = (MainActivity) context;
                mainActivity.getmylink(list.get(position));

            }
        });


        holder.img_radio_longplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                PopupMenu popupMenu = new PopupMenu(context, view);
                popupMenu.getMenuInflater().inflate(R.menu.pop_up_book, popupMenu.getMenu());
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        switch (menuItem.getItemId()) {
                            // Opens the link in a new MainActivity tab. Any failure, including a
                            // context that is not a MainActivity, is logged instead of thrown.
                            case R.id.open_in_new_tab:

                                try {
                                    MainActivity mainActivity = (MainActivity) context;
                                    mainActivity.open_new_tab(list.get(position));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                break;
                            // Does the same as tapping the row: it hands the link to
                            // MainActivity.getmylink.
                            case R.id.open:

                                MainActivity mainActivity = (MainActivity) context;
                                mainActivity.getmylink(list.get(position));
                                break;
                            case R.id.clear:
                                // The adapter shows the stored lists reversed (newest first), so
                                // the row at position is stored at index size - 1 - position.
                                // Stored lists are rewritten before the in-memory ones change.
                                ArrayList<String> strings_removed_book = tinyDB.getListString(Constant.bookmarkarray);
                                ArrayList<String> strings_removed_book_bitmaps = tinyDB.getListString(Constant.bookmarkarraybitmaps);
                                ArrayList<String> strings_removed_book_title = tinyDB.getListString(Constant.bookmark_title);
                                // With five stored bookmarks, row 0 maps to stored index 4 and row
                                // 4 maps to index 0.
                                int stored = strings_removed_book.size() - 1 - position;

                                strings_removed_book.remove(stored);
                                strings_removed_book_bitmaps.remove(stored);
                                strings_removed_book_title.remove(stored);

                                tinyDB.putListString(Constant.bookmarkarray, strings_removed_book);
                                tinyDB.putListString(Constant.bookmarkarraybitmaps, strings_removed_book_bitmaps);
                                tinyDB.putListString(Constant.bookmark_title, strings_removed_book_title);

                                // The in-memory lists are already in display order, so position
                                // indexes them directly.
                                list.remove(position);
                                list_bitmaps.remove(position);
                                list_title.remove(position);

                                // A full refresh rebinds every visible row, so each row's
                                // listeners capture positions that match the shortened lists.
                                AdapterMainBook.this.notifyDataSetChanged();


                                break;
                        }
                        // The click counts as handled for every menu item, including any id that
                        // no case matches.
                        return true;
                    }
                });
                popupMenu.show();

            }
        });
    }

    /**
     * Returns the base class's RecyclerView.NO_ID, because stable ids are not enabled here.
     */
    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getItemCount() {
        // Only the link list sets the count; a shorter list_bitmaps or list_title is absorbed by the
        // catches while binding.
        return list.size();
    }

    /**
     * Holds a row's views, looked up once for each inflated row. onBindViewHolder sets their
     * contents directly.
     */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout rel_long_play;
        ImageView img_fevicon, img_radio_longplay;
        TextView txt_name, txt_link;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            // A failure during lookup is logged instead of failing holder creation, and any field
            // not yet assigned stays null.
            try {
                init(itemView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void init(View view) {
            rel_long_play = view.findViewById(R.id.rel_long_play);
            img_fevicon = view.findViewById(R.id.img_fevicon);
            txt_name = view.findViewById(R.id.txt_name);
            img_radio_longplay = view.findViewById(R.id.img_radio_longplay);
            txt_link = view.findViewById(R.id.txt_link);

        }

        public void bindView(int position) {

        }
    }

    /**
     * Recursive total in bytes of every file under f, or the file's own length. A folder with
     * files of 100 and 250 bytes gives 350; an unreadable directory adds 0. The gallery
     * adapter's count serves here.
     */
    public static long getFolderSize(File f) {
        return AdapterMainActivitySavedRecyclerView.getFolderSize(f);
    }

    /**
     * True when the view holds a drawable. A BitmapDrawable counts only if its bitmap is non-null;
     * every other drawable type counts as present.
     */
    private boolean hasImage(@NonNull ImageView view) {
        Drawable drawable = view.getDrawable();
        boolean hasImage = (drawable != null);

        if (hasImage && (drawable instanceof BitmapDrawable)) {
            hasImage = ((BitmapDrawable) drawable).getBitmap() != null;
        }
        return hasImage;
    }

    /**
     * Keeps the scheme and host of uri, sets the path to favicon.ico, then reads and decodes the
     * response on the calling thread, blocking until the network answers. An IOException is logged
     * and gives null, and a response that is not an image also gives null from decodeStream.
     */
    private Bitmap fetchFavicon(@NonNull Uri uri) {
        final Uri iconUri = uri.buildUpon().path("favicon.ico").build();
        Log.i("his", "Fetching favicon from: " + iconUri);
        try {
            final URL url = new URL(iconUri.toString());
            final URLConnection connection = url.openConnection();
            connection.connect();
            final InputStream inputStream = connection.getInputStream();
            return BitmapFactory.decodeStream(new BufferedInputStream(inputStream, 8192));
        } catch (IOException e) {
            Log.w("his", "Failed to fetch favicon from " + iconUri, e);
            return null;
        }

    }

    /**
     * Clears only the links, which alone set the count, so the list shows empty; list_bitmaps and
     * list_title keep entries until inserttheData clears them.
     */
    public void clearMydata() {
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * Clears before copying, so passing the adapter's own lists as arguments would leave them
     * empty. The three arguments must share length and order.
     */
    public void inserttheData(ArrayList<String> list, ArrayList<String> stringsbitmap, ArrayList<String> stringstitle) {
        this.list.clear();
        this.list_bitmaps.clear();
        this.list_title.clear();

        this.list.addAll(list);
        this.list_bitmaps.addAll(stringsbitmap);
        this.list_title.addAll(stringstitle);

        this.notifyDataSetChanged();
    }
}
