/*
 * Fetches Dailymotion player metadata for a video id and passes the parsed MainDailyModel to a
 * ResponseChecker. getInstance lazily builds one instance whose Retrofit client uses a Gson
 * converter; getmydailymodel queues the call and Retrofit answers on the main thread, where a 2xx
 * body goes to onSuccess and a transport failure goes only to NetworkUtility.
 */
package daldelin.freevideodownloader.video.downloader.app.Retrofit;

import daldelin.freevideodownloader.video.downloader.app.downloadingmodels.DailyMotionModel.MainDailyModel;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class CallingwebservicesDailyMetadata {
    private static CallingwebservicesDailyMetadata callingwebservices=null;
    /**
     * The system property dailymotion.metadata.url overrides the default; it is read once when the
     * single instance is built, so setting it after the first getInstance call has no effect.
     */
    String Base_URL_1=System.getProperty("dailymotion.metadata.url", "http://www.dailymotion.com/player/metadata/video/");

    private static String Tag="debugging";
    Webservices webservices;

    Retrofit retrofit;
    Gson gson;
    String msg;
    Context context;

    private CallingwebservicesDailyMetadata(){
        initretrofit();
    }

    public static CallingwebservicesDailyMetadata getInstance(){
        if (callingwebservices==null){
            callingwebservices=new CallingwebservicesDailyMetadata();
        }
        return callingwebservices;
    }

    public void initretrofit(){
        gson=new Gson();
        retrofit=new Retrofit.Builder().baseUrl(Base_URL_1).addConverterFactory(GsonConverterFactory.create(gson)).build();
        webservices=retrofit.create(Webservices.class);
    }

    public void getmydailymodel(final Context context, String videoId, final ResponseChecker responsechecker) {

        webservices.getmydailymodel(videoId).enqueue(new Callback<MainDailyModel>() {
            @Override
            public void onResponse(Call<MainDailyModel> call, Response<MainDailyModel> response) {
                if (response.isSuccessful()) {
                    // The body is typed as Object here, so the checker casts it back to
                    // MainDailyModel.
                    responsechecker.onSuccess(response.body());
                } else {
                    // 504 and 400 get a toast; any other code, such as 404 for an unknown id,
                    // goes to the checker's onFail.
                    switch (response.code()) {
                        case 504:
                            Toast.makeText(context, "Server_network_Problem", Toast.LENGTH_LONG).show();
                            break;
                        case 400:
                            Toast.makeText(context, "page_end", Toast.LENGTH_LONG).show();
                            break;
                        default:
                            // onFail receives the status code boxed as an Integer, e.g. 500 for a
                            // server error; a 504 never gets here.
                            responsechecker.onFail(response.code());
                    }
                }

            }

            @Override
            public void onFailure(Call<MainDailyModel> call, Throwable t) {
                NetworkUtility.isKnownException(t);
            }
        });
    }

}
