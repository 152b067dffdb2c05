/*
 * Constructing a FileDirector runs the builder's process right away, before the caller reads
 * getFile.
 */
package daldelin.freevideodownloader.video.downloader.app.builderspacst;

public class FileDirector {
    public FileDirector(FileBuilder builder){
        builder.process();
    }

}
