/*
 * Shows results from a second search service in the same vertical list layout. onCreateView
 * attaches a new adapter, and getVid_first later fills it. getVid_first sends only the search
 * text, with no page number and no progress dialog, through a shared web-service object. On
 * success each result's meta_value is split on a pipe into an image URL and a second value, and
 * the order of the two parts is chosen by the image file extension. The resulting records then go
 * to the adapter.
 */
package daldelin.freevideodownloader.video.downloader.app.searchvideoenging.frag;

import daldelin.freevideodownloader.video.downloader.app.R;
import daldelin.freevideodownloader.video.downloader.app.Retrofit.ResponseChecker;
import daldelin.freevideodownloader.video.downloader.app.searchvideoenging.RecyclerViewVidSearch;
import daldelin.freevideodownloader.video.downloader.app.searchvideoenging.Retoo.CallingwebservicesHitHotMain;
import daldelin.freevideodownloader.video.downloader.app.searchvideoenging.model.MainHitHotSearchModel;
import daldelin.freevideodownloader.video.downloader.app.searchvideoenging.model.SEARCHVIDEO;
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

public class HitHotVideoSearchFragment extends Fragment {

    /**
     * Holds the object that getInstance returns, kept across views because it is static.
     */
    private static HitHotVideoSearchFragment hitHotVideoSearchFragment;

    /**
     * Set in onCreateView and used by the success callback, so the view must be created before a
     * response arrives; until then it is null.
     */
    private RecyclerViewVidSearch adapter_recyclerViewVidSearchhithot;
    LinearLayoutManager linearLayoutManager;
    GridLayoutManager gridLayoutManager;
    RecyclerView recyclerView;
    ProgressDialog progressDialog;
    private int currentPage = 1;
    private int TOTAL_PAGES = 50;
    private boolean isLastPagetrending = false;

    /**
     * Raw items of the last response read successfully.
     */
    private ArrayList<SEARCHVIDEO> toprec = new ArrayList<SEARCHVIDEO>();
    /**
     * Reused for every response and cleared first, so only the current response's records are
     * passed on.
     */
    private ArrayList<VideoDownloaderTopDownloadRecord> toprec1 = new ArrayList<VideoDownloaderTopDownloadRecord>();


    public HitHotVideoSearchFragment() {
        // Required empty public constructor
    }

    /**
     * Creates one shared instance on the first call and reuses it afterwards.
     */
    public static HitHotVideoSearchFragment getInstance() {
        if (hitHotVideoSearchFragment == null) {
            hitHotVideoSearchFragment = new HitHotVideoSearchFragment();
        }
        return hitHotVideoSearchFragment;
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
        adapter_recyclerViewVidSearchhithot = new RecyclerViewVidSearch(getActivity());
        recyclerView.setAdapter(adapter_recyclerViewVidSearchhithot);

        return rootView;
    }


    /**
     * Only the search text is used here; start and context are not read, and the request gets its
     * context from getActivity().
     */
    public void getVid_first(int start, String search, Context context) {


        CallingwebservicesHitHotMain.getInstance().getmyHitHotVideomodel(getActivity(),  search, new ResponseChecker() {
            @Override
            public void onSuccess(Object response) {

                MainHitHotSearchModel mainHitHotSearchModel = (MainHitHotSearchModel) response;

                toprec1.clear();
                try {
                    // If this throws, for example on a null response, toprec still holds the
                    // previous response's items, and they are converted again.
                    toprec = mainHitHotSearchModel.getSEARCHVIDEO();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                for (int i = 0; i < toprec.size(); i++) {
                    // A meta_value with no pipe gives a one-element array, so vs[1] throws and
                    // that item is skipped; a null meta_value is skipped the same way.
                    try {
                        VideoDownloaderTopDownloadRecord topRec = new VideoDownloaderTopDownloadRecord();
                        topRec.setPostTitle(toprec.get(i).getPostTitle());
                        String key = toprec.get(i).getMetaValue();
                        // split takes a regular expression, so the pipe is escaped; for example
                        // pic.jpg|abc gives ["pic.jpg", "abc"].
                        String vs[] = key.split("\\|");

                        // Only the four listed extensions count as an image, so a part ending in
                        // .jpeg or .Jpg falls to the else branch. For example, abc|pic.png gives
                        // metaValue abc and metaKey pic.png.
                        if(vs[0].endsWith(".jpg") || vs[0].endsWith(".png") || vs[0].endsWith(".JPG") || vs[0].endsWith(".PNG")){
                            topRec.setMetaKey(vs[0]);
                            topRec.setMetaValue(vs[1]);
                        }else{
                            topRec.setMetaValue(vs[0]);
                            topRec.setMetaKey(vs[1]);
                        }

                        toprec1.add(topRec);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                int count = toprec1.size();
                adapter_recyclerViewVidSearchhithot.addAll(toprec1);

            }

            @Override
            public void onFail(Object response) {

            }
        });

    }

}
