package daldelin.freevideodownloader.video.downloader.app.searchvideoenging.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One row of the search results list. The search fragments build it with the no-argument
 * constructor and the setters; every field starts null.
 */
public class VideoDownloaderTopDownloadRecord {

    /**
     * Never set by the search fragments, so their rows keep a null object id.
     */
    @SerializedName("object_id")
    @Expose
    private String objectId;
    @SerializedName("post_title")
    @Expose
    private String postTitle;
    /**
     * Holds the thumbnail URL.
     */
    @SerializedName("meta_key")
    @Expose
    private String metaKey;
    /**
     * Holds the video page link.
     */
    @SerializedName("meta_value")
    @Expose
    private String metaValue;

    public String getObjectId() {
        return objectId;
    }

    public String getPostTitle() {
        return postTitle;
    }

    public void setPostTitle(String postTitle) {
        this.postTitle = postTitle;
    }

    public String getMetaKey() {
        return metaKey;
    }

    public void setMetaKey(String metaKey) {
        this.metaKey = metaKey;
    }

    public String getMetaValue() {
        return metaValue;
    }

    public void setMetaValue(String metaValue) {
        this.metaValue = metaValue;
    }

}
