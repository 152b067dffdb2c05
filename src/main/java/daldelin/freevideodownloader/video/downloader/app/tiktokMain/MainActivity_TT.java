package daldelin.freevideodownloader.video.downloader.app.tiktokMain;

/**
 * Opened from the auto-download notification: hosts the download_TT fragment.
 */
public class MainActivity_TT extends TikTokActivity {
}
