package daldelin.freevideodownloader.video.downloader.app.tiktokMain.receiver;

import daldelin.freevideodownloader.video.downloader.app.tiktokMain.services.ClipboardMonitor_TT;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

/**
 * Receives the "Stop" action of the auto-download notification.
 */
public class Receiver_TT extends BroadcastReceiver {

    /**
     * On "quit_action" it clears the stored "csRunning" flag, so the download screens show auto
     * download as off, and stops ClipboardMonitor_TT. Other actions are ignored.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        if ("quit_action".equals(intent.getAction())) {
            // commit writes synchronously, so the flag is stored before the service goes away.
            SharedPreferences.Editor editor = context.getSharedPreferences("tikVideoDownloader", Context.MODE_PRIVATE).edit();
            editor.putBoolean("csRunning", false);
            editor.commit();
            context.stopService(new Intent(context, ClipboardMonitor_TT.class));
        }
    }
}
