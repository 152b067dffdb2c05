/*
 * A list adapter that shows search results as cards with a title and a thumbnail, and starts
 * playback when either one is tapped. A tapped item's meta value is its link. Dailymotion links go
 * through playHere to getmydailymodel, whose async callback fills shared lists of .mp4 stream
 * URLs, quality labels, title and poster, then opens Mediap with the first stream. Facebook links
 * are rewritten to the mbasic host and resolved by the Download task, which opens Mediap with the
 * resolved URL. saveMyDialog reads the shared lists from the last successful fetch, so it needs
 * that callback to have run first; it then downloads the chosen stream through DownloadVideoTask
 * on Android O and later, or through DownloadManager in Download_S on older versions.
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
import daldelin.freevideodownloader.video.downloader.app.searchvideoenging.model.ItemTouchHelperAdapter;
import daldelin.freevideodownloader.video.downloader.app.searchvideoenging.model.VideoDownloaderTopDownloadRecord;
import daldelin.freevideodownloader.video.downloader.app.util.DownloadVideoTask;

import android.app.Dialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Random;

/**
 * The adapter shares its fields between the click listeners, the metadata callback, the quality
 * dialog and the AsyncTasks. A later tap overwrites the results of an earlier one.
 */
public class RecyclerViewVidSearch extends RecyclerView.Adapter<RecyclerViewVidSearch.RecyclerViewVidHolder> implements ItemTouchHelperAdapter {
    private Context context;
    /**
     * The rows shown, one record per row. The two-argument constructor keeps the caller's list
     * object, so later changes made through that reference only show after a notify call.
     */
    ArrayList<VideoDownloaderTopDownloadRecord> items;
    /**
     * The tapped item's meta value with CRLF removed, passed to Mediap as the "reportlink" extra.
     */
    String report_link="";
    private ProgressDialog progressDialog;
    private String currentVideoUrl;
    private DownloadManager dm;
    String video_url;
    String url;
    /**
     * Stream URLs in the order they were found. Index i matches index i of stringqualityArrayList,
     * which is how a spinner position picks a URL.
     */
    ArrayList<String> stringArrayList;
    /**
     * Quality labels such as "144p" that back the quality spinner. They are kept in step with
     * stringArrayList.
     */
    ArrayList<String> stringqualityArrayList;
    /**
     * Holds the single title from the last successful fetch, read at index 0.
     */
    ArrayList<String> titleArrayList;
    /**
     * Holds the single poster URL from the last successful fetch, read at index 0 by saveMyDialog.
     */
    ArrayList<String> posterArrayList;
    MainDailyModel dailyModel;
    Qualities qualities;
    private View alertview;

    String thumnail;

    /**
     * The raw per-tier lists from the last fetch, from lowest to highest resolution.
     */
    ArrayList<_144> daily_arrayList_144;
    ArrayList<_240> daily_arrayList_240;
    ArrayList<_380> daily_arrayList_380;
    ArrayList<_480> daily_arrayList_480;
    ArrayList<_720> daily_arrayList_720;
    ArrayList<_1080> daily_arrayList_1080;
    String opensite = "";
    /**
     * The id taken from the last Dailymotion link passed to playHere.
     */
    String dailyVideoId = "";
    String daily_id = "";

    private static int viewtypeinit = 0;


    /**
     * The view type returned by getItemViewType for records that have an object id.
     */
    private static final int LOADING = 1;
    /**
     * The view type returned for records whose object id is null. onCreateViewHolder ignores the
     * type, so both look the same.
     */
    private static final int banneradd = 2;


    /**
     * Set by addLoadingFooter and cleared by removeLoadingFooter.
     */
    private boolean isLoadingAdded = false;
    private int i = 0;
    boolean is_check_first_vid = false;
    private int mainPosition = -1;


    /**
     * Starts with an empty list that add and addAll fill later.
     */
    public RecyclerViewVidSearch(Context context) {
        this.context = context;
        items = new ArrayList<>();
    }


    public RecyclerViewVidSearch(Context context, ArrayList<VideoDownloaderTopDownloadRecord> items) {
        this.context=context;
        this.items = items;
    }

    /**
     * Every view type gets the same video_main_adapter layout.
     */
    @Override
    public RecyclerViewVidHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(context);

