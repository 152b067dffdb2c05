package daldelin.freevideodownloader.video.downloader.app.status;

import daldelin.freevideodownloader.video.downloader.app.R;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Lists the image and video statuses found in WhatsApp/Media/.Statuses on external storage, newest
 * first, each with its name and a thumbnail. Tapping one opens FullViewActivity on the whole list
 * at that position. A missing or unreadable folder counts as empty, and the empty-state text shows
 * instead of the list.
 */
public class WhatsappActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    TextView txt_empty;
    ArrayList<File> files;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whatsapp);

        recyclerView = findViewById(R.id.recyclerViewStatus);
        txt_empty = findViewById(R.id.txt_empty);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        File statusDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
                + "WhatsApp" + File.separator + "Media" + File.separator + ".Statuses");
        files = getStatusFiles(statusDir);

        if (files.size() > 0) {
            txt_empty.setVisibility(View.GONE);
        } else {
            txt_empty.setVisibility(View.VISIBLE);
        }
        recyclerView.setAdapter(new StatusAdapter());
    }

    /**
     * The images and videos directly inside the folder (no subfolders), newest first. Other files,
     * such as ".nomedia", are skipped. listFiles gives null for a missing folder, which gives an
     * empty list.
     */
    private ArrayList<File> getStatusFiles(File parentDir) {
        ArrayList<File> inFiles = new ArrayList<>();
        File[] list = parentDir.listFiles();
        if (list != null) {
            for (File file : list) {
                if (file.isFile() && (FullViewActivity.isImage(file) || isVideo(file))) {
                    inFiles.add(file);
                }
            }
        }
        Collections.sort(inFiles, new Comparator<File>() {
            @Override
            public int compare(File o1, File o2) {
                return Long.compare(o2.lastModified(), o1.lastModified());
            }
        });
        return inFiles;
    }

    /**
     * True for the video extensions mp4, 3gp, mkv, webm and mov at the end of the name, in any
     * case.
     */
    static boolean isVideo(File file) {
        String name = file.getName().toLowerCase();
        return name.endsWith(".mp4") || name.endsWith(".3gp") || name.endsWith(".mkv")
                || name.endsWith(".webm") || name.endsWith(".mov");
    }

    /**
     * A row per status. Glide draws the thumbnail, a frame for a video; until it arrives the
     * row shows the placeholder colour of the layout.
     */
    class StatusAdapter extends RecyclerView.Adapter<StatusHolder> {

        @Override
        public StatusHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.whatsapp_status_item, parent, false);
            return new StatusHolder(view);
        }

        @Override
        public void onBindViewHolder(StatusHolder holder, final int position) {
            File file = files.get(position);
            holder.txt_status_name.setText(file.getName());
            Glide.with(WhatsappActivity.this).load(file).into(holder.img_status_thumb);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(WhatsappActivity.this, FullViewActivity.class);
                    intent.putExtra("ImageDataFile", files);
                    intent.putExtra("Position", position);
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return files.size();
        }
    }

    static class StatusHolder extends RecyclerView.ViewHolder {
        ImageView img_status_thumb;
        TextView txt_status_name;

        StatusHolder(View itemView) {
            super(itemView);
            img_status_thumb = itemView.findViewById(R.id.img_status_thumb);
            txt_status_name = itemView.findViewById(R.id.txt_status_name);
        }
    }
}
