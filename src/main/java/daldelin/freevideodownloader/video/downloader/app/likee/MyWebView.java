/*
 * Wraps an Android WebView set up for mobile pages and relays its page start, page finish,
 * progress, resource and download events to one WebViewCallBacks listener. The constructor applies
 * the web settings, then installs a WebViewClient, a WebChromeClient and a DownloadListener, and
 * each of them forwards to the listener held in mWebViewCallBacks. The listener can be replaced
 * through the setter, so later events go to whichever listener was set most recently. While the
 * current page is on youtube.com, its resources are not relayed: the view is blanked and a warning
 * dialog is shown.
 */
package daldelin.freevideodownloader.video.downloader.app.likee;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class MyWebView extends WebView {

    public static final String KEY = "KEY";
    public static final String FROM_WEB_VIEW = "FromWebView";
    public static final int ON_PAGE_STARTED = 1;
    public static final int ON_PROGRESS_CHANGED = 2;
    public static final int ON_PAGE_FINISHED = 3;
    public static final int ON_SHOULD_INTERCEPT_REQUEST = 4;
    private static final String TAG = "MyWebView";
    private Context context;
    private WebViewCallBacks mWebViewCallBacks;

    public MyWebView(Context context, WebViewCallBacks webViewCallBacks) {
        super(context);
        this.context = context;
        this.mWebViewCallBacks = webViewCallBacks;
        getSettings().setJavaScriptEnabled(true);
        getSettings().setUseWideViewPort(true);
        // Wide viewport with overview mode lays the page out at its declared viewport width and
        // zooms out so it fits the screen.
        getSettings().setLoadWithOverviewMode(true);
        getSettings().setSupportZoom(true);
        getSettings().setBuiltInZoomControls(true);
        // Pinch zoom stays available, but the on-screen zoom buttons are hidden.
        getSettings().setDisplayZoomControls(false);
        getSettings().setDomStorageEnabled(true);

        // Every request reports this fixed mobile Chrome user agent in place of the WebView
        // default.
        this.getSettings().setUserAgentString("Mozilla/5.0 (Linux; Android 5.0; Nexus 5 Build/LPX13D) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/38.0.2125.102 Mobile Safari/537.36");
        setHorizontalScrollBarEnabled(true);
        setVerticalScrollBarEnabled(true);
        setWebViewClient(new WebViewClient() {


            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The listener may be null, so this forward and the ones below are guarded.
                if (MyWebView.this.mWebViewCallBacks != null) {
                    mWebViewCallBacks.pageLoadingStarted(url, favicon);
                }
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.shouldOverrideUrlLoading(view, url);
                if (MyWebView.this.mWebViewCallBacks != null) {
                    mWebViewCallBacks.pageLoadingFinished(view, url);
                }
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                super.shouldOverrideUrlLoading(view, url);
                // Returning true stops the WebView from loading intent: URLs, and nothing else is
                // done with them; every other URL loads in this view.
                return url.startsWith("intent:");
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                super.shouldOverrideUrlLoading(view, request);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // The request-based variant applies the same intent: rule.
                    return request.getUrl().toString().startsWith("intent:");
                }
                return false;
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                // This is checked on each resource load of the current page, so a YouTube page is
                // replaced by about:blank and the warning is shown; returning early also skips the
                // listener and super.
                if (view.getUrl().contains("youtube.com")) {
                    view.loadUrl("about:blank");
                    showYoutubeAlert();
                    return;
                } else if (MyWebView.this.mWebViewCallBacks != null)
                    mWebViewCallBacks.onLoadResourceCalled(view, url);
                super.onLoadResource(view, url);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                return super.shouldInterceptRequest(view, request);
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (MyWebView.this.mWebViewCallBacks != null)
                    mWebViewCallBacks.updateProgress(newProgress);
                super.onProgressChanged(view, newProgress);
            }
        });

        setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(final String url, String userAgent,
                                        String contentDisposition, final String mimetype,
                                        final long contentLength) {
                System.out.println("downlaod listeneer is invoked");
                // Only the URL, MIME type and length reach the listener; userAgent and
                // contentDisposition are dropped.
                mWebViewCallBacks.downLoadListenerCalled(url, mimetype, contentLength);
            }
        });
    }

    /**
     * Swaps the event target; passing null silences the guarded forwards.
     */
    public void setCurruntInstanceOfBrowserFragment(WebViewCallBacks webViewCallBacks) {
        this.mWebViewCallBacks = webViewCallBacks;
    }

    /**
     * Uses the context given to the constructor, which must be able to host a dialog.
     */
    private void showYoutubeAlert() {
        new AlertDialog.Builder(context).setTitle("Warning").setMessage("videos on youtube page cannot be loaded, due to legal restrictions").
                setPositiveButton("ok", null).show();
    }

}
