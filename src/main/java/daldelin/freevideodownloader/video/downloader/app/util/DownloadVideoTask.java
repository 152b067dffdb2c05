package daldelin.freevideodownloader.video.downloader.app.util;

import daldelin.freevideodownloader.video.downloader.app.Notifybuild.NotificationHelper;
import daldelin.freevideodownloader.video.downloader.app.mainactivity.gall.PathAddress;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one file into the download folder and shows it in a progress notification.
 * execute(url, fileName) fetches url and saves it under the name fileName; the id given to the
 * constructor is the notification's id and shortTitle is the name that notification shows.
 * The result is the saved file, or null when the download failed.
 */
public class DownloadVideoTask extends AsyncTask<String, Integer, File> {

    Context context;
    int id;
    String shortTitle;
    NotificationHelper notificationHelper;

    public DownloadVideoTask(Context context, int id, String shortTitle) {
        this.context = context;
        this.id = id;
        this.shortTitle = shortTitle;
        this.notificationHelper = new NotificationHelper(context);
    }

    /**
     * Posts the notification with an empty bar before the download starts.
     */
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        notificationHelper.createNotification(shortTitle, "Downloading...", id);
    }

    /**
     * Reads strings[0] into the file named strings[1] inside the download folder ("/" in the name
     * becomes "_", so the file stays in that folder), creating the folder if needed. An answer
     * other than 2xx, or any read or write error, gives null; a transfer that fails part way also
     * removes what it wrote. Progress is published in whole percents, and only when the server
     * sent a length.
     */
    @Override
    protected File doInBackground(String... strings) {
        String url = strings[0];
        String fileName = strings[1];

        File folder = PathAddress.pathofdownload(context);
        folder.mkdirs();
        File file = new File(folder, fileName.replace('/', '_'));

        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (connection.getResponseCode() / 100 != 2) {
                return null;
            }
            // -1 when the server sends no length; the bar then stays where it is.
            long total = connection.getContentLength();

            InputStream input = connection.getInputStream();
            OutputStream output = new FileOutputStream(file);
            boolean complete = false;
            try {
                byte[] buffer = new byte[8192];
                long done = 0;
                int lastPercent = 0;
                int count;
                while ((count = input.read(buffer)) != -1) {
                    output.write(buffer, 0, count);
                    done += count;
                    if (total > 0) {
                        int percent = (int) (done * 100 / total);
                        // Only a changed percent is posted, so the notification is not
                        // re-posted for every buffer.
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            publishProgress(percent);
                        }
                    }
                }
                complete = true;
            } finally {
                output.close();
                input.close();
                // A transfer broken off part way leaves no partial file behind.
                if (!complete) {
                    file.delete();
                }
            }
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        notificationHelper.setprogress(values[0], id);
    }

    /**
     * Ends the notification: "Download failed" for null, else "Download complete" with a tap that
     * opens the video. A file outside the provider's paths cannot be shared, so it gets the
     * complete text without the tap.
     */
    @Override
    protected void onPostExecute(File file) {
        super.onPostExecute(file);
        if (file == null) {
            notificationHelper.createNotification_end("Download failed", shortTitle, id);
            return;
        }
        notificationHelper.setprogress(100, id);
        try {
            Uri uri = FileProvider.getUriForFile(context, "daldelin.freevideodownloader.video.downloader.app.provider", file);
            notificationHelper.createNotification_endNew("Download complete", shortTitle, id, "Tap to play", uri);
        } catch (IllegalArgumentException e) {
            notificationHelper.createNotification_end("Download complete", shortTitle, id);
        }
    }
}
