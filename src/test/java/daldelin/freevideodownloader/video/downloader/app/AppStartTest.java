/*
 * Runs the intro pager and then the main screen under Robolectric and checks what the user sees.
 * The first test clicks the intro's one button page by page, reads the intent that the last click
 * starts, and builds MainActivity from that same intent to check its three tabs. The second test
 * leaves an intro on page 2 and destroys it, then checks that a new intro starts from page 0, so a
 * single click lands on page 1.
 */
package daldelin.freevideodownloader.video.downloader.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import daldelin.freevideodownloader.video.downloader.app.mainactivity.MainActivity;
import daldelin.freevideodownloader.video.downloader.app.splashpager.SplashPagerActivity;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * The intro's button steps through its four pages, then opens the main screen with its tabs.
     */
    @Test
    public void introLeadsToMainScreenWithThreeTabs() {
        SplashPagerActivity splash = Robolectric.buildActivity(SplashPagerActivity.class).setup().get();
        TextView button = splash.findViewById(R.id.txt_button);
        // Three clicks move the pager from page 0 to page 3, and the label is checked before each
        // one, so "Next" must show on pages 0, 1 and 2.
        for (int i = 0; i < 3; i++) {
            assertEquals("Next", button.getText().toString());
            button.performClick();
            // Running what the click left queued on the main looper lets the next label check see
            // the new page.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Done", button.getText().toString());
        button.performClick();

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Building MainActivity from the intent the intro started gives it the same extras and
        // flags.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        TabLayout tabs = main.get().findViewById(R.id.tabs);
        // The titles are read through getString, so the checks follow the string resources and
        // only fix the order: tabs, progress, then bookmarks.
        assertEquals(3, tabs.getTabCount());
        assertEquals(main.get().getString(R.string.tabs), tabs.getTabAt(0).getText().toString());
        assertEquals(main.get().getString(R.string.progress), tabs.getTabAt(1).getText().toString());
        assertEquals(main.get().getString(R.string.bookmarksshow), tabs.getTabAt(2).getText().toString());
    }

    /** An intro left on a later page and opened again starts over: its button steps to page 1. */
    @Test
    public void reopenedIntroStepsFromFirstPage() {
        ActivityController<SplashPagerActivity> left = Robolectric.buildActivity(SplashPagerActivity.class).setup();
        ((ViewPager) left.get().findViewById(R.id.pager)).setCurrentItem(2, false);
        // Destroying the first intro makes the next build a new instance rather than a resumed
        // one.
        left.pause().stop().destroy();

        SplashPagerActivity splash = Robolectric.buildActivity(SplashPagerActivity.class).setup().get();
        splash.findViewById(R.id.txt_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((ViewPager) splash.findViewById(R.id.pager)).getCurrentItem());
    }
}
