/*
 * Sends an access key to a fixed remote host through Retrofit and hands the parsed BasicPatModel
 * to the caller's ResponseChecker. The first getInstance call builds the only instance, whose
 * client pairs the base URL with a Gson converter; getmypatternmodel queues the request and
 * Retrofit answers on the main thread.
 */
package daldelin.freevideodownloader.video.downloader.app.Retrofit;

import daldelin.freevideodownloader.video.downloader.app.modelpat.BasicPatModel;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class CallingwebservicesPatterns {
    private static CallingwebservicesPatterns callingwebservices=null;
    String Base_URL_1="http://api.patterns.example/wp-content/api/g1v/b21p/YOUR_API_KEY/pat%20json/";

    private static String Tag="debugging";
    Webservices webservices;

    Retrofit retrofit;
    Gson gson;
    String msg;
    Context context;

    private CallingwebservicesPatterns(){
        initretrofit();
    }

    public static CallingwebservicesPatterns getInstance(){
        if (callingwebservices==null){
            callingwebservices=new CallingwebservicesPatterns();
        }
        return callingwebservices;
    }

    public void initretrofit(){
        gson=new Gson();
        retrofit=new Retrofit.Builder().baseUrl(Base_URL_1).addConverterFactory(GsonConverterFactory.create(gson)).build();
        webservices=retrofit.create(Webservices.class);
    }

    /**
     * apiAccessKey is passed to the Webservices method, which places it in the request relative to
     * the base URL.
     */
    public void getmypatternmodel(final Context context, String apiAccessKey, final ResponseChecker responsechecker) {

        webservices.getmypatternmodel(apiAccessKey).enqueue(new Callback<BasicPatModel>() {
            @Override
            public void onResponse(Call<BasicPatModel> call, Response<BasicPatModel> response) {
                if (response.isSuccessful()) {
                    // The checker gets the body as Object and casts it to BasicPatModel.
                    responsechecker.onSuccess(response.body());
                } else {
                    // Only 504 and 400 produce a Toast; other error codes end the call silently.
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
            public void onFailure(Call<BasicPatModel> call, Throwable t) {
                // The checker is not told of a failed connection or a body Gson could not parse.
                NetworkUtility.isKnownException(t);
            }
        });
    }

}
