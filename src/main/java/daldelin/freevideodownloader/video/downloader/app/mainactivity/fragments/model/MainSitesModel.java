package daldelin.freevideodownloader.video.downloader.app.mainactivity.fragments.model;

/**
 * One entry of the main screen's site grid. A built-in entry shows a drawable resource; a dynamic
 * entry (a saved favourite) carries its icon as Base64-encoded image bytes.
 */
public class MainSitesModel {

    public enum MovieType {
        ONE_ITEM, TWO_ITEM
    }

    String name;
    int drawable;
    String link;
    MovieType type;
    boolean is_dynamic = false;
    String encodestr = "";

    public MainSitesModel(String name, int drawable, String link, MovieType type) {
        this.name = name;
        this.drawable = drawable;
        this.link = link;
        this.type = type;
    }

    /**
     * A dynamic entry: encodestr is the Base64 icon, which may be empty when none was fetched.
     */
    public MainSitesModel(String name, String encodestr, String link, MovieType type) {
        this.name = name;
        this.encodestr = encodestr;
        this.link = link;
        this.type = type;
        this.is_dynamic = true;
    }

    public String getName() {
        return name;
    }

    public int getDrawable() {
        return drawable;
    }

    public String getLink() {
        return link;
    }

    public MovieType getType() {
        return type;
    }

    public boolean isIs_dynamic() {
        return is_dynamic;
    }

    public String getEncodestr() {
        return encodestr;
    }
}
