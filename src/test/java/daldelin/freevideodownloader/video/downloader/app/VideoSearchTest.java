/*
 * Drives video search end to end against a local HTTP server from StandInServer. It covers
 * searching from MainActivity, the SearchResultsActivity list, opening Mediap, downloading through
 * DownloadManager and through the quality save dialog, and the HitHot search client. The server
 * starts once for the class, and its base URL goes into system properties before any client reads
 * them. Answers arrive off the main thread, so poll keeps idling the main looper until a condition
 * holds. results() builds the results screen from the intent MainActivity recorded, and
 * ShadowRetrofitPlatform makes Retrofit callbacks land on that looper.
 */
package daldelin.freevideodownloader.video.downloader.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import daldelin.freevideodownloader.video.downloader.app.Retrofit.ResponseChecker;
import daldelin.freevideodownloader.video.downloader.app.mainactivity.MainActivity;
import daldelin.freevideodownloader.video.downloader.app.mainactivity.gall.PathAddress;
import daldelin.freevideodownloader.video.downloader.app.searchvideoenging.Mediap;
import daldelin.freevideodownloader.video.downloader.app.searchvideoenging.RecyclerViewVidSearch;
import daldelin.freevideodownloader.video.downloader.app.searchvideoenging.SearchResultsActivity;
import daldelin.freevideodownloader.video.downloader.app.searchvideoenging.Retoo.CallingwebservicesHitHotMain;
import daldelin.freevideodownloader.video.downloader.app.searchvideoenging.model.MainHitHotSearchModel;
import daldelin.freevideodownloader.video.downloader.app.searchvideoenging.model.SEARCHVIDEO;
import daldelin.freevideodownloader.video.downloader.app.searchvideoenging.model.VideoDownloaderTopDownloadRecord;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/**
 * Video search, the video screen and the own server's search, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h800dp", shadows = ShadowRetrofitPlatform.class)
public class VideoSearchTest {

    /**
     * Static because the BeforeClass and AfterClass methods that set and stop it are static; every
     * test in the class shares this one server.
     */
    static StandInServer server;

    // before any client singleton is built: they read their address once
    @BeforeClass
    public static void startStandIn() {
        // Addresses are always taken from baseUrl() afterwards, so no test depends on a fixed
        // port.
        server = StandInServer.start(0);
        System.setProperty("dailymotion.api.url", server.baseUrl());
        // Unlike the other two properties, this address carries a path, so metadata lookups go
        // under player/metadata/video/ on the same server.
        System.setProperty("dailymotion.metadata.url", server.baseUrl() + "player/metadata/video/");
        System.setProperty("hithot.search.url", server.baseUrl());
    }

    @AfterClass
    public static void stopStandIn() {
        server.stop();
    }

    @Test
    public void searchFromMainScreenListsTheMatchingEntries() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        EditText field = main.findViewById(R.id.search_text);

        // A query of only spaces must start no screen, so whitespace-only input counts as empty.
        field.setText("  ");
        main.findViewById(R.id.search_button).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());

        // The upper-case query is expected to match titles written with "sunrise" in lower case.
        // It goes through the keyboard's search action rather than the button.
        field.setText("SUNRISE");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(List.of("Mountain lake sunrise", "Ocean waves at sunrise"), titles(results(main)));

        // An empty list is expected even though one title contains "mountain", so a query matching
        // only one of its words yields nothing.
        field.setText("mountain volcano");
        main.findViewById(R.id.search_button).performClick();
        assertEquals(List.of(), titles(results(main)));
    }

    @Test
    public void tappingAResultOpensMediapWithItsLowestQualityMp4() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((EditText) main.findViewById(R.id.search_text)).setText("bike");
        main.findViewById(R.id.search_button).performClick();
        // results() returns only the list, so the results activity is recovered from the list's
        // context.
        RecyclerView list = results(main);
        Activity page = (Activity) list.getContext();

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txt_vid_title).performClick();
        // The title tap leads to a server lookup that finishes later. peekNextStartedActivity
        // leaves the intent in place, so getNextStartedActivity can still take it on the next
        // line.
        poll(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent open = shadowOf(page).getNextStartedActivity();
        assertEquals(Mediap.class.getName(), open.getComponent().getClassName());
        // The 240 stream is the lowest quality the server offers for this entry, as the test name
        // states.
        assertEquals(server.baseUrl() + "media/dailymotion/xbike01_240.mp4", open.getStringExtra("Video12"));

        // an id the server does not know: the adapter's own message, nothing opens
        VideoDownloaderTopDownloadRecord unknown = new VideoDownloaderTopDownloadRecord();
        unknown.setPostTitle("Gone");
        unknown.setMetaKey(server.baseUrl() + "thumb/xgone00.png");
        // A page URL whose id xgone00 the server does not know, so the lookup started by the tap
        // fails.
        unknown.setMetaValue("https://www.dailymotion.com/video/xgone00");
        ((RecyclerViewVidSearch) list.getAdapter()).add(unknown);
        // Lays out the added row; without this, findViewHolderForAdapterPosition(1) would find no
        // holder.
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.txt_vid_title).performClick();
        poll(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Something is Wrong.. Check you Connection", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void mediapDownloadEnqueuesTheUrlAndShareSendsIt() {
        String url = server.baseUrl() + "media/dailymotion/xlake02_240.mp4";
        // Here "Video12" is a direct mp4 URL, so the download button is expected to enqueue it
        // without showing a quality dialog.
        Mediap mediap = Robolectric.buildActivity(Mediap.class, new Intent().putExtra("Video12", url).putExtra("id", "xlake02")).setup().get();

        mediap.findViewById(R.id.img_down123).performClick();
        DownloadManager dm = (DownloadManager) mediap.getSystemService(Context.DOWNLOAD_SERVICE);
        // The request may be enqueued after the click returns, so the test waits for the shadow to
        // record it.
        poll(() -> shadowOf(dm).getRequestCount() > 0);
        // the shadow numbers its first request 0
        DownloadManager.Request request = shadowOf(dm).getRequest(0);
        assertEquals(url, shadowOf(request).getUri().toString());
        // The saved file name equals the last path segment of the URL, placed under
        // Download/HitHotVideoStream.
        assertTrue(shadowOf(request).getDestination().getPath().endsWith("/Download/HitHotVideoStream/xlake02_240.mp4"));

        mediap.findViewById(R.id.share).performClick();
        Intent share = shadowOf(mediap).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Share sends the same URL as plain text in an ACTION_SEND intent.
        assertEquals(url, share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void mediapSaveDownloadsThePickedQuality() throws Exception {
        // Unlike the previous test, "Video12" is a page URL, so the download button is expected to
        // open the quality dialog instead.
        Mediap mediap = Robolectric.buildActivity(Mediap.class, new Intent().putExtra("Video12", "http://www.dailymotion.com/video/xlake02").putExtra("id", "xlake02")).setup().get();
        mediap.findViewById(R.id.img_down123).performClick();
        assertSavesSecondQuality("xlake02", "Mountain lake sunrise");
    }

    @Test
    public void resultsSaveDialogDownloadsThePickedQuality() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((EditText) main.findViewById(R.id.search_text)).setText("lake");
        main.findViewById(R.id.search_button).performClick();
        RecyclerView list = results(main);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txt_vid_title).performClick();
        // Waits until the tap has started Mediap, so the adapter's lookup has finished before
        // saveMyDialog is called directly.
        poll(() -> shadowOf((Activity) list.getContext()).peekNextStartedActivity() != null);
        // the highest quality, as Mediap passes it
        ((RecyclerViewVidSearch) list.getAdapter()).saveMyDialog(server.baseUrl() + "media/dailymotion/xlake02_720.mp4");
        assertSavesSecondQuality("xlake02", "Mountain lake sunrise");
    }

    /**
     * Picks the second quality (380) in the save dialog once it shows, taps save and checks that
     * stream is what lands in the download folder under the title.
     */
    private static void assertSavesSecondQuality(String id, String title) throws Exception {
        // The latest dialog may be one without a spinner, such as a progress dialog, so the wait
        // also requires the spinner to be present.
        poll(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.spinner) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((Spinner) dialog.findViewById(R.id.spinner)).setSelection(1);
        dialog.findViewById(R.id.img_save).performClick();
        byte[] picked;
        // The expected bytes are fetched straight from the server for the 380 stream the spinner
        // picked.
        try (InputStream in = new URL(server.baseUrl() + "media/dailymotion/" + id + "_380.mp4").openStream()) {
            picked = in.readAllBytes();
        }
        // The saved file is named by the title alone, with no extension.
        File saved = new File(PathAddress.pathofdownload(RuntimeEnvironment.getApplication()), title);
        // The download is written over time, so the test waits for the full length before
        // comparing contents.
        poll(() -> saved.length() == picked.length);
        assertArrayEquals(picked, Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void ownServerSearchIsParsed() {
        // Both callbacks feed this list, so poll also ends on failure; the cast to
        // MainHitHotSearchModel then fails at once instead of timing out.
        List<Object> answer = new ArrayList<>();
        CallingwebservicesHitHotMain.getInstance().getmyHitHotVideomodel(RuntimeEnvironment.getApplication(), "Mountain", new ResponseChecker() {
            @Override
            public void onSuccess(Object response) {
                answer.add(response);
            }

            @Override
            public void onFail(Object response) {
                answer.add(response);
            }
        });
        poll(() -> !answer.isEmpty());
        ArrayList<SEARCHVIDEO> hits = ((MainHitHotSearchModel) answer.get(0)).getSEARCHVIDEO();
        assertEquals(2, hits.size());
        assertEquals("xlake02", hits.get(1).getObjectId());
        assertEquals("Mountain lake sunrise", hits.get(1).getPostTitle());
        // The meta value joins the thumbnail URL and the 240 stream URL with a "|".
        assertEquals(server.baseUrl() + "thumb/xlake02.png|" + server.baseUrl() + "media/dailymotion/xlake02_240.mp4", hits.get(1).getMetaValue());
    }

    /**
     * Opens the results page the main screen asked for and waits for its search to end; returns
     * its list.
     */
    private static RecyclerView results(MainActivity main) {
        // Counts the dialogs shown so far, so the wait below only accepts a dialog that the new
        // page shows.
        int shown = ShadowDialog.getShownDialogs().size();
        Activity page = Robolectric.buildActivity(SearchResultsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // the page's progress dialog closes when the answer is in
        poll(() -> ShadowDialog.getShownDialogs().size() > shown && !ShadowDialog.getLatestDialog().isShowing());
        return page.findViewById(R.id.recyclerviewa);
    }

    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        // Every result must already be laid out for its holder to be found; the class's 800dp-high
        // screen leaves room for the few results used here.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            titles.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.txt_vid_title)).getText().toString());
        }
        return titles;
    }

    /**
     * Runs the main looper until done holds, for at most 10 s.
     */
    private static void poll(BooleanSupplier done) {
        // Deadline of 10000 ms from now.
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            // Idling before each sleep runs callbacks already posted; the sleep gives background
            // threads time to post more.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // Re-evaluates the condition once more, so a condition met just at the deadline still
        // passes; otherwise the test fails with "timed out".
        assertTrue("timed out", done.getAsBoolean());
    }
}
