/*
 * Downloads the video whose link arrives in the starting intent, and also lets the user share that
 * link. Tapping the download image takes one of two paths. For Dailymotion video links, the
 * activity fetches metadata for the "id" extra, collects the mp4 streams per quality into parallel
 * lists and opens a quality-picker dialog. For any other link, it resolves the link with a file
 * builder on a background task and queues it with DownloadManager. The list fields are filled by
 * the metadata callback and then read by the dialog and by Download_S, so those two must run after
 * a successful response.
 */
package daldelin.freevideodownloader.video.downloader.app.searchvideoenging;

import daldelin.freevideodownloader.video.downloader.app.R;
import daldelin.freevideodownloader.video.downloader.app.Retrofit.CallingwebservicesDailyMetadata;
import daldelin.freevideodownloader.video.downloader.app.Retrofit.ResponseChecker;
import daldelin.freevideodownloader.video.downloader.app.downloadingmodels.DailyMotionModel.MainDailyModel;
import daldelin.freevideodownloader.video.downloader.app.downloadingmodels.DailyMotionModel.Qualities;
import daldelin.freevideodownloader.video.downloader.app.downloadingmodels.DailyMotionModel._1080;
import daldelin.freevideodownloader.video.downloader.app.downloadingmodels.DailyMotionModel._144;
import daldelin.freevideodownloader.video.downloader.app.downloadingmodels.DailyMotionModel._240;
import daldelin.freevideodownloader.video.downloader.app.downloadingmodels.DailyMotionModel._380;
import daldelin.freevideodownloader.video.downloader.app.downloadingmodels.DailyMotionModel._480;
import daldelin.freevideodownloader.video.downloader.app.downloadingmodels.DailyMotionModel._720;
import daldelin.freevideodownloader.video.downloader.app.searchvideoenging.builderpacl.FacebookBuilder;
import daldelin.freevideodownloader.video.downloader.app.searchvideoenging.builderpacl.FileBuilder;
import daldelin.freevideodownloader.video.downloader.app.searchvideoenging.builderpacl.FileDirector;
import daldelin.freevideodownloader.video.downloader.app.searchvideoenging.builderpacl.GeneralFileBuilder;
import daldelin.freevideodownloader.video.downloader.app.searchvideoenging.builderpacl.MyFile;
import daldelin.freevideodownloader.video.downloader.app.util.DownloadVideoTask;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.Random;

public class Mediap extends AppCompatActivity {

    RelativeLayout relativeLayout;
    Intent inte;

    ImageView imageView;
    String title;

    /**
     * Holds the id returned by the latest DownloadManager enqueue; each new enqueue by Download or
     * Download_S overwrites it.
     */
    long mDownloadReference;
    DownloadManager dm;
    String website, thumnail;
    String id;

    /**
     * Reset to "" whenever the dialog opens, then set from the spinner choice when the user taps
     * download.
     */
    String downloadingurl = "";

    ImageView report, share;
    /**
     * Raw per-quality entries from the metadata response; each one is reassigned on every
     * successful response.
     */
    ArrayList<_1080> daily_arrayList_1080;
    ArrayList<_144> daily_arrayList_144;
    ArrayList<_240> daily_arrayList_240;
    ArrayList<_380> daily_arrayList_380;
    ArrayList<_480> daily_arrayList_480;
    ArrayList<_720> daily_arrayList_720;

    /**
     * stringArrayList and stringqualityArrayList are parallel: the label at index i names the
     * stream URL at index i, which is how a spinner position picks a URL.
     */
    ArrayList<String> stringArrayList;
    ArrayList<String> stringqualityArrayList;
    /**
     * These two lists each hold only the title and the poster of the latest response, and both are
     * read at index 0.
     */
    ArrayList<String> titleArrayList;
    ArrayList<String> posterArrayList;

    MainDailyModel dailyModel;
    Qualities qualities;

    VideoView videoView;
    FloatingActionButton floatingActionButton;

    String video_url;
    String downloading_url;
    private View alertview;
    private String currentVideoUrl;

    String reportlink;


    private InterstitialAd mInterstitialAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView; Android throws if a window
        // feature is requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_mediap);



        relativeLayout = findViewById(R.id.closee);
        imageView = findViewById(R.id.img_down123);
        report = findViewById(R.id.report);
        share = findViewById(R.id.share);


        inte = getIntent();
        // The click listeners below capture this link, so every tap uses the link the activity was
        // started with.
        String url = inte.getStringExtra("Video12");
        id = inte.getStringExtra("id");
        reportlink = inte.getStringExtra("reportlink");


