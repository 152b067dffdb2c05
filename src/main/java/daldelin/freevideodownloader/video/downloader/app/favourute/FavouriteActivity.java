/*
 * Builds the favourites screen by giving its ViewPager a SectionsPagerAdapter backed by this
 * activity's fragment manager, then binding the tab strip to that pager.
 */
package daldelin.freevideodownloader.video.downloader.app.favourute;

import daldelin.freevideodownloader.video.downloader.app.R;
import daldelin.freevideodownloader.video.downloader.app.favourute.ui.main.SectionsPagerAdapter;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/**
 * Favourites: the history with a star per row, and a form to add a link.
 */
public class FavouriteActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favourite);
        ViewPager view_pager_fav = findViewById(R.id.view_pager_fav);
        view_pager_fav.setAdapter(new SectionsPagerAdapter(this, getSupportFragmentManager()));
        TabLayout tabs_fav = findViewById(R.id.tabs_fav);
        // The tab strip takes its tabs and titles from the adapter's pages, and choosing a tab
        // moves the pager to that page.
        tabs_fav.setupWithViewPager(view_pager_fav);
    }
}
