package daldelin.freevideodownloader.video.downloader.app.mainactivity.gall;

import daldelin.freevideodownloader.video.downloader.app.R;
import daldelin.freevideodownloader.video.downloader.app.mainactivity.VideoGallActionListener;
import daldelin.freevideodownloader.video.downloader.app.mainactivity.fragments.CompleteGalListner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.List;

/**
 * Lists downloaded files, each row showing a video thumbnail, the file name and its size in Kb or
 * Mb. A tap on a row goes to listener.onClick, a long press to listener.onLongItem, and the row's
 * hide control to onHideClick when the listener is also a CompleteGalListner.
 */
public class AdapterMainActivitySavedRecyclerView extends RecyclerView.Adapter<AdapterMainActivitySavedRecyclerView.RecyclerViewHolder>{

    private static int viewtypeinit=0;
    Context context;
    List<File> list;
    VideoGallActionListener listener;
    public AdapterMainActivitySavedRecyclerView(Context context, List<File> list, VideoGallActionListener listener) {
        this.context=context;
        this.list = list;
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {

        return super.getItemViewType(position);
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_activity_saved_files, null, false);
        return new RecyclerViewHolder(view);

    }

    @Override
    public void onBindViewHolder(final RecyclerViewHolder holder, final int position) {
        holder.bindView(position);
        holder.img_play_icon.setVisibility(View.VISIBLE);
      // The thumbnail is built on a background thread because createVideoThumbnail reads the file.
      // The image of an earlier binding is cleared first, and the bitmap is applied only if one was
      // produced and the holder still shows this file (the tag), so a recycled row never shows
      // another file's thumbnail.
      holder.img_thumb.setImageDrawable(null);
      holder.img_thumb.setTag(list.get(position));
      new AsyncTask<String, String, String>() {
          Bitmap bitmapVideo;
          @Override
          protected String doInBackground(String... params) {
              try {

                  bitmapVideo = ThumbnailUtils.createVideoThumbnail(list.get(position).getAbsolutePath(), MediaStore.Video.Thumbnails.MINI_KIND);
              }catch(Throwable throwable) {
                  throwable.printStackTrace();
              }
              return null;
          }

          @Override
          protected void onPostExecute(String s) {
              super.onPostExecute(s);
              if(bitmapVideo != null && list.get(position).equals(holder.img_thumb.getTag())) {
                  holder.img_thumb.setImageBitmap(bitmapVideo);
              }
          }

      }.execute(list.get(position).getAbsolutePath());
      holder.tvFileName.setText(list.get(position).getName());
      // Integer division truncates at each step. For example, 5,500,000 bytes gives 5371 Kb, which
      // shows as "5 Mb". Anything under 1024 bytes shows "0 Kb".
      long size = (getFolderSize(list.get(position)))/1024;

      String sizeText = "";
        if (size >= 1024) {
              size = size/1024;
            sizeText = size + " Mb";
        } else {
            sizeText = size + " Kb";
        }
        holder.tvFileSize.setText(sizeText);

        // The position is the one bound here, so it indexes the list this adapter was built from.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(position, list.get(position));
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                listener.onLongItem(position, list.get(position));
                return true;
            }
        });
        // The hide control does nothing for a listener that does not handle the per-file actions.
        holder.img_hide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener instanceof CompleteGalListner) {
                    ((CompleteGalListner) listener).onHideClick(list.get(position), position);
                }
            }
        });
    }


    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
    /**
     * Sums file lengths recursively. A plain file returns its own length, and an unreadable
     * directory adds 0.
     */
    public static long getFolderSize(File f) {
        long size = 0;
        if (f.isDirectory()) {
            File[] files = f.listFiles();
            // listFiles() returns null for directories that cannot be read
            if (files != null) {
                for (File file : files) {
                    size += getFolderSize(file);
                }
            }
        } else {
            size=f.length();
        }
        return size;
    }
    /**
     * True when the view has a drawable. For a BitmapDrawable, it must also hold a bitmap.
     */
    private boolean hasImage(ImageView view) {
        Drawable drawable = view.getDrawable();
        boolean hasImage = (drawable != null);

        if (hasImage && (drawable instanceof BitmapDrawable)) {
            hasImage = ((BitmapDrawable)drawable).getBitmap() != null;
        }

        return hasImage;
    }
    public class RecyclerViewHolder extends RecyclerView.ViewHolder {
        ImageView img_thumb;
        ImageView img_play_icon;
        TextView tvFileName ;
        TextView tvFileSize;
        ImageView img_hide;
        public RecyclerViewHolder(View itemView) {
            super(itemView);
            // A lookup failure is printed and swallowed, which leaves the view fields null.
            try {
                init(itemView);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        public void bindView(final int position) {
        }
        private void init(View view) {
            img_thumb = view.findViewById(R.id.img_thumb);
            img_play_icon = view.findViewById(R.id.img_play_icon);
            tvFileName = view.findViewById(R.id.tvFileName);
            tvFileSize = view.findViewById(R.id.tvFileSize);
            img_hide = view.findViewById(R.id.img_hide);
        }
    }
}
