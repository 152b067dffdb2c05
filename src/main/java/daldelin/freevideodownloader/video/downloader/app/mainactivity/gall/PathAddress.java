package daldelin.freevideodownloader.video.downloader.app.mainactivity.gall;

import daldelin.freevideodownloader.video.downloader.app.R;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * The two folders the app keeps media in.
 */
public class PathAddress {

    /**
     * The public download folder: the folder named by R.string.dow_name at the top of external
     * storage. It is created when missing; if that fails (no storage permission, storage not
     * mounted) the File is returned anyway and does not exist.
     */
    public static File pathofdownload(Context context) {
        File folder = new File(Environment.getExternalStorageDirectory(), context.getString(R.string.dow_name));
        folder.mkdirs();
        return folder;
    }

    /**
     * The private folder ".PlayerVault" inside the app's files directory, which other apps cannot
     * read. It is created when missing.
     */
    public static File pathofdownloadPrivate(Context context) {
        File folder = new File(context.getFilesDir(), ".PlayerVault");
        folder.mkdirs();
        return folder;
    }
}
