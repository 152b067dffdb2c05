package daldelin.freevideodownloader.video.downloader.app.tiktokMain;

import androidx.fragment.app.Fragment;

/**
 * Likee downloader screen: hosts the download_Likee fragment.
 */
public class LikeeActivity extends TikTokActivity {

    @Override
    protected Fragment newFragment() {
        return new download_Likee();
    }
}
