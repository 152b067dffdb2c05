package daldelin.freevideodownloader.video.downloader.app.mainactivity;

import daldelin.freevideodownloader.video.downloader.app.R;
import daldelin.freevideodownloader.video.downloader.app.mainactivity.fragments.Fragment_Main;
import daldelin.freevideodownloader.video.downloader.app.mainactivity.fragments.adapter.MainFragmentPagerAdapter;
import daldelin.freevideodownloader.video.downloader.app.searchvideoenging.SearchResultsActivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/**
 * The main screen: three tabs (sites and browser, downloads, history and bookmarks) in a
 * ViewPager.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Set when a video was handed to the player from the gallery.
     */
    public static boolean is_gallery_video_played = false;
    /**
     * Counts gallery item clicks, for the interstitial pacing.
     */
    public static int count = 0;
    public static boolean check_main_gal = false;

    ViewPager view_pager;
    TabLayout tabs;
    Fragment_Main fragment_main;
    EditText search_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        view_pager = findViewById(R.id.view_pager);
        tabs = findViewById(R.id.tabs);
        view_pager.setAdapter(new MainFragmentPagerAdapter(this, getSupportFragmentManager()));
        // all three pages stay alive, so the browser's tabs keep their container
        view_pager.setOffscreenPageLimit(2);
        tabs.setupWithViewPager(view_pager);
        search_text = findViewById(R.id.search_text);
        search_text.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                searchVideos();
                return true;
            }
        });
        findViewById(R.id.search_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchVideos();
            }
        });
    }

    /**
     * Opens the results page for the words in the search field; an empty field searches nothing.
     */
    void searchVideos() {
        String words = search_text.getText().toString().trim();
        if (!words.isEmpty()) {
            startActivity(new Intent(this, SearchResultsActivity.class).putExtra("search", words));
        }
    }

    /**
     * Called by the pager adapter with the "Tabs" page, which holds the browser.
     */
    public void setMainFragment(Fragment_Main fragment_main) {
        this.fragment_main = fragment_main;
    }

    /**
     * Clears the badge on the Bookmarks tab, if the tabs are set up and one is shown.
     */
    public void putnullbadge() {
        if (tabs != null && tabs.getTabAt(2) != null) {
            tabs.getTabAt(2).removeBadge();
        }
    }

    /**
     * Shows the "Tabs" page with the browser loading url in the current tab.
     */
    public void getmylink(String url) {
        view_pager.setCurrentItem(0);
        fragment_main.openLink(url, false);
    }

    /**
     * Opens url in a new browser tab; the current tab stays below it.
     */
    public void open_new_tab(String url) {
        view_pager.setCurrentItem(0);
        fragment_main.openLink(url, true);
    }

    /**
     * On the "Tabs" page Back closes the newest browser tab; with none open it leaves as usual.
     */
    @Override
    public void onBackPressed() {
        if (view_pager.getCurrentItem() == 0 && fragment_main != null && fragment_main.closeTab()) {
            return;
        }
        super.onBackPressed();
    }
}
