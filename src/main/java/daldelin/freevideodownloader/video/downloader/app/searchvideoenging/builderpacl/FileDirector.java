/*
 * Constructing a director runs the given builder's process at once, on the calling thread.
 */
package daldelin.freevideodownloader.video.downloader.app.searchvideoenging.builderpacl;

public class FileDirector {
    public FileDirector(FileBuilder f) {
        f.process();
    }
}
