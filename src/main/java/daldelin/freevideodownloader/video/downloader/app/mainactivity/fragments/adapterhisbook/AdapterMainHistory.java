/*
 * Shows browsing-history rows, each built from three parallel lists indexed by adapter position: a
 * link, a Base64-encoded icon and a title. A row shows a name taken from the title or cut from the
 * link, plus the link text and the decoded icon. Tapping a row, or choosing open or open in new
 * tab from its popup menu, hands the link to MainActivity, so the context must be a MainActivity.
 * The menu can also append the row to the bookmark lists stored in TinyDB, or delete it from both
 * the stored history lists and the in-memory lists. inserttheData and clearMydata change the
 * shared lists in place and then refresh the view.
 */
package daldelin.freevideodownloader.video.downloader.app.mainactivity.fragments.adapterhisbook;

import daldelin.freevideodownloader.video.downloader.app.R;
import daldelin.freevideodownloader.video.downloader.app.mainactivity.MainActivity;
import daldelin.freevideodownloader.video.downloader.app.mainactivity.fragments.Constant;
import daldelin.freevideodownloader.video.downloader.app.mainactivity.gall.AdapterMainActivitySavedRecyclerView;
import daldelin.freevideodownloader.video.downloader.app.shareddatabse.TinyDB;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

public class AdapterMainHistory extends RecyclerView.Adapter<AdapterMainHistory.RecyclerViewHolder> {
    private static int viewtypeinit;
    Context context;
    /**
     * Links, one per row; the same index in list_bitmaps and list_title belongs to the same row.
     */
    List<String> list;
    List<String> list_bitmaps;
    /**
     * Titles, where the literal text "null" in any letter case means no title was stored.
     */
    List<String> list_title;
    /**
     * Reads and writes the history and bookmark string lists under the keys held in Constant.
     */
    TinyDB tinyDB;
    /**
     * Scratch lists for the add-to-bookmark action, reloaded from tinyDB each time it runs.
     */
    ArrayList<String> strings;
    ArrayList<String> stringsbitmap;
    ArrayList<String> stringstitle;
    /**
     * The fields hold the caller's list objects themselves, so clear, remove and addAll here
     * change the caller's lists too.
     */
    public AdapterMainHistory(Context context, List<String> list, List<String> list_bitmaps, List<String> list_title) {
        this.context = context;
        this.list = list;
        this.list_bitmaps = list_bitmaps;
        this.list_title = list_title;
        tinyDB = new TinyDB(context);
    }

