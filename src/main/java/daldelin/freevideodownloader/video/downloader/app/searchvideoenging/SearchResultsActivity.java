package daldelin.freevideodownloader.video.downloader.app.searchvideoenging;

import daldelin.freevideodownloader.video.downloader.app.R;
import daldelin.freevideodownloader.video.downloader.app.searchvideoenging.frag.DailyMotionVideoSearchFragment;
import daldelin.freevideodownloader.video.downloader.app.searchvideoenging.pageradap.SimpleFragmentPagerAdapter;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

/**
 * The results page of a video search: a pager with the Dailymotion search page, which searches
 * for the words of the "search" extra as soon as the pager has created it.
 */
public class SearchResultsActivity extends AppCompatActivity {

    ViewPager view_pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_results);
        view_pager = findViewById(R.id.view_pager);
        view_pager.setAdapter(new SimpleFragmentPagerAdapter(this, getSupportFragmentManager()));
        // The pager adds its page at its first layout, and this runs after that layout. The page
        // is found by type, since Glide adds a fragment of its own.
        view_pager.post(new Runnable() {
            @Override
            public void run() {
                for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                    if (fragment instanceof DailyMotionVideoSearchFragment) {
                        ((DailyMotionVideoSearchFragment) fragment).getVid_first(0, getIntent().getStringExtra("search"), SearchResultsActivity.this);
                    }
                }
            }
        });
    }
}
