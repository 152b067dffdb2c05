package daldelin.freevideodownloader.video.downloader.app.searchvideoenging.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One video of a Dailymotion search page, mapped by Gson from the id, title and thumbnail_url
 * keys. A key missing from the JSON leaves its field null.
 */
public class Dailylist {

    /**
     * The video id, the last path segment of its www.dailymotion.com/video/ link.
     */
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("thumbnail_url")
    @Expose
    private String thumbnailUrl;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

}
