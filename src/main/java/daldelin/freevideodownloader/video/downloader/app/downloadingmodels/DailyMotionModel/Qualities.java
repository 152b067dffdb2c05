package daldelin.freevideodownloader.video.downloader.app.downloadingmodels.DailyMotionModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The streams of one Dailymotion video, keyed by resolution ("144" up to "1080"). Each getter
 * returns an empty list when its key is absent, which is common for the higher resolutions.
 */
public class Qualities {

    @SerializedName("144")
    @Expose
    private ArrayList<_144> _144 = new ArrayList<>();
    @SerializedName("240")
    @Expose
    private ArrayList<_240> _240 = new ArrayList<>();
    @SerializedName("380")
    @Expose
    private ArrayList<_380> _380 = new ArrayList<>();
    @SerializedName("480")
    @Expose
    private ArrayList<_480> _480 = new ArrayList<>();
    @SerializedName("720")
    @Expose
    private ArrayList<_720> _720 = new ArrayList<>();
    @SerializedName("1080")
    @Expose
    private ArrayList<_1080> _1080 = new ArrayList<>();

    public ArrayList<_144> get144() {
        return _144;
    }

    public ArrayList<_240> get240() {
        return _240;
    }

    public ArrayList<_380> get380() {
        return _380;
    }

    public ArrayList<_480> get480() {
        return _480;
    }

    public ArrayList<_720> get720() {
        return _720;
    }

    public ArrayList<_1080> get1080() {
        return _1080;
    }

}
