package daldelin.freevideodownloader.video.downloader.app.searchvideoenging.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One page of a Dailymotion video search, as Gson reads it from the API's JSON.
 */
public class MainDailySearchModel {

    /**
     * The videos of this page, in the order the API sent them. Null when the JSON has no "list"
     * key.
     */
    @SerializedName("list")
    @Expose
    private ArrayList<Dailylist> list = null;

    public ArrayList<Dailylist> getList() {
        return list;
    }

}
