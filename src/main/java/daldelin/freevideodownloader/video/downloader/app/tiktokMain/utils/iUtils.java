package daldelin.freevideodownloader.video.downloader.app.tiktokMain.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Patterns;
import android.webkit.URLUtil;
import android.widget.Toast;

/**
 * Small helpers shared by the short-video download screens.
 */
public class iUtils {

    /**
     * Returns true when an app with this package name is installed. An unknown name gives false.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Shows text in a short toast. It must be called on the main thread.
     */
    public static void ShowToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns true when the whole text is one http or https web address. For example
     * "https://vm.tiktok.com/abc/" passes, while "", "vm.tiktok.com/abc", "ftp://host/file" and a
     * link with other words around it do not.
     */
    public static boolean checkURL(String url) {
        // The scheme test comes first, so null or "" is refused before the pattern runs.
        return (URLUtil.isHttpUrl(url) || URLUtil.isHttpsUrl(url))
                && Patterns.WEB_URL.matcher(url).matches();
    }
}
