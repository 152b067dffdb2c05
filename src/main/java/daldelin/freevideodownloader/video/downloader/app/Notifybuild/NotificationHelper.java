/*
 * Shows one download progress notification, updates its bar and text, and finally points its tap
 * at the downloaded video. createNotification or createNotificationNew must run first: they build
 * the builder and fetch the manager that every later method reuses. Because one builder is shared,
 * each update reposts whatever the last create call put in it, under whichever id it is given.
 * setprogress and setprogressNew move the bar, and the two _end methods change the text to finish.
 */
package daldelin.freevideodownloader.video.downloader.app.Notifybuild;

import daldelin.freevideodownloader.video.downloader.app.R;
import daldelin.freevideodownloader.video.downloader.app.mainactivity.MainActivity;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationCompat;

public class NotificationHelper {

    private Context mContext;
    private NotificationManager mNotificationManager;
    /**
     * Null until the first create call, so an earlier update throws a NullPointerException that
     * the method's catch absorbs.
     */
    private NotificationCompat.Builder mBuilder;
    /**
     * Used both for the channel and on the builder; from Android 8.0 a notification whose channel
     * id does not match a created channel is not shown.
     */
    public static final String NOTIFICATION_CHANNEL_ID = "10001";

    public NotificationHelper(Context context) {
        mContext = context;
    }

    /**
     * Create and push the notification
     */
    public void createNotification(String title,String text,int id) {
        /**Creates an explicit intent for an Activity in your app**/
        Intent resultIntent = new Intent(mContext, MainActivity.class);
        resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 with FLAG_UPDATE_CURRENT makes every call reuse and update one
        // PendingIntent for this MainActivity intent.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(mContext, 0 /* Request code */, resultIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        mBuilder = new NotificationCompat.Builder(mContext);
        // Progress updates repost under the same id many times; alerting once keeps the sound and
        // vibration to the first post.
        mBuilder.setOnlyAlertOnce(true);
        mBuilder.setSmallIcon(R.mipmap.ic_launcher);
        mBuilder.setContentTitle(title)
                .setContentText(text)
                .setSubText("Getting Info")
                .setAutoCancel(false)
                .setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
                .setContentIntent(resultPendingIntent);
        mNotificationManager =
                (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26; creating one whose id already exists is allowed, so
        // each create call may run this block.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "NOTIFICATION_CHANNEL_NAME", importance);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.enableVibration(true);
            // Alternates off and on times in milliseconds, starting with a wait: wait 100, vibrate
            // 200, wait 300, vibrate 400, and so on.
            notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            mBuilder.setChannelId(NOTIFICATION_CHANNEL_ID);
            mNotificationManager.createNotificationChannel(notificationChannel);

        }
        // Max 100 and determinate, so later values read as percent: setprogress(45, id) fills 45
        // of 100.
        mBuilder.setProgress(100, 0, false);
        mNotificationManager.notify(id, mBuilder.build());


    }

    public void createNotificationNew(String title,String text,int id) {
        /**Creates an explicit intent for an Activity in your app**/
        Intent resultIntent = new Intent(mContext, MainActivity.class);
        resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent resultPendingIntent = PendingIntent.getActivity(mContext, 0 /* Request code */, resultIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        // Same steps as createNotification, but an exception is printed instead of reaching the
        // caller.
        try {
            mBuilder = new NotificationCompat.Builder(mContext);
            mBuilder.setOnlyAlertOnce(true);
            mBuilder.setSmallIcon(R.mipmap.ic_launcher);
            mBuilder.setContentTitle(title)
                    .setContentText(text)
                    .setSubText("Getting Info")
                    .setAutoCancel(false)
                    .setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
                    .setContentIntent(resultPendingIntent);
            mNotificationManager =
                    (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                int importance = NotificationManager.IMPORTANCE_HIGH;
                NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "NOTIFICATION_CHANNEL_NAME", importance);
                notificationChannel.enableLights(true);
                notificationChannel.setLightColor(Color.RED);
                notificationChannel.enableVibration(true);
                notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
                mBuilder.setChannelId(NOTIFICATION_CHANNEL_ID);
                mNotificationManager.createNotificationChannel(notificationChannel);

            }
            mBuilder.setProgress(100, 0, false);
            mNotificationManager.notify(id, mBuilder.build());
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    public void setprogress(int progress,int id){
        try {
            // Reposting under an id replaces that notification; pass the id of the last create
            // call, or its title and text appear under this id.
            mBuilder.setProgress(100, progress, false);
            mNotificationManager.notify(id, mBuilder.build());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void setprogressNew(int progress,int id, String subtext,  String content){
        try {
            mBuilder.setProgress(100, progress, false);
            mBuilder.setContentText(content);
            // Replaces the Getting Info sub text set at creation.
            mBuilder.setSubText(subtext);
            mNotificationManager.notify(id, mBuilder.build());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void createNotification_end(String title,String text,int id) {
        try {


            // Only title and text change; the bar set earlier stays on the builder.
            mBuilder.setContentTitle(title);
            mBuilder.setContentText(text);
            mNotificationManager.notify(id, mBuilder.build());

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void createNotification_endNew(String title,String text,int id,String title_play,Uri videoUri) {
        /**Tapping the notification opens the downloaded video**/
        Intent playIntent = new Intent(Intent.ACTION_VIEW);
        try {
            playIntent.setDataAndType(videoUri, "video/*");
        }catch (ActivityNotFoundException ignore){

        }

        playIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Lets the app that opens the video read videoUri, which a content URI needs.
        playIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        Intent chooser = Intent.createChooser(playIntent, "Open file");

        // Built from playIntent, whose data is videoUri, so under request code 0 each different
        // video gets its own PendingIntent while the same URI is updated in place.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(mContext, 0 /* Request code */, playIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        try {
            mBuilder.setContentTitle(title);
            mBuilder.setContentText(text);
            // Sub text becomes title_play and the tap now opens the video instead of MainActivity;
            // an exception here is dropped silently.
            mBuilder.setSubText(title_play);
            mBuilder.setContentIntent(resultPendingIntent);
            mNotificationManager.notify(id, mBuilder.build());

        } catch (Exception e) {
        }

    }

}