        View v = inflater.inflate(R.layout.video_main_adapter,parent, false);
        return new RecyclerViewVidHolder(v);

    }
    @Override
    public void onBindViewHolder(RecyclerViewVidHolder holder, final int position) {
        holder.bindView(position);
        holder.thumnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String metakey = items.get(position).getMetaKey();
                String metavalue = items.get(position).getMetaValue();
                String title = items.get(position).getPostTitle();
                report_link = items.get(position).getMetaValue();
                report_link = report_link.replace("\r\n", "");
                // The link has CRLF removed before matching. A Dailymotion match is checked first,
                // so a link containing both patterns plays as Dailymotion.
                String extractUrl = metavalue.replace("\r\n", "");
                if (extractUrl.contains("www.dailymotion.com/video/")) {
                    if (extractUrl.contains("\r\n")) {
                        String replaced_iframe = extractUrl.replace("\r\n", "");
                        playHere(replaced_iframe);
                    } else {
                        playHere(extractUrl);
                    }
                } else if (extractUrl.contains("facebook")) {
                    if (extractUrl.contains("\r\n")) {
                        String replaced_iframe = extractUrl.replace("\r\n", "");
                        String actualurl = replaced_iframe.replace("www", "mbasic");
                        new Download().execute(actualurl);
                    } else {
                        String actualurl = extractUrl.replace("www", "mbasic");
                        new Download().execute(actualurl);
                    }
                }
            }
        });
        // Same behaviour as the thumbnail listener, so tapping either part of the card plays the
        // video.
        holder.txt_vid_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String metakey = items.get(position).getMetaKey();
                String metavalue = items.get(position).getMetaValue();
                String title = items.get(position).getPostTitle();

                report_link = items.get(position).getMetaValue();
                report_link = report_link.replace("\r\n", "");
                String extractUrl = metavalue.replace("\r\n", "");
                if (extractUrl.contains("www.dailymotion.com/video/")) {
                    if (extractUrl.contains("\r\n")) {
                        String replaced_iframe = extractUrl.replace("\r\n", "");
                        playHere(replaced_iframe);
                    } else {
                        playHere(extractUrl);
                    }
                } else if (extractUrl.contains("facebook")) {
                    if (extractUrl.contains("\r\n")) {
                        String replaced_iframe = extractUrl.replace("\r\n", "");
                        String actualurl = replaced_iframe.replace("www", "mbasic");
                        new Download().execute(actualurl);
                    } else {
                        String actualurl = extractUrl.replace("www", "mbasic");
                        new Download().execute(actualurl);
                    }
                }


            }
        });

    }
    private void playfb(String fbUrl) {

        if (fbUrl != null && fbUrl.isEmpty()) {

        } else {

        }
    }
    private void playHere(String playJaspal) {
        // the video id is the path segment following "video"
        String[] segments = playJaspal.split("[/?]");
        for (int i = 0; i < segments.length; i++) {
            if (segments[i].equals("video")) {
                dailyVideoId = segments[i + 1];
                getmydailymodel(dailyVideoId);
                // The link is rebuilt from the id alone, which drops any query string.
                video_url = "http://www.dailymotion.com/video/" + segments[i + 1];
                // Setting i past the end stops the loop after the first "video" segment, so only
                // one fetch is made.
                i = segments.length;
            }
        }
    }
    /**
     * The download fields below are set by saveMyDialog just before a download starts.
     */
    String video_down_url;
    String website;
    String title;
    String downloading_url;
    /**
     * Fresh lists are created before the async call, so until the callback runs saveMyDialog sees
     * empty lists. Each call replaces the results of the last one.
     */
    public void getmydailymodel(final String videoid) {

        stringArrayList = new ArrayList<String>();
        stringqualityArrayList = new ArrayList<String>();
        titleArrayList = new ArrayList<String>();
        posterArrayList = new ArrayList<String>();
        CallingwebservicesDailyMetadata.getInstance().getmydailymodel(context, videoid, new ResponseChecker() {
            @Override
            public void onSuccess(Object response) {
                // The response object is expected to be a MainDailyModel.
                dailyModel = ((MainDailyModel) response);

                stringArrayList.clear();
                stringqualityArrayList.clear();
                titleArrayList.clear();
                posterArrayList.clear();
                // One title and one poster are stored per fetch; readers use index 0.
                titleArrayList.add(dailyModel.getTitle());
                posterArrayList.add(dailyModel.getPosterUrl());


                thumnail =dailyModel.getPosterUrl();

                qualities = dailyModel.getQualities();
                // One try covers every quality tier; an absent tier is an empty list. If one of
                // its URLs is null, the scan stops there: tiers collected before it are kept and
                // later tiers are skipped.
                try {
                    daily_arrayList_144 = qualities.get144();

                    // Only URLs containing ".mp4" are kept. The label and the URL are appended
                    // together to keep both lists aligned. Example: one mp4 at 144 and two at 240
                    // give labels [144p, 240p, 240p].
                    for (int i = 0; i < daily_arrayList_144.size(); ++i) {
                        if (daily_arrayList_144.get(i).getUrl().contains(".mp4")) {
                            stringqualityArrayList.add("144p");
                            stringArrayList.add(daily_arrayList_144.get(i).getUrl());
                        }
                    }
                    // The logged size adds up across tiers, e.g. 1 after 144 and 3 after 240 in
                    // the example above.
                    Log.i("dailysize ", "144 " + stringArrayList.size());


                    daily_arrayList_240 = qualities.get240();

                    for (int i = 0; i < daily_arrayList_240.size(); ++i) {
                        if (daily_arrayList_240.get(i).getUrl().contains(".mp4")) {
                            stringqualityArrayList.add("240p");
                            stringArrayList.add(daily_arrayList_240.get(i).getUrl());
                        }
                    }

                    Log.i("dailysize ", "240 " + stringArrayList.size());

                    daily_arrayList_380 = qualities.get380();

                    for (int i = 0; i < daily_arrayList_380.size(); ++i) {
                        if (daily_arrayList_380.get(i).getUrl().contains(".mp4")) {
                            stringqualityArrayList.add("380p");
                            stringArrayList.add(daily_arrayList_380.get(i).getUrl());
                        }
                    }
                    Log.i("dailysize ", "380 " + stringArrayList.size());

                    daily_arrayList_480 = qualities.get480();

                    for (int i = 0; i < daily_arrayList_480.size(); ++i) {
                        if (daily_arrayList_480.get(i).getUrl().contains(".mp4")) {
                            stringqualityArrayList.add("480p");
                            stringArrayList.add(daily_arrayList_480.get(i).getUrl());
                        }
                    }
                    Log.i("dailysize ", "480 " + stringArrayList.size());

                    daily_arrayList_720 = qualities.get720();

                    for (int i = 0; i < daily_arrayList_720.size(); ++i) {
                        if (daily_arrayList_720.get(i).getUrl().contains(".mp4")) {
                            stringqualityArrayList.add("720p");
                            stringArrayList.add(daily_arrayList_720.get(i).getUrl());
                        }
                    }
                    Log.i("dailysize ", "720 " + stringArrayList.size());

                    daily_arrayList_1080 = qualities.get1080();

                    for (int i = 0; i < daily_arrayList_1080.size(); ++i) {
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
                // This counts the streams gathered before the try block ended, either normally or
                // at an exception.
                int iVidSize = stringArrayList.size();
                try {
                    if (iVidSize == 0) {
                        Toast.makeText(context, "No Video Dectected", Toast.LENGTH_SHORT).show();
                    } else {
                        // Tiers are scanned from low to high, so index 0 is the lowest resolution
                        // kept. The player opens only if that URL contains "dailymotion".
                        if (stringArrayList.get(0).contains("dailymotion")) {
                            // Mediap receives the stream as "Video12", the Dailymotion id as "id",
                            // and the cleaned link as "reportlink".
                            Intent mediapIntent = new Intent(context, Mediap.class);
                            mediapIntent.putExtra("Video12", stringArrayList.get(0));
                            mediapIntent.putExtra("id", videoid);
                            mediapIntent.putExtra("reportlink", report_link);
                            context.startActivity(mediapIntent);
                        }
                    }
                } catch (Exception ee) {
                }

                Log.i("size", "stri "+stringArrayList.size());

            }

            @Override
            public void onFail(Object error) {

                Toast.makeText(context, "Something is Wrong.. Check you Connection", Toast.LENGTH_SHORT).show();

            }
        });
    }
    boolean is_check_down_mode = false;
    /**
     * Needs a finished successful getmydailymodel: the poster, title and label lists are read
     * directly. The url argument only serves as a fallback when the picked stream is empty.
     */
    public void saveMyDialog(final String url) {
        // Cleared so a stream from an earlier dialog cannot carry over.
        downloadingurl = "";
        final Dialog qualityDialog = new Dialog(context);
        qualityDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        qualityDialog.setContentView(R.layout.activity_dialogue_box_drop_lay);
        // A transparent window background lets the rounded layout show without the default dialog
        // frame.
        qualityDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        qualityDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        ImageView img_thumb = qualityDialog.findViewById(R.id.img_thumb);
        ImageView img_cancel = qualityDialog.findViewById(R.id.img_cancel);
        ImageView img_save = qualityDialog.findViewById(R.id.img_save);
        TextView text_title = qualityDialog.findViewById(R.id.text_title);
        final Spinner spinner = qualityDialog.findViewById(R.id.spinner);
        Glide.with(context).load(posterArrayList.get(0)).into(img_thumb);
        text_title.setText(titleArrayList.get(0));
        // The spinner is backed by the label list, so its selected position is also an index into
        // stringArrayList.
        final ArrayAdapter<String> qualityAdapter = new ArrayAdapter<String>(
                context,
                android.R.layout.simple_spinner_item,
                stringqualityArrayList
        );
        spinner.setPrompt("Select Quality");
        // Drop-down rows use the single-choice layout, which shows a radio mark for each quality.
        qualityAdapter.setDropDownViewResource(android.R.layout.select_dialog_singlechoice);
        spinner.setAdapter(qualityAdapter);
        String.valueOf(spinner.getSelectedItem());
        Log.i("downurl", "downloading url "+ downloadingurl);
        qualityDialog.show();
        img_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The stream URL is read at the spinner's position in the parallel URL list.
                int spniner_pos = spinner.getSelectedItemPosition();
                downloadingurl = stringArrayList.get(spniner_pos);
                // An empty url argument stops the download even when a stream was picked, because
                // it is checked first.
                if (TextUtils.isEmpty(url)) {
                    Toast.makeText(context, "Invalid/Empty URL", Toast.LENGTH_SHORT).show();
                } else if (!downloadingurl.isEmpty()) {
                    downloading_url = downloadingurl;
                    title = titleArrayList.get(0);
                    // title, website and downloading_url are the fields handed on to the download
                    // below.
                    website = "http://www.dailymotion.com/pk";
                    // Both paths are given downloadingurl, the stream picked in the spinner.
                    if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.O) {
                        // Formatting with "%04d" and parsing back keeps the random value: 42
                        // becomes "0042" and then 42, so the id lies in 0..9999.
                        int downloadId = Integer.parseInt(String.format("%04d", new Random().nextInt(10000)));
                        try {
                            // The notification title is at most 15 characters: a 40-character
                            // title is cut to its first 15, and an 8-character title is kept
                            // whole.
                            String shortTitle= title.substring(0, Math.min(15, title.length()));
                            new DownloadVideoTask(context, downloadId, shortTitle).execute(downloading_url, title);
                        }catch (Exception ee){
                            ee.printStackTrace();
                        }
                    }
                    else {
                        new Download_S().execute(downloadingurl);
                    }
                } else if (!url.isEmpty()) {
                    downloading_url = url;
                    title = titleArrayList.get(0);
                    website = "http://www.dailymotion.com/pk";
                    if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.O) {
                        int downloadId = Integer.parseInt(String.format("%04d", new Random().nextInt(10000)));
                        try {
                            String shortTitle= title.substring(0, Math.min(15, title.length()));
                            new DownloadVideoTask(context, downloadId, shortTitle).execute(downloading_url, title);
                        }catch (Exception ee){
                            ee.printStackTrace();
                        }
                    }
                    else {
                        new Download_S().execute(url);
                    }
                }

                // The dialog closes after every save tap, including the invalid-URL case.
                qualityDialog.dismiss();
            }
        });
        img_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                qualityDialog.dismiss();
            }
        });
    }
    /**
     * Both arms of the outer conditional give the same result, so the type depends only on whether
     * the record's object id is null. isLoadingAdded does not change it.
     */
    @Override
    public int getItemViewType(int position) {
        return (position == items.size() - 1 && isLoadingAdded) ? ((items.get(position).getObjectId()==null) ? banneradd : LOADING) : (items.get(position).getObjectId()==null) ? banneradd : LOADING;
    }

    @Override
    public int getItemCount() {

        // A null list counts as no rows.
        return (items == null) ? 0 : items.size();

    }
    /**
     * Appends a blank record as the last row and marks the footer as present.
     */
    public void addLoadingFooter() {
        isLoadingAdded = true;
        add(new VideoDownloaderTopDownloadRecord());
    }

    /**
     * Removes the last row, so the footer must still be last and the list must not be empty.
     */
    public void removeLoadingFooter() {
        isLoadingAdded = false;

        int position = items.size() - 1;
        VideoDownloaderTopDownloadRecord item = getItem(position);

        if (item != null) {
            this.items.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * The insertion is reported at the new last index, so only that row animates in.
     */
    public void add(VideoDownloaderTopDownloadRecord item) {
        this.items.add(item);
        notifyItemInserted(this.items.size() - 1);
    }

    /**
     * The results replace the rows rather than adding to them: old rows are cleared with a full
     * refresh, then each result is added and reported one at a time.
     */
    public void addAll(ArrayList<VideoDownloaderTopDownloadRecord> results) {
        if(items.size()>0){
            items.clear();
            notifyDataSetChanged();
        }
        for (VideoDownloaderTopDownloadRecord result : results) {

            add(result);

        }
    }

    /**
     * Clears the rows without notifying the RecyclerView. A caller that needs the screen updated
     * has to call notifyDataSetChanged.
     */
    public void removeall(){
        try{
            if(items.size()>0)
                items.clear();

        }catch (Exception e){e.printStackTrace();}
    }
    /**
     * Throws for positions outside the list; getItemCount gives the valid range.
     */
    public VideoDownloaderTopDownloadRecord getItem(int position) {
        return items.get(position);
    }





    /**
     * Holds the views of one video_main_adapter card; bindView fills them from items.
     */
    public class RecyclerViewVidHolder extends RecyclerView.ViewHolder {
        CardView cardView;
        ImageView thumnail;
        TextView txt_vid_title;
        ImageView dwn;
        ImageView img_play;
        public RecyclerViewVidHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.card_view);
            thumnail = itemView.findViewById(R.id.thumnail);
            img_play = itemView.findViewById(R.id.img_play);
            txt_vid_title = itemView.findViewById(R.id.txt_vid_title);

        }

        public void clearAnimation(View view)
        {
            view.clearAnimation();
        }

        /**
         * Fills the card from the record at the given position of the adapter's list.
         */
        public void bindView(int position)
        {

            VideoDownloaderTopDownloadRecord videoDownloaderTopDownloadRecord = items.get(position);
            // A failure while setting the title or thumbnail, such as a null meta key, is printed
            // and binding goes on without throwing.
            try {


                txt_vid_title.setText(videoDownloaderTopDownloadRecord.getPostTitle());
                Log.d("Testing", "test bindview" );
                // the meta key holds the thumbnail url
                String thumbUrl = videoDownloaderTopDownloadRecord.getMetaKey().replaceAll("''", "").replaceAll("\\s+", "");
                Glide.with(context).load(thumbUrl).into(thumnail);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * The stream picked in the quality dialog; it is reset each time the dialog opens.
     */
    String downloadingurl="";
    private int lastPosition = -1;
    /**
     * Animates only rows past the highest position animated so far, so scrolling back does not
     * replay the slide-in.
     */
    private void setAnimation(View view, int position) {
        if (position > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(context,  android.R.anim.slide_in_left);
            view.startAnimation(animation);
            lastPosition = position;
        }
    }
    /**
     * Shows a cancelable dialog titled as a report question, with alertview as its content and a
     * Yes button.
     */
    public void showMyReportDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        builder.setView(alertview).setTitle("Do you want to Report this video?").setCancelable(true).setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        builder.create().show();
    }



    @Override
    public void onItemMove(int fromPosition, int toPosition, RecyclerView.ViewHolder viewHolder) {

    }

    @Override
    public void onItemDismiss(int position) {

    }

    /**
     * On a background thread the link is resolved with FacebookBuilder when it contains
     * "facebook", otherwise with GeneralFileBuilder. The resolved URL then opens in Mediap on the
     * UI thread.
     */
    private class Download extends AsyncTask<String, Void, MyFile> {

        int position;
        RecyclerView.ViewHolder holder;

        public Download() {
        }

        @Override
        protected MyFile doInBackground(String... strings) {
            String url = strings[0];
            Log.d("URL", url);
            FileBuilder fb;
            if (url.contains("facebook")) {
                Log.d("URL", "facebook");
                fb = new FacebookBuilder(url);
            } else {
                Log.d("URL", "General FIle");
                fb = new GeneralFileBuilder(url);
            }
            FileDirector fd = new FileDirector(fb);
            // The builder's result is returned directly. It may be null, which onPostExecute has
            // to handle.
            return fb.getFile();

        }

        @Override
        protected void onPostExecute(MyFile myFile) {
            // A null result throws inside the try; the exception is only printed and no player
            // opens.
            try {
                video_down_url = myFile.getUrl();
                Intent mediapIntent = new Intent(context, Mediap.class);
                mediapIntent.putExtra("Video12", myFile.getUrl());
                // The "id" extra is the literal text "id" here, not a video id as on the
                // Dailymotion path.
                mediapIntent.putExtra("id", "id");
                mediapIntent.putExtra("reportlink", report_link);
                context.startActivity(mediapIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }

            super.onPostExecute(myFile);
        }
    }

    /**
     * Resolves the link like Download, then hands the resolved URL to DownloadManager on the UI
     * thread.
     */
    private class Download_S extends AsyncTask<String, Void, MyFile> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected MyFile doInBackground(String... strings) {

            String url = strings[0];
            Log.d("URL", url);
            FileBuilder fb;
            if (url.contains("facebook")) {
                Log.d("URL", "facebook");
                fb = new FacebookBuilder(url);
            } else {
                Log.d("URL", "General FIle");
                fb = new GeneralFileBuilder(url);
            }
            FileDirector fd = new FileDirector(fb);
            return fb.getFile();
        }
        @Override
        protected void onPostExecute(MyFile myFile) {
            try {
                // A null result means the builder could not resolve the link, so the user sees
                // "Not supportable".
                if (myFile != null) {
                    Toast.makeText(context, "Downloading File...please wait", Toast.LENGTH_SHORT).show();
                    dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(myFile.getUrl()));
                    request.setDescription("File is Downloading by Downloader");
                    // The fetched title names the file. A null or empty title falls back to the
                    // resolved file's name, and so does an exception while reading the title.
                    String source = titleArrayList.get(0);
                    try{

                        if (source == null || source.isEmpty()) {
                            source = myFile.getName();
                        }
                    }
                    catch (Exception ee){ source = myFile.getName(); ee.printStackTrace();}

                    // The saved name is the title, with "/" as "_" so it stays inside the folder,
                    // plus ".mp4", placed in the public "HitHotVideoStream" directory.
                    String video_name = source.replace('/', '_') + ".mp4";
                    request.setDestinationInExternalPublicDir("HitHotVideoStream", video_name);
                    // VISIBILITY_VISIBLE shows the system notification while the download runs.
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
                    request.allowScanningByMediaScanner();
                    // The id DownloadManager returns is kept so the download can be looked up
                    // later.
                    mDownloadReference = dm.enqueue(request);
                    currentVideoUrl = "";
                }else{
                    Toast.makeText(context, "Not supportable", Toast.LENGTH_SHORT).show();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            super.onPostExecute(myFile);
        }
    }

    long mDownloadReference;
    /**
     * Resolves the link like Download. On Android O and later it downloads with DownloadVideoTask,
     * using the file name as the title. On older versions it downloads through DownloadManager,
     * saving the file under its name plus ".mp4".
     */
    private class Download_fb extends AsyncTask<String, Void, MyFile> {
        @Override
        protected MyFile doInBackground(String... strings) {
            String url = strings[0];
            Log.d("URL", url);
            FileBuilder fb;
            if (url.contains("facebook")) {
                Log.d("URL", "facebook");
                fb = new FacebookBuilder(url);
            } else {
                Log.d("URL", "General FIle");
                fb = new GeneralFileBuilder(url);
            }
            FileDirector fd = new FileDirector(fb);
            return fb.getFile();
        }

        @Override
        protected void onPostExecute(MyFile myFile) {
            try {
                    Toast.makeText(context, "Downloading File...please wait", Toast.LENGTH_SHORT).show();
                    dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                    if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.O) {
                        // The same zero-padding round trip as in saveMyDialog, giving an id in
                        // 0..9999.
                        int downloadId = Integer.parseInt(String.format("%04d", new Random().nextInt(10000)));

                        new DownloadVideoTask(context, downloadId, myFile.getName()).execute(myFile.getUrl(), myFile.getName());
                    }
                    else {
                        // A null result throws here or at the file-name call above; the exception
                        // is caught and only printed.
                        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(myFile.getUrl()));
                        request.setDescription("File is Downloading by Downloader");
                        String video_name = myFile.getName() + ".mp4";
                        request.setDestinationInExternalPublicDir("HitHotVideoStream", video_name);
                        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
                        request.allowScanningByMediaScanner();
                        mDownloadReference = dm.enqueue(request);
                        currentVideoUrl = "";
                    }
            } catch (Exception e) {
                e.printStackTrace();
            }

            super.onPostExecute(myFile);
        }
    }


}
