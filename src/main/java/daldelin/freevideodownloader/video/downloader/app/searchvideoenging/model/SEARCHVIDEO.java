/*
 * One search result item mapped by Gson, with each field filled from the JSON key named in its
 * @SerializedName and left null when that key is missing. HitHotVideoSearchFragment reads
 * postTitle and metaValue, and it splits metaValue on a pipe into an image URL and a second value.
 */
package daldelin.freevideodownloader.video.downloader.app.searchvideoenging.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SEARCHVIDEO {

    @SerializedName("object_id")
    @Expose
    private String objectId;
    @SerializedName("post_title")
    @Expose
    private String postTitle;
    @SerializedName("meta_value")
    @Expose
    private String metaValue;

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getPostTitle() {
        return postTitle;
    }

    public void setPostTitle(String postTitle) {
        this.postTitle = postTitle;
    }

    public String getMetaValue() {
        return metaValue;
    }

    public void setMetaValue(String metaValue) {
        this.metaValue = metaValue;
    }

}
