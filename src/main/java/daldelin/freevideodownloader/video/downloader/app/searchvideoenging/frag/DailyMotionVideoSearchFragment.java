/*
 * Shows web search results as a vertical list of video entries. onCreateView builds the list and
 * attaches a new adapter, which must exist before any results arrive. getVid_first shows a
 * progress dialog and asks the shared web-service object for the search term, three requested
 * fields and the current page. On success it turns each result into a
 * VideoDownloaderTopDownloadRecord holding the title, the thumbnail URL and a video page link
 * built from the result's id, and passes the records to the adapter. getInstance keeps one static
 * instance, but the pager adapter builds fresh instances with the public constructor.
 */
package daldelin.freevideodownloader.video.downloader.app.searchvideoenging.frag;

import daldelin.freevideodownloader.video.downloader.app.R;
import daldelin.freevideodownloader.video.downloader.app.Retrofit.ResponseChecker;
import daldelin.freevideodownloader.video.downloader.app.searchvideoenging.RecyclerViewVidSearch;
import daldelin.freevideodownloader.video.downloader.app.searchvideoenging.Retoo.CallingwebservicesDailyVideoSearch;
import daldelin.freevideodownloader.video.downloader.app.searchvideoenging.model.Dailylist;
import daldelin.freevideodownloader.video.downloader.app.searchvideoenging.model.MainDailySearchModel;
import daldelin.freevideodownloader.video.downloader.app.searchvideoenging.model.VideoDownloaderTopDownloadRecord;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class DailyMotionVideoSearchFragment extends Fragment  {


    /**
     * Holds the object that getInstance returns. Being static, it outlives any single view of the
     * fragment.
     */
    private static DailyMotionVideoSearchFragment dailyMotionVideoSearchFragment;

    private RecyclerViewVidSearch adapter_recyclerViewVidSearch;
    LinearLayoutManager linearLayoutManager;
    GridLayoutManager gridLayoutManager;
    RecyclerView recyclerView;
    ProgressDialog progressDialog;
    /**
     * Sent as the page number with every request; nothing in this class changes it, so each search
     * asks for page 1.
     */
    private int currentPage = 1;
    private int TOTAL_PAGES = 50;
    private boolean isLastPagetrending = false;


    /**
     * Holds the raw items of the last response that was read successfully; each success replaces
     * it with the response's list.
     */
    private ArrayList<Dailylist> toprec = new ArrayList<Dailylist>();
    /**
     * Holds the converted records handed to the adapter; the same list object is reused for every
     * response.
     */
    private ArrayList<VideoDownloaderTopDownloadRecord> toprec1 = new ArrayList<VideoDownloaderTopDownloadRecord>();


    public DailyMotionVideoSearchFragment() {
        // Required empty public constructor
    }

    /**
     * The first call creates the instance and every later call returns that same object.
     */
    public static DailyMotionVideoSearchFragment getInstance() {
        if (dailyMotionVideoSearchFragment == null) {
            dailyMotionVideoSearchFragment = new DailyMotionVideoSearchFragment();
        }
        return dailyMotionVideoSearchFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.category_list, container, false);
        recyclerView = rootView.findViewById(R.id.recyclerviewa);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        gridLayoutManager = new GridLayoutManager(getActivity(), 1);

        recyclerView.setLayoutManager(layoutManager);
        // The adapter is replaced whenever a view is created. Results always go to the adapter
        // created last.
        adapter_recyclerViewVidSearch = new RecyclerViewVidSearch(getActivity());
        recyclerView.setAdapter(adapter_recyclerViewVidSearch);
        return rootView;
    }


    /**
     * The context parameter hosts the progress dialog, so it must be one that can show a window,
     * such as an Activity; the request itself uses getActivity(), and start is not read.
     */
    public void getVid_first(int start, String search ,  final Context context) {

        // A new dialog is made on each call and stored in the field; both callbacks dismiss it, so
        // it closes whether the request succeeds or fails.
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Loading");
        progressDialog.show();

        CallingwebservicesDailyVideoSearch.getInstance().getmydailyvideosearchmodel(getActivity(), "id,thumbnail_url,title", "pk",
                search, currentPage, new ResponseChecker() {
            @Override
            public void onSuccess(Object response) {

                progressDialog.dismiss();
                MainDailySearchModel mainDailySearchModel=(MainDailySearchModel)response;
                // toprec1 is rebuilt for each response, and addAll below puts it in place of the
                // adapter's earlier rows.
                toprec1.clear();
                try {
                    // If this throws, for example when the response is null, toprec keeps the
                    // previous response's list, and the loop below converts that list again.
                    toprec = mainDailySearchModel.getList();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                for (int i = 0; i < toprec.size(); i++) {
                    // Each item gets its own try so that one bad item is left out and the rest are
                    // still shown; a null thumbnail URL, for instance, makes replaceAll throw.
                    try {
                        VideoDownloaderTopDownloadRecord topRec = new VideoDownloaderTopDownloadRecord();
                        topRec.setPostTitle(toprec.get(i).getTitle());
                        String key = toprec.get(i).getThumbnailUrl();
                        // Removes every pair of adjacent single quotes; for example a''b becomes
                        // ab.
                        topRec.setMetaKey(key.replaceAll("''", ""));
                        // The stored link is a fixed video page prefix followed by the item's id.
                        topRec.setMetaValue("https://www.dailymotion.com/video/"+ toprec.get(i).getId());

                        toprec1.add(topRec);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                int count = toprec1.size();
                adapter_recyclerViewVidSearch.addAll(toprec1);

            }

            @Override
            public void onFail(Object response) {

                // On failure only the dialog is closed, and the list keeps whatever it showed
                // before.
                progressDialog.dismiss();
            }
        });

    }

}
