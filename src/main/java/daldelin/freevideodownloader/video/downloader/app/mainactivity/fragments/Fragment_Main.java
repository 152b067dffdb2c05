package daldelin.freevideodownloader.video.downloader.app.mainactivity.fragments;

import daldelin.freevideodownloader.video.downloader.app.R;
import daldelin.freevideodownloader.video.downloader.app.likee.MyWebView;
import daldelin.freevideodownloader.video.downloader.app.likee.WebViewCallBacks;
import daldelin.freevideodownloader.video.downloader.app.mainactivity.fragments.adapter.SitesRecyclerViewCategory;
import daldelin.freevideodownloader.video.downloader.app.mainactivity.fragments.model.MainSitesModel;
import daldelin.freevideodownloader.video.downloader.app.shareddatabse.TinyDB;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * The "Tabs" page: the grid of sites and, over it, the in-app browser. Each browser tab is a
 * MyWebView stacked in browser_container; only the newest one is visible.
 */
public class Fragment_Main extends Fragment implements WebViewCallBacks {

    RecyclerView rec_sites;
    FrameLayout browser_container;
    SitesRecyclerViewCategory sitesAdapter;
    TinyDB tinyDB;
    ArrayList<MyWebView> tabs = new ArrayList<>();
    /**
     * A link asked for before the view exists; it opens once the view is created.
     */
    String pending_link;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        tinyDB = new TinyDB(getActivity());
        rec_sites = view.findViewById(R.id.rec_sites);
        browser_container = view.findViewById(R.id.browser_container);
        rec_sites.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        sitesAdapter = new SitesRecyclerViewCategory(getActivity());
        rec_sites.setAdapter(sitesAdapter);
        if (pending_link != null) {
            openLink(pending_link, false);
            pending_link = null;
        }
        return view;
    }

    /**
     * Rebuilt on every resume, so favourites saved on the favourites screen show up.
     */
    @Override
    public void onResume() {
        super.onResume();
        sitesAdapter.addAll(sitesList());
    }

    /**
     * The built-in sites, the entries that open their own screens, then the saved favourites. The
     * three favourite lists are parallel: link, Base64 icon and title at one index are one entry.
     */
    ArrayList<MainSitesModel> sitesList() {
        MainSitesModel.MovieType one = MainSitesModel.MovieType.ONE_ITEM;
        ArrayList<MainSitesModel> sites = new ArrayList<>();
        sites.add(new MainSitesModel("Dailymotion", R.drawable.site_dailymotion, "https://www.dailymotion.com", one));
        sites.add(new MainSitesModel("Vimeo", R.drawable.site_vimeo, "https://vimeo.com", one));
        sites.add(new MainSitesModel("Facebook", R.drawable.site_facebook, "https://m.facebook.com", one));
        sites.add(new MainSitesModel("Instagram", R.drawable.site_instagram, "https://www.instagram.com", one));
        sites.add(new MainSitesModel("Twitter", R.drawable.site_twitter, "https://mobile.twitter.com", one));
        sites.add(new MainSitesModel("Ted", R.drawable.site_ted, "https://www.ted.com", one));
        sites.add(new MainSitesModel("Whatsapp", R.drawable.site_whatsapp, "", one));
        sites.add(new MainSitesModel("Tiktok", R.drawable.site_tiktok, "", one));
        sites.add(new MainSitesModel("likee", R.drawable.site_likee, "", one));
        sites.add(new MainSitesModel("Add Link", R.drawable.site_add_link, "", one));
        ArrayList<String> links = tinyDB.getListString(Constant.favoutiearray);
        ArrayList<String> icons = tinyDB.getListString(Constant.favoutiearraybitmaps);
        ArrayList<String> titles = tinyDB.getListString(Constant.favoutie_title);
        for (int i = 0; i < links.size() && i < icons.size() && i < titles.size(); i++) {
            sites.add(new MainSitesModel(titles.get(i), icons.get(i), links.get(i), one));
        }
        return sites;
    }

    /**
     * Loads url in the newest tab, or in a new tab when newTab is set or no tab is open. Before the
     * view exists the link is kept and opened in onCreateView.
     */
    public void openLink(String url, boolean newTab) {
        if (browser_container == null) {
            pending_link = url;
            return;
        }
        if (newTab || tabs.isEmpty()) {
            MyWebView webView = new MyWebView(getActivity(), this);
            if (!tabs.isEmpty()) {
                tabs.get(tabs.size() - 1).setVisibility(View.GONE);
            }
            tabs.add(webView);
            browser_container.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        browser_container.setVisibility(View.VISIBLE);
        tabs.get(tabs.size() - 1).loadUrl(url);
    }

    /**
     * Closes the newest tab and shows the one below it; after the last tab the grid shows again.
     * Returns false when no tab was open.
     */
    public boolean closeTab() {
        if (tabs.isEmpty()) {
            return false;
        }
        MyWebView webView = tabs.remove(tabs.size() - 1);
        browser_container.removeView(webView);
        webView.destroy();
        if (tabs.isEmpty()) {
            browser_container.setVisibility(View.GONE);
        } else {
            tabs.get(tabs.size() - 1).setVisibility(View.VISIBLE);
        }
        return true;
    }

    /**
     * Appends each page the browser finishes to the three parallel history lists, with its title
     * ("null" when unknown) and its favicon as Base64 ("" when there is none).
     */
    @Override
    public void pageLoadingFinished(WebView view, String url) {
        if (url == null || url.equals("about:blank")) {
            return;
        }
        ArrayList<String> links = tinyDB.getListString(Constant.historyarray);
        ArrayList<String> titles = tinyDB.getListString(Constant.history_title);
        ArrayList<String> icons = tinyDB.getListString(Constant.historyarraybitmaps);
        links.add(url);
        titles.add(String.valueOf(view.getTitle()));
        Bitmap favicon = view.getFavicon();
        String icon = "";
        if (favicon != null) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            favicon.compress(Bitmap.CompressFormat.PNG, 100, baos);
            icon = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
        }
        icons.add(icon);
        tinyDB.putListString(Constant.historyarray, links);
        tinyDB.putListString(Constant.history_title, titles);
        tinyDB.putListString(Constant.historyarraybitmaps, icons);
    }

    @Override
    public void onLoadResourceCalled(WebView view, String url) {
    }

    @Override
    public void updateProgress(int progress) {
    }

    @Override
    public void downLoadListenerCalled(String url, String mimetype, long contentLength) {
    }

    @Override
    public void pageLoadingStarted(String url, Bitmap favorIcon) {
    }
}
