/*
 * Runs Dailymotion video searches through Retrofit and passes each parsed result to a caller's
 * ResponseChecker. One lazily created instance builds the Gson-backed Webservices proxy in its
 * constructor, and every search reuses that proxy. Each search is queued asynchronously; a
 * successful status sends the body to onSuccess, while some error statuses and recognised network
 * failures only show a toast on the given Context.
 */
package daldelin.freevideodownloader.video.downloader.app.searchvideoenging.Retoo;

import daldelin.freevideodownloader.video.downloader.app.Retrofit.NetworkUtility;
import daldelin.freevideodownloader.video.downloader.app.Retrofit.ResponseChecker;
import daldelin.freevideodownloader.video.downloader.app.Retrofit.Webservices;
import daldelin.freevideodownloader.video.downloader.app.searchvideoenging.model.MainDailySearchModel;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class CallingwebservicesDailyVideoSearch {


    private static String Tag = "debugging";
    private static CallingwebservicesDailyVideoSearch callingwebservices;

    Gson gson;
    Webservices webservices;

    Retrofit retrofit;
    String msg;
    Context context;

    /**
     * Read from the JVM system property dailymotion.api.url when it is set, otherwise the literal
     * default; Retrofit accepts a base URL only if its path ends in '/'.
     */
    String Base_URL_1 = System.getProperty("dailymotion.api.url", "https://api.dailymotion.com/");

    /**
     * The first call constructs the instance, which builds the Retrofit proxy; every later call
     * returns that same object.
     */
    public static CallingwebservicesDailyVideoSearch getInstance() {
        if (callingwebservices == null) {
            callingwebservices = new CallingwebservicesDailyVideoSearch();
        }
        return callingwebservices;
    }

    private CallingwebservicesDailyVideoSearch() {

        initretrofit();
    }

    public void initretrofit() {

        gson = new Gson();
        retrofit = new Retrofit.Builder().baseUrl(Base_URL_1)
                .addConverterFactory(GsonConverterFactory.create(gson)).build();


        webservices = retrofit.create(Webservices.class);

    }

    public void getmydailyvideosearchmodel(final Context c, String fields, String country, String search, int page, final ResponseChecker responseChecker) {

        // Page size is fixed at 20, and page chooses which block of results to fetch. The call
        // returns at once, and Retrofit later delivers onResponse or onFailure on Android's main
        // thread.
        webservices.getmydailyvideosearchmodel(fields, country, search, 20, page).enqueue(new Callback<MainDailySearchModel>() {
            @Override
            public void onResponse(Call<MainDailySearchModel> call, Response<MainDailySearchModel> response) {
                if (response.isSuccessful()) {
                    responseChecker.onSuccess(response.body());
                } else {

                    // Only 400 and 504 produce a toast; any other unsuccessful status ends here
                    // with no message and no call to responseChecker.
                    int code = response.code();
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
            public void onFailure(Call<MainDailySearchModel> call, Throwable t) {

                // Failures that NetworkUtility does not recognise pass without a message, and
                // responseChecker is never told of any failure.
                if (NetworkUtility.isKnownException(t)) {
                    Toast.makeText(c, "check_network", Toast.LENGTH_LONG).show();
                }

            }

        });


    }

}