    @Override
    public int getItemViewType(int position) {
        // Only one row layout is used, so the default view type serves every position.
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // Inflated without a parent, so layout_ attributes on the row's root element are not
        // applied from the XML.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.hostory_lay, null, false);
        return new RecyclerViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final RecyclerViewHolder holder, int position) {
        holder.bindView(position);
        holder.txt_link.setText(list.get(position));
        String url = list.get(position);
        try {
            // No stored title: derive a name from the link itself
            if (list_title.get(position).equalsIgnoreCase("null")) {
                String temp = url.substring(url.indexOf("//"), url.indexOf(".com"));
                holder.txt_name.setText(temp.substring(2));
            } else {
                holder.txt_name.setText(list_title.get(position));
            }

        } catch (Exception e) {
            // Reached when the title is missing, null or the title list is shorter. If the link
            // cannot be cut either, txt_name shows the link's host.
            try {
                String temp = url.substring(url.indexOf("//"), url.indexOf(".com"));
                holder.txt_name.setText(temp.substring(2));

            } catch (Exception e2) {
                holder.txt_name.setText(Uri.parse(url).getHost());
                try {
                    e2.printStackTrace();
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
            }
            e.printStackTrace();
        }

        try {
            // Bad Base64 or a list_bitmaps shorter than list throws here, and the catch below only
            // logs it.
            byte[] iconBytes = Base64.decode(list_bitmaps.get(position), Base64.DEFAULT);
            Bitmap iconBitmap = BitmapFactory.decodeByteArray(iconBytes, 0, iconBytes.length);
            Glide.with(context).load(iconBitmap).into(holder.img_fevicon);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Tapping anywhere on the row opens the link in the current page. The position used is the
        // one captured at bind time.
        holder.rel_long_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity) context).getmylink(list.get(position));

            }
        });
        // The trailing icon opens a menu whose items are handled by id below.
        holder.img_radio_longplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu popup = new PopupMenu(context, v);
                MenuInflater inflater = popup.getMenuInflater();
                inflater.inflate(R.menu.pop_up_hisbook, popup.getMenu());
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.add_to_bookmark:
                                try {
                                    strings = new ArrayList<>();
                                    stringsbitmap = new ArrayList<>();
                                    stringstitle = new ArrayList<>();
                                    // The three stored bookmark lists are loaded, extended by one
                                    // entry each and saved, so they keep the same length and
                                    // order. If a get on this adapter's lists throws, none of the
                                    // puts run and the stored bookmarks stay as they were.
                                    strings = tinyDB.getListString(Constant.bookmarkarray);
                                    stringsbitmap = tinyDB.getListString(Constant.bookmarkarraybitmaps);
                                    stringstitle = tinyDB.getListString(Constant.bookmark_title);

                                    strings.add(list.get(position));
                                    stringsbitmap.add(list_bitmaps.get(position));
                                    stringstitle.add(list_title.get(position));

                                    tinyDB.putListString(Constant.bookmarkarray, strings);
                                    tinyDB.putListString(Constant.bookmark_title, stringstitle);
                                    tinyDB.putListString(Constant.bookmarkarraybitmaps, stringsbitmap);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;

                            case R.id.clear:
                                // The adapter shows the stored history reversed (newest first), so
                                // the row at position is stored at index size - 1 - position.
                                ArrayList<String> strings = tinyDB.getListString(Constant.historyarray);
                                ArrayList<String> stringsbitmap = tinyDB.getListString(Constant.historyarraybitmaps);
                                ArrayList<String> stringstitle = tinyDB.getListString(Constant.history_title);
                                // Example: with 5 stored entries, row 0 maps to index 4 and row 4
                                // maps to index 0. The three stored lists must be the same length,
                                // since all are cut at this one index.
                                int stored = strings.size() - 1 - position;


                                strings.remove(stored);
                                stringsbitmap.remove(stored);
                                stringstitle.remove(stored);


                                tinyDB.putListString(Constant.historyarray, strings);
                                tinyDB.putListString(Constant.historyarraybitmaps, stringsbitmap);
                                tinyDB.putListString(Constant.history_title, stringstitle);

                                // Stored history is updated first, then the in-memory lists, so
                                // both drop the same entry.
                                list.remove(position);
                                list_bitmaps.remove(position);
                                list_title.remove(position);
                                // Rebinding every row makes each listener capture its new position
                                // after the shift.
                                notifyDataSetChanged();


                                break;

                            // Same action as tapping the row itself.
                            case R.id.open:
                                ((MainActivity) context).getmylink(list.get(position));
                                break;

                            case R.id.open_in_new_tab:
                                try {
                                    ((MainActivity) context).open_new_tab(list.get(position));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;


                        }
                        // Returning true marks every menu click as handled, including ids not
                        // matched above.
                        return true;
                    }
                });

                popup.show();
            }
        });
    }

    @Override
    public long getItemId(int position) {
        // Stable ids are not set, so the default value is returned for every position.
        return super.getItemId(position);
    }

    @Override
    public int getItemCount() {
        // The count follows the link list only. list_bitmaps and list_title must be at least as long, or
        // their lookups throw; those exceptions are caught in onBindViewHolder.
        return list.size();
    }

    /**
     * Looks up the row's five views once and keeps them for reuse when the row is rebound.
     */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rel_long_play;
        ImageView img_fevicon;
        TextView txt_name;
        ImageView img_radio_longplay;
        TextView txt_link;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            // findViewById returns null rather than throwing when an id is absent, so this catch
            // only logs other failures.
            try {
                init(itemView);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        private void init(View itemView) {
            rel_long_play = itemView.findViewById(R.id.rel_long_play);
            img_fevicon = itemView.findViewById(R.id.img_fevicon);
            txt_name = itemView.findViewById(R.id.txt_name);
            img_radio_longplay = itemView.findViewById(R.id.img_radio_longplay);
            txt_link = itemView.findViewById(R.id.txt_link);
        }


        public void bindView(int position) {

        }
    }

    /**
     * Returns the sum of file lengths under a directory, recursing into subdirectories. For a
     * plain file it returns that file's length, which is 0 if the file does not exist. An
     * unreadable directory adds 0. The gallery
     * adapter's count serves here.
     */
    public static long getFolderSize(File file) {
        return AdapterMainActivitySavedRecyclerView.getFolderSize(file);
    }

    /**
     * Returns true when the view has a drawable, but for a BitmapDrawable only when it actually
     * holds a bitmap.
     */
    private boolean hasImage(ImageView view) {
        Drawable drawable = view.getDrawable();
        boolean hasImage = (drawable != null);

        if (hasImage && (drawable instanceof BitmapDrawable)) {
            hasImage = ((BitmapDrawable) drawable).getBitmap() != null;
        }

        return hasImage;
    }

    /**
     * Builds the icon address by replacing the link's path with favicon.ico while keeping its
     * scheme and host. It then downloads and decodes the image. The network read blocks, so on
     * Android this must not run on the main thread. It returns null on an IOException, and
     * decodeStream also yields null when the bytes are not an image.
     */
    private Bitmap fetchFavicon(Uri url) {
        final Uri iconUrl = url.buildUpon().path("favicon.ico").build();
        Log.i("his", "Fetching favicon from: " + iconUrl);
        URLConnection connection;
        try {
            final URL faviconUrl = new URL(iconUrl.toString());
            connection = faviconUrl.openConnection();
            connection.connect();
            final InputStream inputStream = connection.getInputStream();
            // Reads through an 8192-byte buffer.
            final BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream,
                    8192);
            return BitmapFactory.decodeStream(bufferedInputStream);
        } catch (IOException e) {
            Log.w("his", "Failed to fetch favicon from " + iconUrl, e);
            return null;
        }
    }

    /**
     * Empties only the link list; because getItemCount follows that list, no rows are shown, while
     * list_bitmaps and list_title keep their entries.
     */
    public void clearMydata() {
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * Replaces all three lists' contents in place and redraws. The arguments should have matching
     * lengths so that indexes stay aligned across links, icons and titles.
     */
    public void inserttheData(ArrayList<String> strings, ArrayList<String> stringsbitmap, ArrayList<String> stringstitle) {
        list.clear();
        list_bitmaps.clear();
        list_title.clear();
        list.addAll(strings);
        list_bitmaps.addAll(stringsbitmap);
        list_title.addAll(stringstitle);
        notifyDataSetChanged();
    }
}
