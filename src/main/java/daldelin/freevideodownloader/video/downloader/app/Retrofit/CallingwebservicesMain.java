/*
 * Sends a URL to a Retrofit endpoint and hands the parsed MainAllVideoModelOwnScript to the
 * caller's ResponseChecker. getInstance lazily builds one instance, and its constructor sets up
 * the Gson-backed client and the Webservices proxy that getmymainmodel calls.
 */
package daldelin.freevideodownloader.video.downloader.app.Retrofit;

import daldelin.freevideodownloader.video.downloader.app.downloadingmodels.ScriptOwnModel.MainAllVideoModelOwnScript;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class CallingwebservicesMain {
    private static CallingwebservicesMain callingwebservices = null;
    String Base_URL_1 = "";

    private static String Tag = "debugging";
    Webservices webservices;

    Retrofit retrofit;
    Gson gson;
    String msg;
    Context context;

    private CallingwebservicesMain() {
        initretrofit();
    }

    public static CallingwebservicesMain getInstance() {
        if (callingwebservices == null) {
            callingwebservices = new CallingwebservicesMain();
        }
        return callingwebservices;
    }

    public void initretrofit() {
        gson = new Gson();
           retrofit=new Retrofit.Builder().baseUrl(Base_URL_1).addConverterFactory(GsonConverterFactory.create(gson)).build();
        webservices=retrofit.create(Webservices.class);
    }

    /**
     * Only queues the request and returns at once; the result arrives later on the main thread
     * through the callback below.
     */
    public void getmymainmodel(final Context context, String url, final ResponseChecker responsechecker) {

        webservices.getmymainmodel(url).enqueue(new Callback<MainAllVideoModelOwnScript>() {
            @Override
            public void onResponse(Call<MainAllVideoModelOwnScript> call, Response<MainAllVideoModelOwnScript> response) {
                if (response.isSuccessful()) {
                    // A 2xx body reaches onSuccess as Object; the checker casts it to
                    // MainAllVideoModelOwnScript.
                    responsechecker.onSuccess(response.body());
                } else {
                    // Other than the 504 and 400 Toasts, an error code produces nothing, so the
                    // checker is not called.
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
            public void onFailure(Call<MainAllVideoModelOwnScript> call, Throwable t) {
                // A connection or parse failure goes to isKnownException only; the checker is not
                // called.
                NetworkUtility.isKnownException(t);
            }
        });
    }

}
