/*
 * Sends a single-query HitHot video search through Retrofit and passes the parsed
 * MainHitHotSearchModel to a caller's ResponseChecker. One lazily created instance builds, in its
 * constructor, an OkHttp client with 60-second connect and read timeouts, a Gson converter and the
 * Webservices proxy, and every search reuses them. A successful status goes to onSuccess, while
 * error statuses 400 and 504 and recognised network failures only show a toast on the passed
 * Context.
 */
package daldelin.freevideodownloader.video.downloader.app.searchvideoenging.Retoo;

import daldelin.freevideodownloader.video.downloader.app.Retrofit.NetworkUtility;
import daldelin.freevideodownloader.video.downloader.app.Retrofit.ResponseChecker;
import daldelin.freevideodownloader.video.downloader.app.Retrofit.Webservices;
import daldelin.freevideodownloader.video.downloader.app.searchvideoenging.model.MainHitHotSearchModel;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class CallingwebservicesHitHotMain {


    private static String Tag = "debugging";
    private static CallingwebservicesHitHotMain callingwebservices;

    Gson gson;
    Webservices webservices;

    Retrofit retrofit;
    String msg;
    Context context;
    /**
     * Taken from the system property hithot.search.url when it is set, otherwise the literal
     * fallback; initretrofit passes it to Retrofit.Builder.baseUrl unchanged.
     */
    String Base_URL_1 = System.getProperty("hithot.search.url", "");

    /**
     * Only the first call builds the instance and its proxy; later calls return the same object.
     */
    public static CallingwebservicesHitHotMain getInstance() {
        if (callingwebservices == null) {
            callingwebservices = new CallingwebservicesHitHotMain();
        }
        return callingwebservices;
    }

    private CallingwebservicesHitHotMain() {

        initretrofit();
    }

    public void initretrofit() {

        // Both timeouts are raised to 60 seconds, above OkHttp's 10-second defaults, so that slow
        // search responses can still complete.
        OkHttpClient client = new OkHttpClient.Builder().readTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(60, TimeUnit.SECONDS).build();

        gson = new Gson();
        retrofit = new Retrofit.Builder().baseUrl(Base_URL_1)
                .addConverterFactory(GsonConverterFactory.create(gson)).client(client).build();


        webservices = retrofit.create(Webservices.class);

    }

    public void getmyHitHotVideomodel(final Context c, String query, final ResponseChecker responseChecker) {

        // Only the query string is sent, with no page or size. The call is queued, and this method
        // returns before any response arrives.
        webservices.getmyHitHotVideomodel(query).enqueue(new Callback<MainHitHotSearchModel>() {
            @Override
            public void onResponse(Call<MainHitHotSearchModel> call, Response<MainHitHotSearchModel> response) {
                if (response.isSuccessful()) {
                    responseChecker.onSuccess(response.body());
                } else {

                    int code = response.code();
                    // Any other error status matches neither case, so neither the user nor
                    // responseChecker hears of it.
                    switch (code) {
                        case 400:
                            Toast.makeText(c, "page_end", Toast.LENGTH_LONG).show();
                            break;
                        case 504:
                            Toast.makeText(c, "Server_network_Problem", Toast.LENGTH_LONG).show();
                            break;
                    }
                }

            }

            @Override
            public void onFailure(Call<MainHitHotSearchModel> call, Throwable t) {

                // Unrecognised failures are dropped without a toast, and responseChecker gets no
                // failure callback.
                if (NetworkUtility.isKnownException(t)) {
                    Toast.makeText(c, "check_network", Toast.LENGTH_LONG).show();
                }

            }

        });


    }

}
