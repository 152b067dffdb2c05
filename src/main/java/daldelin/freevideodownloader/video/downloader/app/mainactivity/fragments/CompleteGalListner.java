/*
 * Declares the per-item callbacks a file list sends to its host: hide, open, delete, rename,
 * share, and a menu click carrying a directory name and position.
 */
package daldelin.freevideodownloader.video.downloader.app.mainactivity.fragments;

import java.io.File;

public interface CompleteGalListner {
    void onHideClick(File file, int position);

    void onOpenClick(File file, int position);

    void onDeleteClick(File file, String absolutePath, int position);

    void onRenameClick(File file, int position);

    void onShareClick(File file, int position);


    void onMenuClick(String dirname, int position);
}
