/*
 * Builds a Retrofit proxy for Webservices once, through a lazily created single instance, using
 * Gson and an OkHttp client with 60-second connect and read timeouts. The class has no request
 * method of its own; code in this package reaches the proxy through the webservices field.
 */
package daldelin.freevideodownloader.video.downloader.app.searchvideoenging.Retoo;

import daldelin.freevideodownloader.video.downloader.app.Retrofit.Webservices;

import android.content.Context;

import com.google.gson.Gson;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Callingwebservices_Report {


    private static String Tag = "debugging";
    private static Callingwebservices_Report callingwebservices;

    Gson gson;
    Webservices webservices;

    Retrofit retrofit;
    String msg;
    Context context;
    String Base_URL_1 = "";

    public static Callingwebservices_Report getInstance() {
        if (callingwebservices == null) {
            callingwebservices = new Callingwebservices_Report();
        }
        return callingwebservices;
    }

    /**
     * The private constructor runs initretrofit, so the instance that getInstance returns already
     * holds the proxy.
     */
    private Callingwebservices_Report() {

        initretrofit();
    }

    public void initretrofit() {

        OkHttpClient client = new OkHttpClient.Builder().readTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(60, TimeUnit.SECONDS).build();

        gson = new Gson();
        retrofit = new Retrofit.Builder().baseUrl(Base_URL_1)
                .addConverterFactory(GsonConverterFactory.create(gson)).client(client).client(client).build();


        webservices = retrofit.create(Webservices.class);

    }


}
