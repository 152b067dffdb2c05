/*
 * Builds a MyFile from a URL string. The constructor keeps the URL and creates the file object,
 * process() sets its name from the URL's last path segment and then sets its URL, and getFile()
 * hands back that same object. Until process() runs, neither setter has been called on it.
 */
package daldelin.freevideodownloader.video.downloader.app.searchvideoenging.builderpacl;

import java.util.ArrayList;
import java.util.List;

public class GeneralFileBuilder extends FileBuilder {

    String url;
    private MyFile f;


    public GeneralFileBuilder(String url) {
        this.url = url;
        // One MyFile per builder; getFile() returns this instance itself, so calling process()
        // again rewrites the name and URL on a file already handed out.
        f = new MyFile();
    }


    @Override
    public MyFile getFile() {
        return f;
    }

    @Override
    public void process() {
        setFileName();
        setFileUrl();

    }


    /**
     * Takes the last "/" segment as is, so a query string stays in it: "clip.mp4?x=1" matches no
     * extension and becomes "clip.mp4?x=1.mp4".
     */
    public void setFileName() {
        String fileName;
        List<String> segments = new ArrayList<>();
        for (String segment : this.url.split("/")) {
            segments.add(segment);
        }
        String name = segments.get(segments.size() - 1);
        // The checks are case-sensitive, so "CLIP.MP4" still gets ".mp4" appended.
        if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png") || name.endsWith(".gif") || name.endsWith(".ai") || name.endsWith(".eps") || name.endsWith(".pdf")
                || name.endsWith(".xps") || name.endsWith(".doc") || name.endsWith(".docx") || name.endsWith(".xls") || name.endsWith(".txt") || name.endsWith(".cdr")
                || name.endsWith(".xml") || name.endsWith(".htm") || name.endsWith(".html") || name.endsWith(".rtf") || name.endsWith(".ppt") || name.endsWith(".pptx") || name.endsWith(".tif")
                || name.endsWith(".bmp") || name.endsWith(".xls") || name.endsWith(".xlsx") || name.endsWith(".xlsm") || name.endsWith(".xlsb") || name.endsWith(".csv") || name.endsWith(".java")
                || name.endsWith(".3gp") || name.endsWith(".aac") || name.endsWith(".amr") || name.endsWith(".mp3") || name.endsWith(".wav") || name.endsWith(".wma") || name.endsWith(".webm") || name.endsWith(".m4p")
                || name.endsWith(".aa") || name.endsWith(".mkv") || name.endsWith(".mp4") || name.endsWith(".flv") || name.endsWith(".3g2") || name.endsWith(".3gpp") || name.endsWith(".asf") || name.endsWith(".dat")
                || name.endsWith(".divx") || name.endsWith(".dv") || name.endsWith(".f4v") || name.endsWith(".m4v") || name.endsWith(".mod") || name.endsWith(".mov") || name.endsWith(".mpe") || name.endsWith(".mpeg")
                || name.endsWith(".mpeg4") || name.endsWith(".vob")) {
            fileName = name;
        } else {
            fileName = name + ".mp4";
        }
        f.setName(fileName);
    }

    public void setFileUrl() {
        // The URL is stored unchanged.
        f.setUrl(url);
    }

}
