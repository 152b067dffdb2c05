package daldelin.freevideodownloader.video.downloader.app.tiktokMain;

import daldelin.freevideodownloader.video.downloader.app.R;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

/**
 * TikTok downloader screen: hosts the download_TT fragment.
 */
public class TikTokActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tt_host);

        // After a re-creation the fragment manager restores the fragment itself, so it is added
        // only on the first start.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.tt_container, newFragment())
                    .commit();
        }
    }

    /**
     * The downloader fragment this screen shows.
     */
    protected Fragment newFragment() {
        return new download_TT();
    }
}
