package daldelin.freevideodownloader.video.downloader.app.searchvideoenging.builderpacl;

import java.io.File;

/**
 * File operations for the gallery screens.
 */
public class FileUtils {

    /**
     * Renames the file or folder at path to newName in the same folder; newName is the whole new
     * name, extension included. Returns false when nothing was renamed, for example when path does
     * not exist or a file named newName is already there.
     */
    public static boolean renameTarget(String path, String newName) {
        File target = new File(path);
        File renamed = new File(target.getParentFile(), newName);
        // never replace another file
        if (renamed.exists()) {
            return false;
        }
        return target.renameTo(renamed);
    }

    /**
     * Deletes the file at path, or the folder at path with everything inside it. A path that does
     * not exist is ignored. Items that cannot be deleted are left in place and the rest is still
     * removed.
     */
    public static void deleteTarget(String path) {
        deleteRecursively(new File(path));
    }

    private static void deleteRecursively(File file) {
        File[] children = file.listFiles();
        // listFiles gives null for a plain file
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }
}
