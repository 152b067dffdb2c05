/*
 * Feeds a list view from two parallel lists, where row i shows names[i] with a round letter icon
 * and a shortened urls[i]. Rows are inflated once and then rebound on each call. Any error while
 * binding is swallowed, so a bad row still returns its view.
 */
package daldelin.freevideodownloader.video.downloader.app.adapters;

import daldelin.freevideodownloader.video.downloader.app.R;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;

import java.util.ArrayList;

public class BookAdapter extends BaseAdapter {
    private Context mContext;
    ArrayList<String> names;
    ArrayList<String> urls;


    /**
     * The context must be an Activity, because getView casts it to get a layout inflater.
     */
    public BookAdapter(Context c, ArrayList<String> name, ArrayList<String> url) {
        mContext = c;
        names = name;
        urls = url;
    }


    @Override
    public int getCount() {

        // The row count comes only from names, so urls needs at least as many entries. Otherwise
        // the extra rows fail inside getView's try block.
        return names.size();
    }

    @Override
    public Object getItem(int position) {
        return names.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        try {
            if (v == null) {
                v = ((Activity) mContext).getLayoutInflater().inflate(R.layout.bookmarkitem, null);
            }
            // Bind on every call so recycled rows show the current item
            ImageView imageView = v.findViewById(R.id.img2);
            TextView nameTv = v.findViewById(R.id.txt2);
            TextView urlTv = v.findViewById(R.id.txt3);
            // The colour is derived from the name, so the same name always gets the same colour.
            int color = ColorGenerator.MATERIAL.getColor(names.get(position));
            // An empty name gets a circle with no letter.
            TextDrawable letterDrawable = TextDrawable.builder().buildRound(names.get(position).isEmpty() ? "" : names.get(position).charAt(0) + "", color);
            imageView.setImageDrawable(letterDrawable);
            nameTv.setText(names.get(position));
            urlTv.setText(urls.get(position).substring(0, Math.min(urls.get(position).length(), 10)) + "...");
        } catch (Exception e) {
        }
        return v;
    }
}
