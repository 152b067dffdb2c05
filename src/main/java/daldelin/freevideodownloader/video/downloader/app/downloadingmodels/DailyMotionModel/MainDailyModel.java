package daldelin.freevideodownloader.video.downloader.app.downloadingmodels.DailyMotionModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The metadata of one Dailymotion video, as Gson reads it from the player's JSON. A key missing
 * from the JSON leaves its field null.
 */
public class MainDailyModel {

    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("poster_url")
    @Expose
    private String posterUrl;
    /**
     * The stream lists, one per resolution.
     */
    @SerializedName("qualities")
    @Expose
    private Qualities qualities;

    public String getTitle() {
        return title;
    }

    public String getPosterUrl() {
        return posterUrl;
    }

    public Qualities getQualities() {
        return qualities;
    }

}
