/*
 * Requests data from the Vimeo player host for a video id and hands the parsed MainVimeoModel to
 * the caller's ResponseChecker. getInstance lazily builds one instance whose constructor sets up a
 * Retrofit client with a Gson converter; getmyvimeimodel queues the request, and Retrofit delivers
 * the answer on the Android main thread, which lets the error branches show Toasts. Only a 2xx
 * answer reaches the checker, through onSuccess; a 504 or 400 shows a Toast, other codes do
 * nothing, and a transport or parse failure goes only to NetworkUtility.
 */
package daldelin.freevideodownloader.video.downloader.app.Retrofit;

import daldelin.freevideodownloader.video.downloader.app.downloadingmodels.VimeoModel.MainVimeoModel;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Callingwebservices {
    private static Callingwebservices callingwebservices=null;
    /**
     * Field initializers run before the constructor body, so initretrofit already sees this URL,
     * whose trailing slash Retrofit requires.
     */
    String Base_URL_1="https://player.vimeo.com/video/";

    private static String Tag="debugging";
    Webservices webservices;

    Retrofit retrofit;
    Gson gson;
    String msg;
    Context context;

    private Callingwebservices(){
        initretrofit();
    }

    public static Callingwebservices getInstance(){
        if (callingwebservices==null){
            callingwebservices=new Callingwebservices();
        }
        return callingwebservices;
    }

    public void initretrofit(){
        gson=new Gson();
        retrofit=new Retrofit.Builder().baseUrl(Base_URL_1).addConverterFactory(GsonConverterFactory.create(gson)).build();
        webservices=retrofit.create(Webservices.class);
    }

    public void getmyvimeimodel(final Context context, String videoId, final ResponseChecker responsechecker) {

        webservices.getmyvimeimodel(videoId).enqueue(new Callback<MainVimeoModel>() {
            @Override
            public void onResponse(Call<MainVimeoModel> call, Response<MainVimeoModel> response) {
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
            public void onFailure(Call<MainVimeoModel> call, Throwable t) {
                NetworkUtility.isKnownException(t);
            }
        });
    }

}
