/*
 * Fetches SoundCloud media data for one track and hands the parsed SCloudMainModel to the caller's
 * ResponseChecker. Unlike the other clients, getInstance builds a new instance each time, because
 * the track id is baked into the base URL; the caller then runs getmyScloudmodel on that instance,
 * which queues the request with the client id.
 */
package daldelin.freevideodownloader.video.downloader.app.Retrofit;

import daldelin.freevideodownloader.video.downloader.app.downloadingmodels.mod.SCloudMainModel;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class CallingwebservicesSCloud {
    private static CallingwebservicesSCloud callingwebservices=null;
    String Base_URL_1="https://api-mobi.soundcloud.com/media/";

    private static String Tag="debugging";
    Webservices webservices;

    Retrofit retrofit;
    Gson gson;
    String msg;
    Context context;

    private CallingwebservicesSCloud(String trackId){
        initretrofit(trackId);
    }

    public static CallingwebservicesSCloud getInstance(String trackId){
        // Replaces the static reference on each call, so an instance obtained earlier keeps its
        // own track.
        callingwebservices = new CallingwebservicesSCloud(trackId);
        return callingwebservices;
    }

    public void initretrofit(String trackId){
        gson=new Gson();
        // For trackId 123 the base URL ends in media/soundcloud:tracks:123/; the added slash is
        // required by Retrofit.
        retrofit=new Retrofit.Builder().baseUrl(Base_URL_1+"soundcloud:tracks:"+trackId+"/")
                .addConverterFactory(GsonConverterFactory.create(gson)).build();
        webservices=retrofit.create(Webservices.class);
    }

    public void getmyScloudmodel(final Context context, long id, String clientId, final ResponseChecker responsechecker) {

        // The track comes from the base URL built in getInstance; clientId goes to the Webservices
        // method, and callbacks arrive on the main thread.
        webservices.getmySCloudmodel(clientId).enqueue(new Callback<SCloudMainModel>() {
            @Override
            public void onResponse(Call<SCloudMainModel> call, Response<SCloudMainModel> response) {
                if (response.isSuccessful()) {
                    responsechecker.onSuccess(response.body());
                } else {
                    switch (response.code()) {
                        case 504:
                            Toast.makeText(context, "Server_network_Problem", Toast.LENGTH_LONG).show();
                            break;
                        case 400:
                            Toast.makeText(context, "page_end", Toast.LENGTH_LONG).show();
                            break;
                    }
                }

            }

            @Override
            public void onFailure(Call<SCloudMainModel> call, Throwable t) {
                NetworkUtility.isKnownException(t);
            }
        });
    }

}
