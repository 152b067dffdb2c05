/*
 * Inflates a layout with a tab bar and a pager, gives the pager an adapter that builds the history
 * fragment for page 0 and the bookmark fragment for page 1, and ties the tabs to the pager so each
 * tab shows its page's title.
 */
package daldelin.freevideodownloader.video.downloader.app.mainactivity.hisbook.ui.main;

import daldelin.freevideodownloader.video.downloader.app.R;
import daldelin.freevideodownloader.video.downloader.app.histbook.Fragment_Bookmark;
import daldelin.freevideodownloader.video.downloader.app.histbook.Fragment_History;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/**
 * The "Bookmarks" page of the main screen: history and bookmarks as two child pages.
 */
public class PlaceholderFragmentHisBook extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_his_book, container, false);
        ViewPager view_pager_hisbook = view.findViewById(R.id.view_pager_hisbook);
        TabLayout tabs_hisbook = view.findViewById(R.id.tabs_hisbook);
        // The child fragment manager owns the pages because they live inside this fragment; with
        // this behavior only the page on screen is resumed, while its neighbour stays started.
        view_pager_hisbook.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                if (position == 0) {
                    return Fragment_History.newInstance("", "");
                }
                return Fragment_Bookmark.newInstance("", "");
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return position == 0 ? "History" : "Bookmarks";
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
        // Creates one tab per page, "History" then "Bookmarks", and keeps the selected tab and the
        // shown page in step.
        tabs_hisbook.setupWithViewPager(view_pager_hisbook);
        return view;
    }
}
