package daldelin.freevideodownloader.video.downloader.app.searchvideoenging.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MainHitHotSearchModel {

    /**
     * Gson fills this from the JSON key "SEARCH_VIDEO". The field stays an empty list when that
     * key is absent.
     */
    @SerializedName("SEARCH_VIDEO")
    @Expose
    private ArrayList<SEARCHVIDEO> sEARCHVIDEO = new ArrayList<>();

    public ArrayList<SEARCHVIDEO> getSEARCHVIDEO() {
        return sEARCHVIDEO;
    }

    public void setSEARCHVIDEO(ArrayList<SEARCHVIDEO> sEARCHVIDEO) {
        this.sEARCHVIDEO = sEARCHVIDEO;
    }

}
