package daldelin.freevideodownloader.video.downloader.app.downloadingmodels.DailyMotionModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One 380p stream of a Dailymotion video. Its url may point to an MP4 file or to an HLS playlist.
 */
public class _380 {

    @SerializedName("url")
    @Expose
    private String url;

    public String getUrl() {
        return url;
    }

}