        video_url = url;


        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });


        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Toast.makeText(Mediap.this, "Please Wait...", Toast.LENGTH_SHORT).show();


                // Only links that contain this exact prefix take the metadata path, which uses the
                // "id" extra rather than the link. Any other link, an https Dailymotion one for
                // example, goes through downloadfb.
                if (url.contains("http://www.dailymotion.com/video/")) {
                    getmydailymodel(id);
                } else {
                    downloadfb(url);
                }

            }
        });


        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                // Sends the starting link as plain text to whichever app handles ACTION_SEND.
                intent.putExtra(Intent.EXTRA_TEXT, "" + url);
                intent.setType("text/plain");
                startActivity(intent);

            }
        });


    }


    private void downloadfb(String url) {
        // The link is resolved in doInBackground off the main thread, and the result is handled in
        // Download.onPostExecute on the main thread.
        new Download().execute(url);
    }

    /**
     * Fetches metadata for the id asynchronously. The success callback fills the lists and opens
     * the dialog; the failure callback only shows a toast.
     */
    public void getmydailymodel(String video_id) {

        // New lists are created on every call, before the request starts.
        stringArrayList = new ArrayList<>();
        stringqualityArrayList = new ArrayList<>();
        titleArrayList = new ArrayList<>();
        posterArrayList = new ArrayList<>();


        CallingwebservicesDailyMetadata.getInstance().getmydailymodel(getApplicationContext(), video_id, new ResponseChecker() {
            @Override
            public void onSuccess(Object response) {


                dailyModel = (MainDailyModel) response;

                // Emptied before filling so that entries are never appended to ones from an
                // earlier response.
                stringArrayList.clear();
                stringqualityArrayList.clear();
                titleArrayList.clear();
                posterArrayList.clear();

                titleArrayList.add(dailyModel.getTitle());
                posterArrayList.add(dailyModel.getPosterUrl());

                thumnail = dailyModel.getPosterUrl();
                qualities = dailyModel.getQualities();

                // A single try covers all six quality groups. If a group throws, for example
                // because get480 returns null, the loop stops there and later groups are skipped,
                // but the entries already collected stay and are still offered.
                try {

                    daily_arrayList_144 = qualities.get144();

                    for (int i = 0; i < daily_arrayList_144.size(); i++) {

                        // Only URLs containing ".mp4" are kept. Each kept URL gets its group's
                        // label, so a group with two mp4 links shows "144p" twice in the spinner.
                        if (daily_arrayList_144.get(i).getUrl().contains(".mp4")) {

                            stringqualityArrayList.add("144p");
                            stringArrayList.add(daily_arrayList_144.get(i).getUrl());
                        }

                    }

                    Log.i("dailysize ", "144 " + stringArrayList.size());


                    daily_arrayList_240 = qualities.get240();

                    for (int i = 0; i < daily_arrayList_240.size(); i++) {

                        if (daily_arrayList_240.get(i).getUrl().contains(".mp4")) {

                            stringqualityArrayList.add("240p");
                            stringArrayList.add(daily_arrayList_240.get(i).getUrl());
                        }

                    }

                    Log.i("dailysize ", "240 " + stringArrayList.size());


                    daily_arrayList_380 = qualities.get380();

                    for (int i = 0; i < daily_arrayList_380.size(); i++) {

                        if (daily_arrayList_380.get(i).getUrl().contains(".mp4")) {

                            stringqualityArrayList.add("380p");
                            stringArrayList.add(daily_arrayList_380.get(i).getUrl());
                        }
                    }

                    Log.i("dailysize ", "380 " + stringArrayList.size());


                    daily_arrayList_480 = qualities.get480();

                    for (int i = 0; i < daily_arrayList_480.size(); i++) {

                        if (daily_arrayList_480.get(i).getUrl().contains(".mp4")) {

                            stringqualityArrayList.add("480p");
                            stringArrayList.add(daily_arrayList_480.get(i).getUrl());
                        }
                    }

                    Log.i("dailysize ", "480 " + stringArrayList.size());


                    daily_arrayList_720 = qualities.get720();

                    for (int i = 0; i < daily_arrayList_720.size(); i++) {

                        if (daily_arrayList_720.get(i).getUrl().contains(".mp4")) {

                            stringqualityArrayList.add("720p");
                            stringArrayList.add(daily_arrayList_720.get(i).getUrl());
                        }
                    }

                    Log.i("dailysize ", "720 " + stringArrayList.size());


                    daily_arrayList_1080 = qualities.get1080();

                    for (int i = 0; i < daily_arrayList_1080.size(); i++) {

                        if (daily_arrayList_1080.get(i).getUrl().contains(".mp4")) {

                            stringqualityArrayList.add("1080p");
                            stringArrayList.add(daily_arrayList_1080.get(i).getUrl());
                        }
                    }

                    Log.i("dailysize ", "1080 " + stringArrayList.size());


                } catch (Exception e) {

                    Log.i("dailysize ", "exception " + stringArrayList.size());
                    e.printStackTrace();
                }


                // The dialog opens only when at least one mp4 stream was found. It is passed the
                // last URL added, which comes from the highest group collected: with only 240 and
                // 720 streams present, that is the 720p link.
                if (stringArrayList.size() != 0) {

                    try {

                        // Any exception while building or showing the dialog is swallowed, and no
                        // message is shown.
                        saveMyDialog(stringArrayList.get((stringArrayList.size()) - 1));

                    } catch (Exception e) {

                    }
                }


                Log.i("size", "stri " + stringArrayList.size());
            }

            @Override
            public void onFail(Object response) {

                // Every failure reported by the web service shows this same connection message.
                Toast.makeText(getApplicationContext(), "Something is Wrong.. Check you Connection", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Shows poster, title and a quality spinner in a custom dialog. The url argument is used only
     * when the spinner's URL is empty.
     */
    public void saveMyDialog(final String url) {

        // Cleared so that a URL chosen in an earlier dialog is not carried over.
        downloadingurl = "";
        final Dialog dialog = new Dialog(Mediap.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.activity_dialogue_box_drop_lay);
        // A transparent window background lets only the custom layout's own shape show.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        final ImageView thumbnail_imageView, cancel_btn, download_btn;
        TextView video_title;
        Spinner spinner;

        thumbnail_imageView = dialog.findViewById(R.id.img_thumb);
        cancel_btn = dialog.findViewById(R.id.img_cancel);
        download_btn = dialog.findViewById(R.id.img_save);
        video_title = dialog.findViewById(R.id.text_title);
        spinner = dialog.findViewById(R.id.spinner);


        // Glide loads the poster asynchronously into the dialog's image view.
        Glide.with(Mediap.this)
                .load(posterArrayList.get(0))
                .into(thumbnail_imageView);

        video_title.setText(titleArrayList.get(0));


        // The spinner shows the labels. Its selected position indexes stringArrayList because both
        // lists were filled in the same order.
        ArrayAdapter stringArrayAdapter = new ArrayAdapter<>(Mediap.this, android.R.layout.simple_spinner_item, stringqualityArrayList);

        spinner.setPrompt("Select Quality");
        stringArrayAdapter.setDropDownViewResource(android.R.layout.select_dialog_singlechoice);
        spinner.setAdapter(stringArrayAdapter);

        String spinnerValue = String.valueOf(spinner.getSelectedItem());


        Log.i("downurl", "downloading url " + downloadingurl);


        dialog.show();

        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The spinner starts at position 0, the lowest quality collected, unless the user
                // picks another.
                int checkItem = spinner.getSelectedItemPosition();

                downloadingurl = stringArrayList.get(checkItem);

                // The checks run in order. An empty url argument stops the download even when a
                // spinner URL exists. Otherwise the spinner's URL wins, and url is used only when
                // that URL is empty.
                if (TextUtils.isEmpty(url)) {
                    Toast.makeText(Mediap.this, "Invalid/Empty URL", Toast.LENGTH_SHORT).show();
                } else if (!downloadingurl.isEmpty()) {
                    downloading_url = downloadingurl;


                    title = titleArrayList.get(0);
                    website = "http://www.dailymotion.com/pk";
                    // On API 26 (O) and up, DownloadVideoTask does the download. Older versions
                    // resolve the link through Download_S and DownloadManager.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                        // nextInt(10000) yields 0 to 9999. %04d pads it, turning 42 into "0042",
                        // and parseInt turns that back into 42, so num equals the random draw.
                        String format = String.format("%04d", new Random().nextInt(10000));
                        int num = Integer.parseInt(format);        //this will generate the number between 0 and 9999
                        try {

                            // Cuts the title to at most 15 characters for the task's name: "My
                            // holiday trip to Paris" becomes "My holiday trip". Shorter titles
                            // stay whole.
                            String name = title.substring(0, Math.min(15, title.length()));
                            new DownloadVideoTask(Mediap.this, num, name).execute(downloading_url, title);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        new Download_S().execute(downloadingurl);
                    }
                } else if (!url.isEmpty()) {

                    // Same flow as the branch above, but downloads the url argument instead of the
                    // spinner choice.
                    downloading_url = url;


                    title = titleArrayList.get(0);
                    website = "http://www.dailymotion.com/pk";
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                        String format = String.format("%04d", new Random().nextInt(10000));
                        int num = Integer.parseInt(format);        //this will generate the number between 0 and 9999
                        try {

                            String name = title.substring(0, Math.min(15, title.length()));
                            new DownloadVideoTask(Mediap.this, num, name).execute(downloading_url, title);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        new Download_S().execute(url);
                    }
                }

                // The dialog closes after every outcome, including the empty-URL message.
                dialog.dismiss();
            }
        });
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Resolves a non-Dailymotion link into a MyFile off the main thread, then queues it with
     * DownloadManager under the name the builder supplies.
     */
    private class Download extends AsyncTask<String, Void, MyFile> {


        @Override
        protected MyFile doInBackground(String... strings) {
            String url = strings[0];

            Log.d("URL", url);

            FileBuilder builder;
            // Any link that contains "facebook" anywhere, a query parameter included, goes to
            // FacebookBuilder; every other link goes to GeneralFileBuilder.
            if (url.contains("facebook")) {
                Log.d("URL", "facebook");
                builder = new FacebookBuilder(url);
            } else {
                Log.d("URL", "General FIle");
                builder = new GeneralFileBuilder(url);
            }
            // The director object is not kept; the resolved file is read from the builder after
            // the director is constructed.
            new FileDirector(builder);
            return builder.getFile();
        }

        @Override
        protected void onPostExecute(MyFile file) {
            // A null file means neither builder could resolve the link, as in Download_S. Other
            // failures while building or queuing the request are only printed.
            try {
                if (file == null) {
                    Toast.makeText(Mediap.this, "Not supportable", Toast.LENGTH_SHORT).show();
                    return;
                }

                Toast.makeText(Mediap.this, "Downloading File...please wait", Toast.LENGTH_SHORT).show();

                dm = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(file.getUrl()));
                request.setDescription("File is Downloading by Downloader");
                // Saved in "HitHotVideoStream" inside the public Download directory (API 29 and up
                // take only standard directories), under the builder's name.
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "HitHotVideoStream/" + file.getName());
                // The system notification stays visible while the download runs and after it
                // completes.
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                // Asks the media scanner to index the finished file so media apps can list it.
                request.allowScanningByMediaScanner();
                // The system download service runs the transfer from here on. The returned id is
                // the only handle this activity keeps on it.
                mDownloadReference = dm.enqueue(request);

                currentVideoUrl = "";

            } catch (Exception e) {
                e.printStackTrace();
            }
            super.onPostExecute(file);
        }
    }


    /**
     * Resolves a link the same way Download does, and is used from the dialog on versions below O.
     * Unlike Download, it names the saved file after the title from the metadata response.
     */
    private class Download_S extends AsyncTask<String, Void, MyFile> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected MyFile doInBackground(String... strings) {
            // The single argument is the URL chosen in the dialog, either the spinner's stream or
            // the dialog's fallback url.
            String url = strings[0];

            Log.d("URL", url);

            FileBuilder builder;
            if (url.contains("facebook")) {
                Log.d("URL", "facebook");
                builder = new FacebookBuilder(url);
            } else {
                Log.d("URL", "General FIle");
                builder = new GeneralFileBuilder(url);
            }
            new FileDirector(builder);
            return builder.getFile();
        }

        @Override
        protected void onPostExecute(MyFile file) {
            try {
                if (file == null) {
                    Toast.makeText(Mediap.this, "Not supportable", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(Mediap.this, "Downloading File...please wait", Toast.LENGTH_SHORT).show();

                    // The DownloadManager request constructor accepts only http and https URIs;
                    // any other scheme throws, and the outer catch only prints it.
                    dm = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(file.getUrl()));
                    request.setDescription("File is Downloading by Downloader");


                    // Index 0 holds the title of the latest metadata response, so this task must
                    // run after that response has filled the list.
                    String titlename = titleArrayList.get(0);

                    // Fall back to the file's own name when the title is missing
                    try {
                        // A null title makes isEmpty throw, so the catch below also falls back to
                        // the file's name.
                        if (titlename.isEmpty()) {
                            titlename = file.getName();
                        }

                    } catch (Exception e) {

                        titlename = file.getName();

                        e.printStackTrace();
                    }

                    // The title is the file name, with "/" as "_" so it stays inside the folder,
                    // and the ".mp4" suffix.
                    request.setDestinationInExternalPublicDir("HitHotVideoStream", titlename.replace('/', '_') + ".mp4");


                    // Same notification behavior as Download: visible while running and after
                    // completion.
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                    request.allowScanningByMediaScanner();
                    // Overwrites any id stored by an earlier download, whichever task queued it.
                    mDownloadReference = dm.enqueue(request);

                    currentVideoUrl = "";

                }
            } catch (Exception e) {
                // Any failure while building or queuing the request is only printed, so the user
                // sees just the earlier "Downloading File" message.
                e.printStackTrace();
            }
            super.onPostExecute(file);
        }
    }
}
