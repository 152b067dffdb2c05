package daldelin.freevideodownloader.video.downloader.app.status;

import daldelin.freevideodownloader.video.downloader.app.R;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

/**
 * Shows one file full screen. The intent carries "ImageDataFile", the list of files as an
 * ArrayList<File> (Serializable), and "Position", the index of the file to show in it. Both are
 * required: a missing list or a position outside it throws. An image is shown in an ImageView;
 * anything else goes to a VideoView, which starts playing at once.
 */
public class FullViewActivity extends AppCompatActivity {

    ImageView img_full;
    VideoView video_full;
    ArrayList<File> files;
    int position;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_view);

        img_full = findViewById(R.id.img_full);
        video_full = findViewById(R.id.video_full);

        files = (ArrayList<File>) getIntent().getSerializableExtra("ImageDataFile");
        position = getIntent().getIntExtra("Position", 0);
        File file = files.get(position);
        setTitle(file.getName());

        if (isImage(file)) {
            video_full.setVisibility(View.GONE);
            img_full.setVisibility(View.VISIBLE);
            Glide.with(this).load(file).into(img_full);
        } else {
            img_full.setVisibility(View.GONE);
            video_full.setVisibility(View.VISIBLE);
            // The controller gives pause and seek over the playing video.
            MediaController mediaController = new MediaController(this);
            mediaController.setAnchorView(video_full);
            video_full.setMediaController(mediaController);
            video_full.setVideoPath(file.getAbsolutePath());
            video_full.start();
        }
    }

    /**
     * True for the picture extensions png, jpg, jpeg, gif and webp at the end of the name, in any
     * case.
     */
    static boolean isImage(File file) {
        String name = file.getName().toLowerCase();
        return name.endsWith(".png") || name.endsWith(".jpg") || name.endsWith(".jpeg")
                || name.endsWith(".gif") || name.endsWith(".webp");
    }
}
