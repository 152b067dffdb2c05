/*
 * Shows a swipeable intro carousel of pages and then hands off to MainActivity. onCreate builds
 * the page models through initModelArray, gives them to the pager adapter and the circle
 * indicator, and keeps everything in step through currentPage. Swipes update currentPage through
 * the page-change listener. The bottom button either moves to the next page or, on the last page,
 * sets the Pref_Splash_pager flag in TinyDB and opens MainActivity. The bottom texts carry
 * clickable spans or click listeners that open web pages with an ACTION_VIEW intent.
 */
package daldelin.freevideodownloader.video.downloader.app.splashpager;

import daldelin.freevideodownloader.video.downloader.app.R;
import daldelin.freevideodownloader.video.downloader.app.mainactivity.MainActivity;
import daldelin.freevideodownloader.video.downloader.app.mainactivity.fragments.Constant;
import daldelin.freevideodownloader.video.downloader.app.shareddatabse.TinyDB;
import daldelin.freevideodownloader.video.downloader.app.splashpager.adaptersplash.Splash_SlidingImage_Adapter;
import daldelin.freevideodownloader.video.downloader.app.splashpager.model.SplashPagerModel;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

public class SplashPagerActivity extends AppCompatActivity {

    /**
     * The page shown, kept per instance, so a reopened intro starts at page 0 with its pager.
     */
    private int currentPage;
    /**
     * Static, so it is shared by all instances. Each onCreate overwrites it with the list size,
     * and only the Update runnable reads it.
     */
    private static int NUM_PAGES;
    ViewPager pager_2;
    boolean is_check = false;
    TextView txt_bottom, txt_bottom_watermark, txt_button;
    TinyDB tinyDB;
    /**
     * Holds one model per pager position, so list index equals page index for the adapter, the
     * button label and the last-page check.
     */
    ArrayList<SplashPagerModel> splashPagerModelArrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.splashpager);

        // Must run before the adapter is built and before the get(0) calls below, because those
        // would throw on an empty list.
        initModelArray();
        tinyDB = new TinyDB(getApplicationContext());
        txt_button = findViewById(R.id.txt_button);
        txt_bottom = findViewById(R.id.txt_bottom);
        txt_bottom_watermark = findViewById(R.id.txt_bottom_watermark);

        pager_2 = findViewById(R.id.pager);
        is_check = tinyDB.getBoolean(Constant.Pref_Splash_pager);
        Splash_SlidingImage_Adapter splash_slidingImage_adapter = new Splash_SlidingImage_Adapter(getApplicationContext(), splashPagerModelArrayList);
        pager_2.setAdapter(splash_slidingImage_adapter);

        CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.indicator_2);
        indicator.setViewPager(pager_2);

        final float density = getResources().getDisplayMetrics().density;
        // Converts a 3 dp radius to pixels. For example, a density of 2.0 gives a 6 px dot radius.
        indicator.setRadius(3 * density);

        NUM_PAGES = splashPagerModelArrayList.size();
        // Page-advancing runnable; it is never scheduled
        final Handler handler = new Handler();
        final Runnable Update = new Runnable() {
            public void run() {
                if (currentPage == NUM_PAGES) {
                    currentPage = 0;
                }
                pager_2.setCurrentItem(currentPage++, true);
            }
        };

        txt_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Tests for the last index. With the four models built here, that is page 3, whose
                // button reads Done.
                if (currentPage == splashPagerModelArrayList.size() - 1) {
                    // Both branches open MainActivity and finish. They differ only in that the
                    // flag is written when it is not yet true.
                    if (tinyDB.getBoolean(Constant.Pref_Splash_pager))
                    {
                        Intent intent = new Intent(SplashPagerActivity.this, MainActivity.class);
                        startActivity(intent);
                        // Finishing removes the intro from the back stack, so Back from
                        // MainActivity does not return to it.
                        finish();
                    }
                    else {
                        tinyDB.putBoolean(Constant.Pref_Splash_pager, true);
                        Intent intent = new Intent(SplashPagerActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                } else {
                    // The pre-increment inside the assignment has a net effect of plus one, so
                    // page 1 becomes 2. Moving the pager then also fires onPageSelected with the
                    // same value.
                    currentPage = ++currentPage;
                    pager_2.setCurrentItem(currentPage);
                }
            }
        });
        // ViewPager does not report the initial page through onPageSelected, so page 0's label is
        // set here directly.
        txt_button.setText(splashPagerModelArrayList.get(0).getTxt_button());
        // Pager listener over indicator
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
            @Override
            public void onPageSelected(final int pos) {
                // Keeps currentPage in step with swipes, so the button's last-page check and its
                // next step start from the visible page.
                currentPage = pos;
                txt_button.setText(splashPagerModelArrayList.get(pos).getTxt_button());
            }
            @Override
            public void onPageScrollStateChanged(int state) { }
        });
        String privacy = "Agree to <u>Privacy Policy</u> and <u>Term of Service</u>";
        // Html.fromHtml drops the u tags, leaving the plain 43-character text "Agree to Privacy
        // Policy and Term of Service", and the span offsets below index into that text.
        SpannableString spannableString = new SpannableString(Html.fromHtml(privacy));
        ClickableSpan clickableSpanP = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://publisher.example/2020/06/privacy-policy.html"));
                startActivity(intent);
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                // Calling super keeps the default link styling, such as the underline, and only
                // the color is overridden afterwards.
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.tosprivacy));
            }
        };

        ClickableSpan clickableSpanT = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://publisher.example/2020/06/tos.html"));
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.tosprivacy));
            }
        };

        // The offsets follow from the stripped text. "Agree to " takes indices 0–8, so "Privacy
        // Policy" spans 9 to 23. " and " takes 23–27, so "Term of Service" spans 28 to 43, the end
        // of the text.
        spannableString.setSpan(clickableSpanP, 9, 23, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(clickableSpanT, 28, 43, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        txt_bottom.setText(spannableString);
        // Without LinkMovementMethod, taps on the TextView would not reach the ClickableSpans.
        txt_bottom.setMovementMethod(LinkMovementMethod.getInstance());
        // Sets the background color shown while a span is pressed.
        txt_bottom.setHighlightColor(ContextCompat.getColor(this, R.color.tosprivacy));

        // The watermark text comes only from page 0 and is not refreshed on page changes.
        SpannableString watermarkText = new SpannableString(splashPagerModelArrayList.get(0).getTxt_bottom_watermark());
        // Underlines the whole string, from 0 to its length, so it looks like a link. The tap
        // itself is handled by the view's click listener below.
        watermarkText.setSpan(new UnderlineSpan(), 0, watermarkText.length(), 0);
        txt_bottom_watermark.setText(watermarkText);


        txt_bottom_watermark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://publisher.example/2020/06/disclosure.html"));
                startActivity(intent);
            }
        });
    }

    private void initModelArray() {
        // Clearing first means a repeated call on the same instance rebuilds the list rather than
        // appending duplicate pages.
        splashPagerModelArrayList.clear();
        String[] bottom_watermark_txt = {"Disclosure", "Disclosure", "Disclosure", "Disclosure"};
        String[] button_txt = {"Next", "Next", "Next", "Done"};
        String[] tos_txt = {"", "", "", ""};
        String[] privacy_txt = {"", "", "", ""};
        String[] bottom_txt = {"Agree to <u>Privacy Policy</u> and <u>Term of Service</u>", "Agree to <u>Privacy Policy</u> and <u>Term of Service</u>", "Agree to <u>Privacy Policy</u> and <u>Term of Service</u>", "Agree to <u>Privacy Policy</u> and <u>Term of Service</u>"};
        String[] Title = {"Search", "Play Video", "Download Videos", "No Youtube Downloading"};
        String discription[] = {"Go to your Favourite Site and Search Videos", "Click on Video and Play Video" , "Click on Download Video button and start downloading videos", "Due to Legal restrictions , Videos of youtube cannot be downloaded"};
        int[] background = {R.drawable.splash_pager_gradient, R.drawable.splash_pager_gradient, R.drawable.splash_pager_gradient, R.drawable.splash_pager_gradient};
        int[] icon = {R.drawable.img1_logo, R.drawable.img2_logo , R.drawable.img3_logo, R.drawable.img4_logo};
        // The loop bound comes from Title, so every other parallel array must have at least as
        // many entries, or indexing throws.
        for (int i = 0; i < Title.length; i++) {
            SplashPagerModel splashPagerModel = new SplashPagerModel();
            splashPagerModel.setSplashpager_back(getResources().getDrawable(background[i]));
            splashPagerModel.setSplashpager_icon(getResources().getDrawable(icon[i]));
            splashPagerModel.setTxt_title(Title[i]);
            splashPagerModel.setTxt_title_discription(discription[i]);
            // The last button_txt entry, Done, is the label that onPageSelected shows on the final
            // page.
            splashPagerModel.setTxt_button(button_txt[i]);
            splashPagerModel.setTxt_privacy_link(privacy_txt[i]);
            splashPagerModel.setTxt_tos_link(tos_txt[i]);
            splashPagerModel.setTxt_bottom(bottom_txt[i]);
            splashPagerModel.setTxt_bottom_watermark(bottom_watermark_txt[i]);
            splashPagerModelArrayList.add(splashPagerModel);

        }
    }
}
