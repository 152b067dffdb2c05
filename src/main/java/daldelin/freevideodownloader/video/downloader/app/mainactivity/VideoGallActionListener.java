/*
 * Receives a tap or a long press on a listed file, with its position.
 */
package daldelin.freevideodownloader.video.downloader.app.mainactivity;

import java.io.File;

public interface VideoGallActionListener {

    //Click
    void onClick(int position, File file);

    //Long Press
    void onLongItem(int position, File file);

}
