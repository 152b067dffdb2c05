/*
 * Sends a site URL to a fixed remote host through Retrofit and hands the parsed MainAddSitesModel
 * to the caller's ResponseChecker. The first getInstance call builds the only instance and its
 * client; getmyaddsites queues the request, and callbacks arrive on the main thread.
 */
package daldelin.freevideodownloader.video.downloader.app.Retrofit;

import daldelin.freevideodownloader.video.downloader.app.modelpat.MainAddSitesModel;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class CallingwebservicesAddsite {
    private static CallingwebservicesAddsite callingwebservices=null;
    String Base_URL_1="https://besticon-demo.herokuapp.com/";

    private static String Tag="debugging";
    Webservices webservices;

    Retrofit retrofit;
    Gson gson;
    String msg;
    Context context;

    private CallingwebservicesAddsite(){
        initretrofit();
    }

    /**
     * Lazy singleton: every later call returns the same instance, so the base URL is fixed for the
     * life of the process.
     */
    public static CallingwebservicesAddsite getInstance(){
        if (callingwebservices==null){
            callingwebservices=new CallingwebservicesAddsite();
        }
        return callingwebservices;
    }

    public void initretrofit(){
        gson=new Gson();
        retrofit=new Retrofit.Builder().baseUrl(Base_URL_1).addConverterFactory(GsonConverterFactory.create(gson)).build();
        webservices=retrofit.create(Webservices.class);
    }

    public void getmyaddsites(final Context context, String url, final ResponseChecker responsechecker) {

        webservices.getmyaddsites(url).enqueue(new Callback<MainAddSitesModel>() {
            @Override
            public void onResponse(Call<MainAddSitesModel> call, Response<MainAddSitesModel> response) {
                if (response.isSuccessful()) {
                    // The body goes out typed as Object, so the checker must cast it to
                    // MainAddSitesModel.
                    responsechecker.onSuccess(response.body());
                } else {
                    // A 504 or 400 shows a Toast on the given context; any other error code is
                    // ignored and the checker is not called.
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
            public void onFailure(Call<MainAddSitesModel> call, Throwable t) {
                // The checker is not told of a failed connection or a body Gson could not parse.
                NetworkUtility.isKnownException(t);
            }
        });
    }

}
