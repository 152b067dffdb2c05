package daldelin.freevideodownloader.video.downloader.app.tiktokMain.tasks;

import daldelin.freevideodownloader.video.downloader.app.tiktokMain.utils.iUtils;
import daldelin.freevideodownloader.video.downloader.app.util.DownloadVideoTask;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;
import java.util.Random;

/**
 * Downloader used by the short-video screens and the clipboard monitor: finds the video behind a
 * link and hands it to DownloadVideoTask.
 */
public class downloadVideo_TT {

    // The same mobile browser the in-app WebView claims to be, so sites send their mobile page.
    static final String USER_AGENT = "Mozilla/5.0 (Linux; Android 5.0; Nexus 5 Build/LPX13D) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/38.0.2125.102 Mobile Safari/537.36";

    // Meta tags tried in this order when the page has no <video> element.
    static final String[] META_TAGS = {"og:video:secure_url", "og:video:url", "og:video"};

    /**
     * Fetches url on a background thread and finds the video's address: the link itself when it
     * answers with a video content type, otherwise the first <video src>, <video><source src> or
     * og:video meta tag of the page. The download then starts on the main thread through
     * DownloadVideoTask, saved as "VID_<time>.mp4" and named in its notification by the first 15
     * characters of the page title. A failed fetch or a page without a video ends in a toast
     * instead. auto is true when the link came from the clipboard monitor; the toast then says so,
     * since the user did not tap anything.
     */
    public static void Start(Context context, final String url, final boolean auto) {
        final Context appContext = context.getApplicationContext();
        final Handler handler = new Handler(Looper.getMainLooper());
        final String prefix = auto ? "Auto download: " : "";

        new Thread(new Runnable() {
            @Override
            public void run() {
                String videoUrl;
                String title;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setRequestProperty("User-Agent", USER_AGENT);
                    connection.setConnectTimeout(15000);
                    connection.setReadTimeout(15000);
                    try {
                        if (connection.getResponseCode() / 100 != 2) {
                            showToast(handler, appContext, prefix + "Could not load the link");
                            return;
                        }
                        // After redirects this is the address that answered.
                        String finalUrl = connection.getURL().toString();
                        String type = connection.getContentType();
                        if (type != null && type.toLowerCase(Locale.ROOT).startsWith("video/")) {
                            // The link is the video itself; the body is left for the download.
                            videoUrl = finalUrl;
                            title = "";
                        } else {
                            // A null charset lets jsoup take it from the page's BOM or meta tag.
                            Document document = Jsoup.parse(connection.getInputStream(), null, finalUrl);
                            videoUrl = findVideoUrl(document);
                            title = document.title();
                        }
                    } finally {
                        connection.disconnect();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    showToast(handler, appContext, prefix + "Could not load the link");
                    return;
                }

                if (videoUrl == null) {
                    showToast(handler, appContext, prefix + "No video found at this link");
                    return;
                }

                final String downloadUrl = videoUrl;
                final String fileName = "VID_" + System.currentTimeMillis() + ".mp4";
                if (title.trim().isEmpty()) {
                    title = "Video";
                }
                final String shortTitle = title.trim().substring(0, Math.min(15, title.trim().length()));
                // 2000 to 9999: never 1001, the id of the auto-download service's own notification.
                final int id = 2000 + new Random().nextInt(8000);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        new DownloadVideoTask(appContext, id, shortTitle).execute(downloadUrl, fileName);
                    }
                });
            }
        }).start();
    }

    /**
     * Returns the absolute address of the page's video, or null when it has none. A <video src>
     * comes first, then a <source src> inside a <video>, then the og:video meta tags. Relative
     * addresses are resolved against the page's address; empty ones are skipped.
     */
    static String findVideoUrl(Document document) {
        for (Element video : document.select("video[src]")) {
            String src = absoluteUrl(video, "src");
            if (!src.isEmpty()) {
                return src;
            }
        }
        for (Element source : document.select("video source[src]")) {
            String src = absoluteUrl(source, "src");
            if (!src.isEmpty()) {
                return src;
            }
        }
        for (String tag : META_TAGS) {
            for (Element meta : document.select("meta[property=\"" + tag + "\"][content], meta[name=\"" + tag + "\"][content]")) {
                String content = absoluteUrl(meta, "content");
                if (!content.isEmpty()) {
                    return content;
                }
            }
        }
        return null;
    }

    /**
     * Returns the attribute as an absolute address, or "" when it is blank or cannot be resolved.
     * A blank value would otherwise resolve to the page's own address.
     */
    static String absoluteUrl(Element element, String attribute) {
        if (element.attr(attribute).trim().isEmpty()) {
            return "";
        }
        return element.absUrl(attribute);
    }

    /**
     * Shows text in a toast on the main thread, whichever thread calls it.
     */
    static void showToast(Handler handler, final Context context, final String text) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                iUtils.ShowToast(context, text);
            }
        });
    }
}
