/*
 * Shows a list of site entries, each as an icon and a trimmed name, and routes a tap on the icon
 * to a screen chosen by the entry's name. getItemViewType maps each model's type to TYPE_ONE or
 * TYPE_TWO, onCreateViewHolder picks the matching holder, and onBindViewHolder fills only TYPE_ONE
 * rows. A dynamic entry's icon is decoded from a Base64 string, and any other entry's comes from
 * its drawable. A name matching none of the fixed labels passes the entry's link to
 * MainActivity.getmylink, so the context must be a MainActivity.
 */
package daldelin.freevideodownloader.video.downloader.app.mainactivity.fragments.adapter;

import daldelin.freevideodownloader.video.downloader.app.R;
import daldelin.freevideodownloader.video.downloader.app.favourute.FavouriteActivity;
import daldelin.freevideodownloader.video.downloader.app.mainactivity.MainActivity;
import daldelin.freevideodownloader.video.downloader.app.mainactivity.fragments.model.MainSitesModel;
import daldelin.freevideodownloader.video.downloader.app.status.WhatsappActivity;
import daldelin.freevideodownloader.video.downloader.app.tiktokMain.LikeeActivity;
import daldelin.freevideodownloader.video.downloader.app.tiktokMain.TikTokActivity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

public class SitesRecyclerViewCategory extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    /**
     * The second constructor stores the caller's list itself, so add, addAll and
     * removeLoadingFooter change that same list.
     */
    ArrayList<MainSitesModel> items;
    /**
     * View type codes returned by getItemViewType and switched on when holders are created and
     * bound.
     */
    private static final int TYPE_ONE = 1;
    private static final int TYPE_TWO = 2;

    public SitesRecyclerViewCategory(Context context) {
        this.context = context;
        this.items = new ArrayList<>();
    }
    public SitesRecyclerViewCategory(Context context,ArrayList<MainSitesModel> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            // Both types inflate the same layout and differ only in holder class; a model of any
            // other type gets -1 from getItemViewType and ends at the throw below.
            if (viewType == TYPE_ONE) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_sites_rec_lay, parent, false);
                return new ViewHolderOne(view);
            } else if (viewType == TYPE_TWO) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_sites_rec_lay, parent, false);
                return new ViewHolderTwo(view);
            }
            throw new RuntimeException("The type has to be ONE or TWO");
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            int viewType = holder.getItemViewType();
            switch (viewType) {
                case TYPE_ONE:
                    ViewHolderOne viewHolderOne = (ViewHolderOne) holder;
                    initLayoutOne(viewHolderOne,position);
                    break;
                case TYPE_TWO:
                    ViewHolderTwo viewHolderTwo = (ViewHolderTwo) holder;
                    initLayoutTwo(viewHolderTwo,position);
                    break;

            }
    }
    private void initLayoutOne(ViewHolderOne holder , final int position) {
            final MainSitesModel recyclerModel = items.get(position);
        try {
            // The Base64 string is decoded to bytes, then to a Bitmap for Glide; a failure is
            // caught here so the name and click handler below are still set.
            if(recyclerModel.isIs_dynamic()){
                try{
                byte[] decoded = Base64.decode(recyclerModel.getEncodestr(), Base64.DEFAULT);

                Bitmap decodedByte = BitmapFactory.decodeByteArray(decoded, 0, decoded.length);

                Glide.with(context).load(decodedByte).into(holder.img_icon);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }else {
                Glide.with(context).load(recyclerModel.getDrawable()).into(holder.img_icon);

            }

            // A null name throws here and is caught by the outer catch, leaving this row with no
            // name and no click handler.
            holder.txt_sitename.setText(recyclerModel.getName().trim());
            holder.img_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Labels are compared ignoring case, so "WHATSAPP" and "whatsapp" both open
                    // WhatsappActivity; "Popular app" does nothing, and unmatched names reach the
                    // final branch.
                    if (recyclerModel.getName().equalsIgnoreCase("Whatsapp")){
                        Intent intent=new Intent(context, WhatsappActivity.class);
                        context.startActivity(intent);
                    }
                   else if (recyclerModel.getName().equalsIgnoreCase("Tiktok")){
                        Intent intent=new Intent(context, TikTokActivity.class).putExtra("name","tiktok");
                        context.startActivity(intent);
                    }
                   else if (recyclerModel.getName().equalsIgnoreCase("likee")){
                        Intent intent=new Intent(context, LikeeActivity.class).putExtra("name","likee");
                        context.startActivity(intent);
                    }
                    else if (recyclerModel.getName().equalsIgnoreCase("Popular app")){
                        // no action for this entry
                    }
                   else if (recyclerModel.getName().equalsIgnoreCase("Add Link")){
                        Intent intent=new Intent(context, FavouriteActivity.class).putExtra("name","likee");
                        context.startActivity(intent);

                    }else {
                        ((MainActivity) context).getmylink(recyclerModel.getLink());
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void playfb(String link_action) {

        if(link_action!=null && link_action.isEmpty()) {


        }

    }

    private void initLayoutTwo(ViewHolderTwo holder, int position) {



    }


    @Override
    public int getItemViewType(int position) {
            // A type other than ONE_ITEM or TWO_ITEM yields -1, which onCreateViewHolder rejects
            // with a RuntimeException.
            MainSitesModel model = items.get(position);
            if (model.getType() == MainSitesModel.MovieType.ONE_ITEM) {
                return TYPE_ONE;
            } else if (model.getType() == MainSitesModel.MovieType.TWO_ITEM)
                return TYPE_TWO;
            return -1;
    }

    @Override
    public int getItemCount() {
            // A null list counts as empty here, but getItemViewType, getItem and add index or
            // change it without a null check.
            return (items == null) ? 0 : items.size();
    }

    public void addLoadingFooter() {
    }

    public void removeLoadingFooter() {
            // The last row is treated as the footer; on an empty list the index is -1 and
            // items.get throws IndexOutOfBoundsException, and a null last entry is left in place.
            int position = items.size() - 1;
            MainSitesModel item = getItem(position);
            if (item != null) {
                items.remove(position);
                notifyItemRemoved(position);
            }
    }

    public void add(MainSitesModel site) {
        // Each call refreshes the whole list, so adding n items one by one gives n full refreshes.
        items.add(site);
        notifyDataSetChanged();
    }

    /**
     * Replaces the contents, with one full refresh per item. If sites is the same list as
     * items, clear empties it first and nothing is added.
     */
    public void addAll(ArrayList<MainSitesModel> sites) {
        items.clear();
        for (MainSitesModel site : sites) {
            add(site);
        }
    }

    public MainSitesModel getItem(int position) {
            // Throws IndexOutOfBoundsException for any position outside 0 to size-1.
            return items.get(position);
    }

    /**
     * Looks up the icon and name views of the row layout once, so binding reuses them instead of
     * searching the layout again.
     */
    public class ViewHolderOne extends RecyclerView.ViewHolder {
        TextView txt_sitename;
        ImageView img_icon;

        public ViewHolderOne(View itemView) {
            super(itemView);
            img_icon = itemView.findViewById(R.id.img_icon);
            txt_sitename = itemView.findViewById(R.id.txt_sitename);
        }

    }
    public class ViewHolderTwo extends RecyclerView.ViewHolder {
        public ViewHolderTwo(View itemView) {
            super(itemView);
        }

    }
    public void cretedir()

    {

        // The directory is the public external storage directory whose type string is the app's
        // name from the string resource.
        File dir = new File(String.valueOf(Environment.getExternalStoragePublicDirectory(context.getResources().getString(R.string.app_name))));

        // If a plain file already has this path, exists() is true and the else branch logs that
        // the directory exists without creating one; a failed mkdirs is only logged, not reported
        // to the caller.
        if (!dir.exists() && !dir.isDirectory()) {

            boolean success =dir.mkdirs();
            if (success) {
                Log.i("CreateDir","App dir created");
            } else {
                Log.w("CreateDir","Unable to create app dir!");
            }


        } else {
            Log.i("CreateDir","App dir already exists");
        }


    }

}
