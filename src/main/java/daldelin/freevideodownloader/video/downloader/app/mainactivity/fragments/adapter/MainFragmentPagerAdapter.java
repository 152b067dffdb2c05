/*
 * Supplies the three tabs of the main screen's pager: position 0 is a single Fragment_Main that is
 * also handed to MainActivity through setMainFragment, position 1 a new DownGalFragment, and
 * position 2 a new PlaceholderFragmentHisBook, fetched after MainActivity's putnullbadge is
 * called. Tab titles come from string resources, and the context given to the constructor must be
 * a MainActivity for positions 0 and 2.
 */
package daldelin.freevideodownloader.video.downloader.app.mainactivity.fragments.adapter;

import daldelin.freevideodownloader.video.downloader.app.R;
import daldelin.freevideodownloader.video.downloader.app.mainactivity.MainActivity;
import daldelin.freevideodownloader.video.downloader.app.mainactivity.fragments.DownGalFragment;
import daldelin.freevideodownloader.video.downloader.app.mainactivity.fragments.Fragment_Main;
import daldelin.freevideodownloader.video.downloader.app.mainactivity.fragments.VideoGalFragment;
import daldelin.freevideodownloader.video.downloader.app.mainactivity.hisbook.ui.main.PlaceholderFragmentHisBook;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class MainFragmentPagerAdapter extends FragmentPagerAdapter {
    private Context mContext;
    private String stra;
    /**
     * Created once with the adapter, so every call of getItem(0) returns the same instance to both
     * the pager and MainActivity.
     */
    Fragment_Main fragment_main=new Fragment_Main();

    public MainFragmentPagerAdapter(Context context,FragmentManager fm){
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page is moved to RESUMED;
        // neighbouring pages stay at STARTED.
        super(fm,FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mContext=context;
    }
    @Override
    public Fragment getItem(int position) {
        // Positions 0 and 2 cast the context to MainActivity, so any other context throws
        // ClassCastException here.
        if(position==0){


            ((MainActivity) mContext).setMainFragment(fragment_main);
            return fragment_main;
        }else if(position==1) {
            return new DownGalFragment();

        }else if(position==2){

            ((MainActivity) mContext).putnullbadge();
            return new PlaceholderFragmentHisBook();
        }
        return new VideoGalFragment();
    }
    @Override
    public CharSequence getPageTitle(int position) {
        switch (position){
            case 0:
                return  mContext.getString(R.string.tabs);
            case 1:
                return mContext.getString(R.string.progress);
            case 2:
                return mContext.getString(R.string.bookmarksshow);
        }
        return null;
    }
    @Override
    public int getCount() {
        // Three pages, so the pager only asks getItem and getPageTitle for positions 0 to 2.
        return 3;
    }
}
