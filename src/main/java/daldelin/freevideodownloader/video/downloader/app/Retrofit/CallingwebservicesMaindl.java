/*
 * Sends a URL to a Retrofit endpoint and hands the parsed MainDownloadModel to the caller's
 * ResponseChecker. getInstance builds the single instance on first use, and its constructor builds
 * the Gson-backed client and the Webservices proxy; getmymainmodel_dl then queues a request whose
 * callbacks run on the main thread.
 */
package daldelin.freevideodownloader.video.downloader.app.Retrofit;

import daldelin.freevideodownloader.video.downloader.app.downloadingmodels.DownloadModel.MainDownloadModel;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class CallingwebservicesMaindl {
    private static CallingwebservicesMaindl callingwebservices = null;
    String Base_URL_1 = "";

    private static String Tag = "debugging";
    Webservices webservices;

    Retrofit retrofit;
    Gson gson;
    String msg;
    Context context;

    private CallingwebservicesMaindl() {
        initretrofit();
    }

    public static CallingwebservicesMaindl getInstance() {
        if (callingwebservices == null) {
            callingwebservices = new CallingwebservicesMaindl();
        }
        return callingwebservices;
    }

    public void initretrofit() {
        gson = new Gson();
           retrofit=new Retrofit.Builder().baseUrl(Base_URL_1).addConverterFactory(GsonConverterFactory.create(gson)).build();
        webservices=retrofit.create(Webservices.class);
    }

    /**
     * context is used only for the Toasts, which the callback can show after the calling screen is
     * gone, since the request runs asynchronously.
     */
    public void getmymainmodel_dl(final Context context, String url, final ResponseChecker responsechecker) {

        webservices.getmymainmodel_dl(url).enqueue(new Callback<MainDownloadModel>() {
            @Override
            public void onResponse(Call<MainDownloadModel> call, Response<MainDownloadModel> response) {
                if (response.isSuccessful()) {
                    // The checker receives the body as Object and casts it to MainDownloadModel.
                    responsechecker.onSuccess(response.body());
                } else {
                    // Error codes besides 504 and 400, such as 404 or 500, show nothing and call
                    // no checker method.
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
            public void onFailure(Call<MainDownloadModel> call, Throwable t) {
                // Connection and parse failures go to NetworkUtility alone.
                NetworkUtility.isKnownException(t);
            }
        });
    }

}
