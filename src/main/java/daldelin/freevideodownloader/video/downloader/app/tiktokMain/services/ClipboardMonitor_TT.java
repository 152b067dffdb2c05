package daldelin.freevideodownloader.video.downloader.app.tiktokMain.services;

import daldelin.freevideodownloader.video.downloader.app.R;
import daldelin.freevideodownloader.video.downloader.app.tiktokMain.MainActivity_TT;
import daldelin.freevideodownloader.video.downloader.app.tiktokMain.receiver.Receiver_TT;
import daldelin.freevideodownloader.video.downloader.app.tiktokMain.tasks.downloadVideo_TT;
import daldelin.freevideodownloader.video.downloader.app.tiktokMain.utils.iUtils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

/**
 * Auto download: while this service runs, every web link copied to the clipboard is downloaded.
 * It stays in the foreground with one ongoing notification whose "Stop" action ends it through
 * Receiver_TT.
 */
public class ClipboardMonitor_TT extends Service {

    // The same id the download screens use for the auto-download notification.
    static final int NotifyID = 1001;
    ClipboardManager clipboardManager;

    /**
     * Hands the first item of a new clip to the downloader when its text is a web link. Clips
     * without text, or with other text, are ignored.
     */
    ClipboardManager.OnPrimaryClipChangedListener clipListener = new ClipboardManager.OnPrimaryClipChangedListener() {
        @Override
        public void onPrimaryClipChanged() {
            ClipData clip = clipboardManager.getPrimaryClip();
            if (clip == null || clip.getItemCount() == 0) {
                return;
            }
            CharSequence text = clip.getItemAt(0).getText();
            if (text != null && iUtils.checkURL(text.toString().trim())) {
                downloadVideo_TT.Start(ClipboardMonitor_TT.this, text.toString().trim(), true);
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // Registered once per service instance; further start requests only re-post the
        // notification.
        clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        clipboardManager.addPrimaryClipChangedListener(clipListener);
    }

    /**
     * Puts the service in the foreground with its notification. A start that comes while it is
     * already running replaces the same notification rather than adding one.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startForeground(NotifyID, buildNotification());
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        clipboardManager.removePrimaryClipChangedListener(clipListener);
        stopForeground(true);
        NotificationManagerCompat.from(this).cancel(NotifyID);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Builds the ongoing notification on the "<package>-<app name>" channel that the download
     * screens create, creating that channel first when it does not exist yet (API 26 and up).
     * A tap opens MainActivity_TT; "Stop" broadcasts "quit_action" to Receiver_TT.
     */
    Notification buildNotification() {
        String name = getString(R.string.app_name);
        String channelId = getPackageName() + "-" + name;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager.getNotificationChannel(channelId) == null) {
                NotificationChannel channel = new NotificationChannel(channelId, name, NotificationManager.IMPORTANCE_LOW);
                channel.setDescription("Tiktok Auto Download");
                channel.setShowBadge(true);
                notificationManager.createNotificationChannel(channel);
            }
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId);
        builder.setSmallIcon(R.drawable.notification_template_icon_bg);
        builder.setContentTitle("Auto Download Service");
        builder.setContentText("Copy the link of video to start download");
        builder.setOngoing(true);
        builder.setPriority(NotificationCompat.PRIORITY_LOW);
        builder.setSound(null);
        builder.setOnlyAlertOnce(true);
        builder.setAutoCancel(false);

        Intent stopIntent = new Intent(this, Receiver_TT.class);
        stopIntent.setAction("quit_action");
        builder.addAction(R.drawable.navigation_empty_icon, "Stop", PendingIntent.getBroadcast(this, 0, stopIntent, 0));

        Intent resultIntent = new Intent(this, MainActivity_TT.class);
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        builder.setContentIntent(PendingIntent.getActivity(this, 0, resultIntent, 0));
        return builder.build();
    }
}
