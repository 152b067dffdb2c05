/*
 * Requests a TED talk's data by its slug and hands the parsed MainTedModel to the caller's
 * ResponseChecker. getInstance lazily builds one instance whose constructor sets up a Gson-backed
 * Retrofit client; getmyTedmodel queues the call and Retrofit delivers the answer on the main
 * thread.
 */
package daldelin.freevideodownloader.video.downloader.app.Retrofit;

import daldelin.freevideodownloader.video.downloader.app.downloadingmodels.tedpackagemodel.MainTedModel;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class CallingwebservicesTed {
    private static CallingwebservicesTed callingwebservices=null;
    String Base_URL_1="https://www.ted.com/talks/";

    private static String Tag="debugging";
    Webservices webservices;

    Retrofit retrofit;
    Gson gson;
    String msg;
    Context context;

    private CallingwebservicesTed(){
        initretrofit();
    }

    /**
     * Later calls return the first instance, so its client and base URL last for the life of the
     * process.
     */
    public static CallingwebservicesTed getInstance(){
        if (callingwebservices==null){
            callingwebservices=new CallingwebservicesTed();
        }
        return callingwebservices;
    }

    public void initretrofit(){
        gson=new Gson();
        retrofit=new Retrofit.Builder().baseUrl(Base_URL_1).addConverterFactory(GsonConverterFactory.create(gson)).build();
        webservices=retrofit.create(Webservices.class);
    }

    public void getmyTedmodel(final Context context, String slug, final ResponseChecker responsechecker) {

        // slug is handed to the Webservices method, which places it relative to the base URL; this
        // method returns before any answer arrives.
        webservices.getmyTedmodel(slug).enqueue(new Callback<MainTedModel>() {
            @Override
            public void onResponse(Call<MainTedModel> call, Response<MainTedModel> response) {
                if (response.isSuccessful()) {
                    // The checker gets the body as Object and casts it to MainTedModel.
                    responsechecker.onSuccess(response.body());
                } else {
                    // Error codes other than 504 and 400 end the call with no Toast and no checker
                    // call.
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
            public void onFailure(Call<MainTedModel> call, Throwable t) {
                NetworkUtility.isKnownException(t);
            }
        });
    }

}
