/*
 * Shows links with a title and icon from three parallel lists, and each row carries a box that
 * marks its link as a favorite. strings_fav_links is a snapshot of the stored favorite links, read
 * in the constructor and reread after every toggle. Binding checks each row's link against it to
 * choose the selected or unselected box. A toggle rewrites the three TinyDB favorite lists
 * together, either appending the row's link, icon and title or removing them at the link's stored
 * index. Toggling never changes the displayed lists; only inserttheData and clearMydata replace or
 * empty them.
 */
package daldelin.freevideodownloader.video.downloader.app.histbook;

import daldelin.freevideodownloader.video.downloader.app.R;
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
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

public class AdapterMainFav extends RecyclerView.Adapter<AdapterMainFav.RecyclerViewHolder> {
    Context context;
    List<String> list, list_bitmaps, list_title;
    private static int viewtypeinit = 0;
    TinyDB tinyDB;
    /**
     * Cached favorite links that decide each row's box. The click handler reloads it after every
     * store write so later binds do not use an old copy.
     */
    ArrayList<String> strings_fav_links;


    /**
     * Scratch copies of the three stored favorite lists. Each toggle reloads them from TinyDB
     * before changing them.
     */
    ArrayList<String> strings;
    ArrayList<String> stringsbitmap;
    ArrayList<String> stringstitle;

    /**
     * The lists are kept by reference, so inserttheData and clearMydata change the caller's lists
     * too.
     */
    public AdapterMainFav(Context context, List<String> list, List<String> list_bitmaps, List<String> list_title) {
        this.context = context;
        this.list = list;
        this.list_bitmaps = list_bitmaps;
        this.list_title = list_title;

        tinyDB = new TinyDB(context);
        // The store is read here and again only after a toggle in this adapter, so other changes
        // to it show up only after one of those reads.
        strings_fav_links = tinyDB.getListString(Constant.favoutiearray);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        final View view;
        // Inflating with a null parent means the root's XML layout parameters are not applied; the
        // lint warning for this is suppressed.
        @SuppressLint("InflateParams") final LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
        view = layoutInflater.inflate(R.layout.fav_lay, null, false);
        return new RecyclerViewHolder(view);
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, final int position) {
        holder.bindView(position);

        // An exact string match on the link decides the box, so a link that differs only by a
        // trailing slash counts as not a favorite.
        if (strings_fav_links.contains(list.get(position))) {
            Glide.with(context).load(R.drawable.fav_box_select).into(holder.img_radio_longplay);
        } else {
            Glide.with(context).load(R.drawable.fav_box_unselect).into(holder.img_radio_longplay);
        }

        holder.txt_link.setText(list.get(position));
        String url = list.get(position);
        // Without a stored title, show the part of the link between "//" and ".com"
        try {
            // A missing title is stored as the text "null". Any failure falls to the catch, which
            // derives the name from the link; if that throws too, the link's host is shown.
            if (list_title.get(position).equalsIgnoreCase("null")) {
                String after_host = url.substring(url.indexOf("//"), url.indexOf(".com"));
                holder.txt_name.setText(after_host.substring(2));
            } else {
                holder.txt_name.setText(list_title.get(position));
            }

        } catch (Exception e) {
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

            // Malformed Base64 throws and is only logged, so no icon is loaded for this row. Bytes
            // that are not an image give a null bitmap.
            byte[] iconBytes = Base64.decode(list_bitmaps.get(position), Base64.DEFAULT);
            Bitmap iconBitmap = BitmapFactory.decodeByteArray(iconBytes, 0, iconBytes.length);
            Glide.with(context).load(iconBitmap).into(holder.img_fevicon);
        } catch (Exception e) {
            e.printStackTrace();
        }


        // The listener keeps this bind's position and holder, and it swaps the box image before
        // the store is written.
        holder.img_radio_longplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (strings_fav_links.contains(list.get(position))) {
                    Glide.with(context).load(R.drawable.fav_box_unselect).into(holder.img_radio_longplay);
                    // Any exception before the writes leaves the stored lists as they were and is
                    // only logged.
                    try {

                        strings = new ArrayList<>();
                        stringsbitmap = new ArrayList<>();
                        stringstitle = new ArrayList<>();
                        strings = tinyDB.getListString(Constant.favoutiearray);
                        stringsbitmap = tinyDB.getListString(Constant.favoutiearraybitmaps);
                        stringstitle = tinyDB.getListString(Constant.favoutie_title);

                        // The link is stored once; its index picks the icon and title of the
                        // same favorite from the parallel lists.
                        int stored = strings.indexOf(list.get(position));
                        // If the link is missing from the store, indexOf gives -1 and remove
                        // throws, so nothing is written. A shorter icon or title list makes a
                        // later remove throw, with the same result.
                        strings.remove(stored);
                        stringsbitmap.remove(stored);
                        stringstitle.remove(stored);


                        // All three lists are written back so the store keeps one icon and one
                        // title per link at matching indexes.
                        tinyDB.putListString(Constant.favoutiearray, strings);
                        tinyDB.putListString(Constant.favoutie_title, stringstitle);
                        tinyDB.putListString(Constant.favoutiearraybitmaps, stringsbitmap);
                        // Reloading the snapshot lets the next bind, and the next tap on any row,
                        // see this change.
                        strings_fav_links = tinyDB.getListString(Constant.favoutiearray);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Glide.with(context).load(R.drawable.fav_box_select).into(holder.img_radio_longplay);
                    try {

                        strings = new ArrayList<>();
                        stringsbitmap = new ArrayList<>();
                        stringstitle = new ArrayList<>();
                        strings = tinyDB.getListString(Constant.favoutiearray);
                        stringsbitmap = tinyDB.getListString(Constant.favoutiearraybitmaps);
                        stringstitle = tinyDB.getListString(Constant.favoutie_title);

                        // Appends to the end of all three lists, so with two stored favorites the
                        // new one takes index 2 in each. This branch runs only when the snapshot
                        // lacks the link, so these taps never add the same link twice.
                        strings.add(list.get(position));
                        stringsbitmap.add(list_bitmaps.get(position));
                        // If list_bitmaps or list_title is shorter than the links, get throws here
                        // before any write, leaving the store unchanged.
                        stringstitle.add(list_title.get(position));


                        tinyDB.putListString(Constant.favoutiearray, strings);
                        tinyDB.putListString(Constant.favoutie_title, stringstitle);
                        tinyDB.putListString(Constant.favoutiearraybitmaps, stringsbitmap);
                        strings_fav_links = tinyDB.getListString(Constant.favoutiearray);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    /**
     * Returns the base class's RecyclerView.NO_ID, because stable ids are not enabled.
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
     * Holds a row's views, looked up once for each inflated row. bindView is empty, so
     * onBindViewHolder fills the views itself.
     */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout rel_long_play;
        ImageView img_fevicon, img_radio_longplay;
        TextView txt_name, txt_link;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            // A lookup failure is logged instead of failing holder creation, and unassigned fields
            // stay null.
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
     * True when the view holds a drawable. A BitmapDrawable counts only if its bitmap is non-null.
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
     * Keeps the scheme and host of uri, replaces the path with favicon.ico, and reads the response
     * on the calling thread, blocking until it arrives. An IOException or a non-image response
     * gives null.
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
     * Clears only the links, which alone set the count; list_bitmaps and list_title keep entries until
     * inserttheData clears them.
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
