/*
 * Builds intro pages for a ViewPager from a list of SplashPagerModel: instantiateItem inflates a
 * page, fills its two images and two texts from the model at that position and attaches it, and
 * destroyItem detaches it when the pager lets it go. The page view is also the key the pager
 * keeps, which isViewFromObject checks by identity.
 */
package daldelin.freevideodownloader.video.downloader.app.splashpager.adaptersplash;

import daldelin.freevideodownloader.video.downloader.app.R;
import daldelin.freevideodownloader.video.downloader.app.splashpager.model.SplashPagerModel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

/**
 * One intro page per model: background, icon, title and description.
 */
public class Splash_SlidingImage_Adapter extends PagerAdapter {

    Context context;
    ArrayList<SplashPagerModel> splashPagerModelArrayList;

    public Splash_SlidingImage_Adapter(Context context, ArrayList<SplashPagerModel> splashPagerModelArrayList) {
        this.context = context;
        this.splashPagerModelArrayList = splashPagerModelArrayList;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // attachToRoot is false so the page is added only once, by the addView below.
        View page = LayoutInflater.from(context).inflate(R.layout.splashpager_item, container, false);
        // The position comes from the pager and is below getCount, so it indexes the list.
        SplashPagerModel model = splashPagerModelArrayList.get(position);
        ((ImageView) page.findViewById(R.id.img_splash_back)).setImageDrawable(model.getSplashpager_back());
        ((ImageView) page.findViewById(R.id.img_splash_icon)).setImageDrawable(model.getSplashpager_icon());
        ((TextView) page.findViewById(R.id.txt_splash_title)).setText(model.getTxt_title());
        ((TextView) page.findViewById(R.id.txt_splash_discription)).setText(model.getTxt_title_discription());
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return splashPagerModelArrayList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
