package daldelin.freevideodownloader.video.downloader.app.searchvideoenging.builderpacl;

/**
 * What a file builder found for a page: the file name to save under and the direct URL to fetch.
 * Both stay null until a builder sets them.
 */
public class MyFile {
    String name;
    String url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
