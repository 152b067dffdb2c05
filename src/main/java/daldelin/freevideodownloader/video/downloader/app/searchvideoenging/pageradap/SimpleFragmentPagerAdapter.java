/*
 * Gives a view pager exactly one page. getCount returns 1, getItem builds a new
 * DailyMotionVideoSearchFragment, and getPageTitle returns the searchdaily string for position 0
 * and null for any other position.
 */
package daldelin.freevideodownloader.video.downloader.app.searchvideoenging.pageradap;

import daldelin.freevideodownloader.video.downloader.app.R;
import daldelin.freevideodownloader.video.downloader.app.searchvideoenging.frag.DailyMotionVideoSearchFragment;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class SimpleFragmentPagerAdapter extends FragmentPagerAdapter {

    private Context mContext;
    private String title;

    public SimpleFragmentPagerAdapter(Context context, FragmentManager fm) {
        super(fm);

        // The context is kept only to look up the page title string.
        mContext = context;
    }

    @Override
    public Fragment getItem(int position) {

        // This builds a fresh fragment on each call, separate from the instance that
        // DailyMotionVideoSearchFragment.getInstance keeps.
        return new DailyMotionVideoSearchFragment();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {

            case 0:
                return mContext.getString(R.string.searchdaily);
        }
        return null;
    }

    @Override
    public int getCount() {
        return 1;
    }

}
