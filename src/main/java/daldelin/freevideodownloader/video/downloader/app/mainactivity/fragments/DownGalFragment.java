package daldelin.freevideodownloader.video.downloader.app.mainactivity.fragments;

import daldelin.freevideodownloader.video.downloader.app.R;
import daldelin.freevideodownloader.video.downloader.app.mainactivity.WalletMainActivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/**
 * The main screen's "Progress" page. It holds the downloaded videos and the downloaded audio as
 * two child pages under a "Video" / "Audio" tab strip, and a lock control that opens the private
 * folder (WalletMainActivity).
 */
public class DownGalFragment extends Fragment {

    View rootView;
    ViewPager viewPager;
    TabLayout tabLayout;
    ImageView img_lock;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_down_gal, container, false);

        viewPager = rootView.findViewById(R.id.view_pager_gal);
        tabLayout = rootView.findViewById(R.id.tab_layout_gal);
        img_lock = rootView.findViewById(R.id.img_lock);

        // The pages live in this fragment's own manager, so they come and go with it.
        viewPager.setAdapter(new GalPagerAdapter(getChildFragmentManager()));
        // The tab titles come from the adapter's getPageTitle.
        tabLayout.setupWithViewPager(viewPager);

        img_lock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), WalletMainActivity.class));
            }
        });

        return rootView;
    }

    /**
     * Two pages: position 0 is the video gallery, position 1 the audio gallery. Only the page on
     * screen is moved to RESUMED, so each gallery rescans its folder when it is shown.
     */
    static class GalPagerAdapter extends FragmentPagerAdapter {

        GalPagerAdapter(FragmentManager fm) {
            super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return new VideoGalFragment();
            }
            return new AudioGalFragment();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (position == 0) {
                return "Video";
            }
            return "Audio";
        }

        @Override
        public int getCount() {
            return 2;
        }
    }
}
