/*
 * Declares the Retrofit endpoints used to fetch video info, site lists, patterns and search
 * results. Each method returns an unexecuted Call that the caller must execute or enqueue. Paths
 * are relative, so the base URL set when the Retrofit instance is built decides which host each
 * request goes to. Responses are converted into the named model classes.
 */
package daldelin.freevideodownloader.video.downloader.app.Retrofit;

import daldelin.freevideodownloader.video.downloader.app.downloadingmodels.DailyMotionModel.MainDailyModel;
import daldelin.freevideodownloader.video.downloader.app.downloadingmodels.DownloadModel.MainDownloadModel;
import daldelin.freevideodownloader.video.downloader.app.downloadingmodels.ScriptOwnModel.MainAllVideoModelOwnScript;
import daldelin.freevideodownloader.video.downloader.app.downloadingmodels.VimeoModel.MainVimeoModel;
import daldelin.freevideodownloader.video.downloader.app.downloadingmodels.mod.SCloudMainModel;
import daldelin.freevideodownloader.video.downloader.app.downloadingmodels.tedpackagemodel.MainTedModel;
import daldelin.freevideodownloader.video.downloader.app.modelpat.BasicPatModel;
import daldelin.freevideodownloader.video.downloader.app.modelpat.MainAddSitesModel;
import daldelin.freevideodownloader.video.downloader.app.searchvideoenging.model.MainDailySearchModel;
import daldelin.freevideodownloader.video.downloader.app.searchvideoenging.model.MainHitHotSearchModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface Webservices {
    /**
     * The body comes back as a raw String rather than a parsed model, so the caller parses it
     * itself.
     */
    @GET("json")
    Call<String> getVideos(@Query("url") String url);
    @GET("video")
    Call<MainAllVideoModelOwnScript> getmymainmodel(@Query("url")String url);
    @GET("info")
    Call<MainDownloadModel> getmymainmodel_dl(@Query("url")String url);
    @GET("legacy-mp3/stream/progressive")
    Call<SCloudMainModel> getmySCloudmodel(@Query("client_id") String clientId);
    /**
     * Parameters are appended as fields, country, search, limit and page, and the ints are sent as
     * text. Retrofit leaves out a query parameter whose String value is null.
     */
    @GET("videos")
    Call<MainDailySearchModel> getmydailyvideosearchmodel(@Query("fields") String fields,
                                                     @Query("country") String country,
                                                     @Query("search") String search,
                                                     @Query("limit") int limit,
                                                     @Query("page") int page);
    /**
     * The id replaces {Id} in the path and is URL-encoded. A null id makes Retrofit throw instead
     * of sending the request.
     */
    @GET("{Id}")
    Call<MainDailyModel> getmydailymodel(@Path("Id") String id);
    @GET("allicons.json")
    Call<MainAddSitesModel> getmyaddsites(@Query("url") String url);
    @GET("index.php")
    Call<BasicPatModel> getmypatternmodel(@Query("api_access_key") String apiAccessKey);
    @GET("{Id}/metadata.json")
    Call<MainTedModel> getmyTedmodel(@Path("Id") String id);
    @GET("{Id}/config")
    Call<MainVimeoModel> getmyvimeimodel(@Path("Id") String id);
    @FormUrlEncoded
    @POST("search_queries/index.php")
    Call<MainHitHotSearchModel> getmyHitHotVideomodel (@Field("query") String query);
}
