/*
 * Robolectric tests that drive the favourites screens through their real views and then read back
 * what those screens stored in TinyDB. A favourite is kept across three lists under Constant keys
 * (URLs, titles and icon strings), matched by index, so the tests check all three together. Where
 * a test needs stored data, it first builds an activity without setup only to get a Context for
 * TinyDB. It writes the lists, then builds and sets up a second activity so its screens load that
 * data.
 */
package daldelin.freevideodownloader.video.downloader.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import daldelin.freevideodownloader.video.downloader.app.favourute.FavouriteActivity;
import daldelin.freevideodownloader.video.downloader.app.favourute.ui.main.FavFragment;
import daldelin.freevideodownloader.video.downloader.app.histbook.Fragment_History_fav;
import daldelin.freevideodownloader.video.downloader.app.mainactivity.MainActivity;
import daldelin.freevideodownloader.video.downloader.app.mainactivity.fragments.Constant;
import daldelin.freevideodownloader.video.downloader.app.shareddatabse.TinyDB;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {

    /**
     * The grid's "Add Link" opens the favourites screen; an empty name is refused, a name and link
     * are stored (with no icon when none can be fetched) and show in the grid, which opens them.
     */
    @Test
    public void addFavouriteShowsInGridAndOpens() throws Exception {
        // The controller is kept because the grid is checked again only after this same activity
        // has been paused and resumed below.
        ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainController.get();
        Ui.idle();
        // Robolectric only records the started intent and does not launch the favourites screen,
        // which is why the test builds that screen itself next.
        Ui.site(main, "Add Link").performClick();
        assertEquals(FavouriteActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        FavouriteActivity fav = Robolectric.buildActivity(FavouriteActivity.class).setup().get();
        ((ViewPager) fav.findViewById(R.id.view_pager_fav)).setCurrentItem(1);
        Ui.idle();
        View form = Ui.fragment(fav.getSupportFragmentManager(), FavFragment.class).getView();
        ((EditText) form.findViewById(R.id.et_paster_url)).setText("example.com");
        // Only the URL is filled in at this point, so this submit must be refused.
        form.findViewById(R.id.txt_yes).performClick();
        assertEquals("Name Field is Empty", ShadowToast.getTextOfLatestToast());
        TinyDB db = new TinyDB(fav);
        assertTrue(db.getListString(Constant.favoutiearray).isEmpty());

        // Nothing listens on this local port, so no favicon can be fetched.
        ((EditText) form.findViewById(R.id.et_paster_name)).setText("Local");
        ((EditText) form.findViewById(R.id.et_paster_url)).setText("http://127.0.0.1:9/page");
        form.findViewById(R.id.txt_yes).performClick();
        // The name field is cleared as soon as Yes is pressed, but the lists are written only once
        // the icon attempt ends, which is why the loop below polls for them.
        assertEquals("", ((EditText) form.findViewById(R.id.et_paster_name)).getText().toString());
        // Polls every 10 ms for up to 10000 ms until the URL list gets an entry, idling between
        // checks so work handed back to the main thread can finish.
        long deadline = System.currentTimeMillis() + 10000;
        while (db.getListString(Constant.favoutiearray).isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
            Ui.idle();
        }
        assertEquals(Arrays.asList("http://127.0.0.1:9/page"), db.getListString(Constant.favoutiearray));
        assertEquals(Arrays.asList("Local"), db.getListString(Constant.favoutie_title));
        // With no icon, the icon list holds an empty string rather than skipping the slot, so all
        // three lists stay the same length.
        assertEquals(Arrays.asList(""), db.getListString(Constant.favoutiearraybitmaps));

        // The grid shows the new entry only after the main screen goes through pause and resume.
        mainController.pause().resume();
        Ui.idle();
        Ui.site(main, "Local").performClick();
        // A tile tap loads its URL in the WebView that is the browser container's first child.
        ViewGroup browser = main.findViewById(R.id.browser_container);
        assertEquals("http://127.0.0.1:9/page", shadowOf((WebView) browser.getChildAt(0)).getLastLoadedUrl());
    }

    /**
     * The star on a history row adds the entry to the favourites and a second tap removes it.
     */
    @Test
    public void starTogglesHistoryEntryInFavourites() {
        // Built without setup: this activity only serves as a Context, so the history can be
        // written before any screen reads it.
        FavouriteActivity fav = Robolectric.buildActivity(FavouriteActivity.class).get();
        TinyDB db = new TinyDB(fav);
        db.putListString(Constant.historyarray, new ArrayList<>(Arrays.asList("https://www.one.com", "https://www.two.com")));
        db.putListString(Constant.history_title, new ArrayList<>(Arrays.asList("One", "Two")));
        db.putListString(Constant.historyarraybitmaps, new ArrayList<>(Arrays.asList("", "")));
        fav = Robolectric.buildActivity(FavouriteActivity.class).setup().get();
        Ui.idle();
        RecyclerView rows = Ui.fragment(fav.getSupportFragmentManager(), Fragment_History_fav.class).getView().findViewById(R.id.rec_history);
        // Row 0 shows "Two", the last stored entry, so the newest entry is on top and row 0
        // matches index 1 of the stored lists.
        assertEquals("Two", ((TextView) rows.getChildAt(0).findViewById(R.id.txt_name)).getText().toString());
        View star = rows.getChildAt(0).findViewById(R.id.img_radio_longplay);
        // The first tap copies that entry's URL and title onto the end of the favourite lists.
        star.performClick();
        assertEquals(Arrays.asList("https://www.two.com"), db.getListString(Constant.favoutiearray));
        assertEquals(Arrays.asList("Two"), db.getListString(Constant.favoutie_title));
        star.performClick();
        assertTrue(db.getListString(Constant.favoutiearray).isEmpty());
    }

    /**
     * Removing a favourite by its star drops its own title, even when another favourite has the
     * same title (both untitled).
     */
    @Test
    public void unstarKeepsOtherFavouritesTitles() {
        FavouriteActivity fav = Robolectric.buildActivity(FavouriteActivity.class).get();
        TinyDB db = new TinyDB(fav);
        db.putListString(Constant.historyarray, new ArrayList<>(Arrays.asList("https://www.three.org")));
        db.putListString(Constant.history_title, new ArrayList<>(Arrays.asList("null")));
        db.putListString(Constant.historyarraybitmaps, new ArrayList<>(Arrays.asList("")));
        db.putListString(Constant.favoutiearray, new ArrayList<>(Arrays.asList("https://www.one.org", "https://www.two.org", "https://www.three.org")));
        // Two favourites share the title "null", at index 0 and at index 2.
        db.putListString(Constant.favoutie_title, new ArrayList<>(Arrays.asList("null", "Two", "null")));
        db.putListString(Constant.favoutiearraybitmaps, new ArrayList<>(Arrays.asList("", "", "")));
        fav = Robolectric.buildActivity(FavouriteActivity.class).setup().get();
        Ui.idle();
        RecyclerView rows = Ui.fragment(fav.getSupportFragmentManager(), Fragment_History_fav.class).getView().findViewById(R.id.rec_history);
        // The only history row is three.org, which is favourite index 2.
        rows.getChildAt(0).findViewById(R.id.img_radio_longplay).performClick();
        assertEquals(Arrays.asList("https://www.one.org", "https://www.two.org"), db.getListString(Constant.favoutiearray));
        // Worked case: dropping index 2 from every list leaves the titles ["null", "Two"].
        // Dropping the first "null" by value would leave ["Two", "null"], which no longer lines up
        // with the URLs.
        assertEquals(Arrays.asList("null", "Two"), db.getListString(Constant.favoutie_title));
    }

    /**
     * A link typed without its scheme gives no image instead of a crash.
     */
    @Test
    public void downloadImageOfLinkWithoutSchemeGivesNull() {
        // Without a scheme the string is not a usable URL, and downloadImage must return null
        // rather than throw.
        assertNull(new FavFragment().downloadImage("www.example.com/logo.png"));
    }
}
