/*
 * Runs the main screen under Robolectric and checks its browser tabs together with the history and
 * bookmark lists kept in TinyDB. History is stored as three parallel lists under Constant keys
 * (links, titles, icons), where one index is one entry. Bookmarks use their own link and title
 * lists. Tests either seed these lists directly or produce entries through the UI, then read the
 * stored lists back. The helpers reach a list by paging the outer and inner pagers and laying out
 * its RecyclerView, and they find tabs as the children of browser_container.
 */
package daldelin.freevideodownloader.video.downloader.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import daldelin.freevideodownloader.video.downloader.app.histbook.Fragment_Bookmark;
import daldelin.freevideodownloader.video.downloader.app.histbook.Fragment_History;
import daldelin.freevideodownloader.video.downloader.app.likee.MyWebView;
import daldelin.freevideodownloader.video.downloader.app.mainactivity.MainActivity;
import daldelin.freevideodownloader.video.downloader.app.mainactivity.fragments.Constant;
import daldelin.freevideodownloader.video.downloader.app.mainactivity.hisbook.ui.main.PlaceholderFragmentHisBook;
import daldelin.freevideodownloader.video.downloader.app.shareddatabse.TinyDB;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BrowserHistoryTest {

    private MainActivity main() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Ui.idle();
        return main;
    }

    /**
     * Each child is cast to MyWebView, so a view of any other kind in the container fails the test
     * here. The list keeps child order, which puts the oldest tab at index 0.
     */
    private static ArrayList<MyWebView> tabs(MainActivity main) {
        ViewGroup browser = main.findViewById(R.id.browser_container);
        ArrayList<MyWebView> tabs = new ArrayList<>();
        for (int i = 0; i < browser.getChildCount(); i++) {
            tabs.add((MyWebView) browser.getChildAt(i));
        }
        return tabs;
    }

    /**
     * The newest tab of the browser on screen, checked to be shown with its container on the
     * "Tabs" page.
     */
    private static MyWebView shownTab(MainActivity main) {
        assertEquals(0, ((ViewPager) main.findViewById(R.id.view_pager)).getCurrentItem());
        assertEquals(View.VISIBLE, main.findViewById(R.id.browser_container).getVisibility());
        ArrayList<MyWebView> tabs = tabs(main);
        MyWebView tab = tabs.get(tabs.size() - 1);
        assertEquals(View.VISIBLE, tab.getVisibility());
        return tab;
    }

    /**
     * Goes to the BOOKMARKS tab and its page, as a finished tab tap does (page 0 leaves the screen).
     */
    private static RecyclerView list(MainActivity main, Class<?> page) {
        ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(2, false);
        Ui.idle();
        PlaceholderFragmentHisBook hisBook = Ui.fragment(main.getSupportFragmentManager(), PlaceholderFragmentHisBook.class);
        ((ViewPager) hisBook.getView().findViewById(R.id.view_pager_hisbook)).setCurrentItem(page == Fragment_History.class ? 0 : 1, false);
        Ui.idle();
        RecyclerView rv = Ui.fragment(hisBook.getChildFragmentManager(), page.asSubclass(androidx.fragment.app.Fragment.class)).getView().findViewById(R.id.rec_history);
        // A RecyclerView creates its rows only during layout, so it is measured and laid out at
        // 480 by 800 here; without this, getChildAt(0) would find no row to click.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        return rv;
    }

    /**
     * All three lists get the same length, so index i is one entry. For example, seedHistory(db,
     * "a", "b") stores the titles "title a" and "title b" and two empty icons.
     */
    private static void seedHistory(TinyDB db, String... links) {
        ArrayList<String> titles = new ArrayList<>();
        ArrayList<String> icons = new ArrayList<>();
        for (String link : links) {
            titles.add("title " + link);
            icons.add("");
        }
        db.putListString(Constant.historyarray, new ArrayList<>(Arrays.asList(links)));
        db.putListString(Constant.history_title, titles);
        db.putListString(Constant.historyarraybitmaps, icons);
    }

    /**
     * A site of the grid opens in the browser, the finished page is written to history, a history
     * row opens in the shown tab and then in a new tab over it, and Back closes the tabs one by one
     * back to the grid.
     */
    @Test
    public void gridLinkLoadsInBrowserAndHistoryOpensNewTab() {
        MainActivity main = main();
        Ui.site(main, "Vimeo").performClick();
        Ui.idle();
        MyWebView first = tabs(main).get(0);
        assertEquals("https://vimeo.com", shadowOf(first).getLastLoadedUrl());
        // Calling the client's onPageFinished directly is what writes the history entry here. The
        // stored link is the finished address, with its slash, not the one that was loaded.
        shadowOf(first).getWebViewClient().onPageFinished(first, "https://vimeo.com/");
        TinyDB db = new TinyDB(main);
        assertEquals(Arrays.asList("https://vimeo.com/"), db.getListString(Constant.historyarray));
        assertEquals(1, db.getListString(Constant.history_title).size());

        RecyclerView history = list(main, Fragment_History.class);
        // The button on a row opens that row's popup menu, and its items are then chosen by their
        // text.
        history.getChildAt(0).findViewById(R.id.img_radio_longplay).performClick();
        Ui.clickPopupItem("Open");
        assertEquals(first, shownTab(main));
        assertEquals("https://vimeo.com/", shadowOf(first).getLastLoadedUrl());

        history = list(main, Fragment_History.class);
        history.getChildAt(0).findViewById(R.id.img_radio_longplay).performClick();
        Ui.clickPopupItem("Open in new tab");
        // "Open in new tab" adds a second child after the first and hides the first one, so the
        // newest tab is the one shown.
        assertEquals(2, tabs(main).size());
        assertEquals(first, tabs(main).get(0));
        assertEquals("https://vimeo.com/", shadowOf(shownTab(main)).getLastLoadedUrl());
        assertEquals(View.GONE, first.getVisibility());

        // The first Back removes only the newest tab and shows the one beneath it. The second Back
        // removes the last tab and hides the container, leaving the activity open on the grid.
        main.onBackPressed();
        assertEquals(Arrays.asList(first), tabs(main));
        assertEquals(View.VISIBLE, first.getVisibility());
        main.onBackPressed();
        assertTrue(tabs(main).isEmpty());
        assertEquals(View.GONE, main.findViewById(R.id.browser_container).getVisibility());
        assertTrue(!main.isFinishing());
    }

    /**
     * History lists newest first with names taken from the link; deleting the newest row removes
     * that stored entry and no other.
     */
    @Test
    public void deletingHistoryRowRemovesTheEntryItShows() {
        MainActivity main = main();
        TinyDB db = new TinyDB(main);
        seedHistory(db, "https://www.first.com", "https://www.second.com", "https://www.third.com");
        db.putListString(Constant.history_title, new ArrayList<>(Arrays.asList("null", "null", "null")));
        RecyclerView history = list(main, Fragment_History.class);
        assertEquals("www.third", ((TextView) history.getChildAt(0).findViewById(R.id.txt_name)).getText().toString());

        history.getChildAt(0).findViewById(R.id.img_radio_longplay).performClick();
        Ui.clickPopupItem("Delete");
        // Deleting display row 0 removed the last stored element, so the reversed row index mapped
        // back to the right entry.
        assertEquals(Arrays.asList("https://www.first.com", "https://www.second.com"), db.getListString(Constant.historyarray));
        assertEquals(2, db.getListString(Constant.history_title).size());
        assertEquals(2, history.getAdapter().getItemCount());
    }

    /**
     * An untitled entry whose host has no ".com" is named by its host, not by the row it is shown
     * in after a delete.
     */
    @Test
    public void untitledHistoryRowWithoutComShowsItsHost() {
        MainActivity main = main();
        TinyDB db = new TinyDB(main);
        seedHistory(db, "https://www.example.org/page", "https://www.two.com");
        db.putListString(Constant.history_title, new ArrayList<>(Arrays.asList("null", "Two")));
        RecyclerView history = list(main, Fragment_History.class);
        history.getChildAt(0).findViewById(R.id.img_radio_longplay).performClick();
        Ui.clickPopupItem("Delete");
        history.layout(0, 0, 480, 800);
        assertEquals("www.example.org", ((TextView) history.getChildAt(0).findViewById(R.id.txt_name)).getText().toString());
    }

    /**
     * A history row added to bookmarks shows on the bookmarks page; deleting a bookmark row removes
     * the entry it shows, Open shows a bookmark in the tab opened before, and the bin clears all.
     */
    @Test
    public void bookmarkFromHistoryThenDelete() {
        MainActivity main = main();
        // Opening a site first creates a tab, which the bookmark's Open later reuses.
        Ui.site(main, "Vimeo").performClick();
        Ui.idle();
        TinyDB db = new TinyDB(main);
        seedHistory(db, "https://www.first.com", "https://www.second.com");
        RecyclerView history = list(main, Fragment_History.class);
        // Row 1 is first.com, the older entry, and it is bookmarked first, so the bookmark lists
        // keep stored order, with titles copied from history.
        history.getChildAt(1).findViewById(R.id.img_radio_longplay).performClick();
        Ui.clickPopupItem("Add to Bookmarks");
        history.getChildAt(0).findViewById(R.id.img_radio_longplay).performClick();
        Ui.clickPopupItem("Add to Bookmarks");
        assertEquals(Arrays.asList("https://www.first.com", "https://www.second.com"), db.getListString(Constant.bookmarkarray));
        assertEquals(Arrays.asList("title https://www.first.com", "title https://www.second.com"), db.getListString(Constant.bookmark_title));

        RecyclerView bookmarks = list(main, Fragment_Bookmark.class);
        // The bookmarks list also shows the newest first, so row 0 is second.com.
        assertEquals("title https://www.second.com", ((TextView) bookmarks.getChildAt(0).findViewById(R.id.txt_name)).getText().toString());
        bookmarks.getChildAt(0).findViewById(R.id.img_radio_longplay).performClick();
        Ui.clickPopupItem("Delete");
        assertEquals(Arrays.asList("https://www.first.com"), db.getListString(Constant.bookmarkarray));

        bookmarks.getChildAt(0).findViewById(R.id.img_radio_longplay).performClick();
        Ui.clickPopupItem("Open");
        // Open reused the tab from the grid click rather than adding one, so the count stays 1.
        assertEquals(1, tabs(main).size());
        assertEquals("https://www.first.com", shadowOf(shownTab(main)).getLastLoadedUrl());

        // Returning to the bookmarks page keeps its fragment's view in place, so the bin button
        // can be found and clicked.
        list(main, Fragment_Bookmark.class);
        Ui.fragment(Ui.fragment(main.getSupportFragmentManager(), PlaceholderFragmentHisBook.class).getChildFragmentManager(), Fragment_Bookmark.class)
                .getView().findViewById(R.id.img_del_history).performClick();
        assertTrue(db.getListString(Constant.bookmarkarray).isEmpty());
    }
}
