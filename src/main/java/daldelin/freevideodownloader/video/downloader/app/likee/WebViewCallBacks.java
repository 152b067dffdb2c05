/*
 * Contract through which MyWebView reports page start and finish, load progress, each loaded
 * resource URL and download requests.
 */
package daldelin.freevideodownloader.video.downloader.app.likee;

import android.graphics.Bitmap;
import android.webkit.WebView;

public interface WebViewCallBacks {
    void onLoadResourceCalled(WebView view, String url);

    void updateProgress(int progress);

    void downLoadListenerCalled(String url, String mimetype, long contentLength);

    void pageLoadingFinished(WebView view, String url);

    void pageLoadingStarted(String url, Bitmap favorIcon);
}
