/*
 * Tests the short video download screens reached from the main grid ("Tiktok" and "likee") against
 * a local server that is started fresh before each test and stopped after it. The video id is the
 * first column of the first row of stubs/server/standin/catalogue.tsv, and page is the server URL
 * built from it. Each test opens a screen with open() and feeds it a link from the clipboard, the
 * text field or the ClipboardMonitor_TT service. assertDownloaded then waits for a "Download
 * complete" notification and compares the single saved file with the bytes the server serves.
 * await drives the main looper while background work finishes.
 */
package daldelin.freevideodownloader.video.downloader.app.tiktokMain;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import daldelin.freevideodownloader.video.downloader.app.R;
import daldelin.freevideodownloader.video.downloader.app.mainactivity.MainActivity;
import daldelin.freevideodownloader.video.downloader.app.mainactivity.gall.PathAddress;
import daldelin.freevideodownloader.video.downloader.app.tiktokMain.services.ClipboardMonitor_TT;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ShortVideoDownloadTest {

    /**
     * JUnit builds a new instance for each test, so this is read again for every test.
     */
    Application app = RuntimeEnvironment.getApplication();
    StandInServer server;
    String id;
    String page;

    @Before
    public void startServer() throws Exception {
        // A new server for each test, unlike the class-wide server in VideoSearchTest.
        server = StandInServer.start(0);
        // The first catalogue entry.
        id = Files.readAllLines(Paths.get("stubs/server/standin/catalogue.tsv")).get(0).split("\t")[0];
        // The page URL has the form <base>@user/video/<id>, which the download flow is expected to
        // resolve to media/short/<id>.mp4.
        page = server.baseUrl() + "@user/video/" + id;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void pastedLinkDownloadsVideoTest() throws Exception {
        Activity screen = open("Tiktok");
        // The clipboard is filled before ivLink is tapped, because that button reads the link from
        // it.
        clipboard().setPrimaryClip(ClipData.newPlainText("link", page));
        screen.findViewById(R.id.ivLink).performClick();
        assertDownloaded();
    }

    @Test
    public void typedLinkDownloadsVideoOnLikeeTest() throws Exception {
        Activity screen = open("likee");
        ((EditText) screen.findViewById(R.id.etURL)).setText(page);
        screen.findViewById(R.id.btnDownload).performClick();
        assertDownloaded();
    }

    /**
     * An empty or malformed link is refused at once (on both screens), an empty clipboard is
     * named, and a page the server does not have ends in a toast without a download.
     */
    @Test
    public void badLinksEndInToastTest() throws Exception {
        Activity screen = open("Tiktok");
        EditText field = screen.findViewById(R.id.etURL);
        // The empty text and the non-URL text both give the same toast straight after the click,
        // so no waiting is needed.
        for (String link : new String[]{"", "not a url"}) {
            field.setText(link);
            screen.findViewById(R.id.btnDownload).performClick();
            assertEquals("Please Enter a valid URI", ShadowToast.getTextOfLatestToast());
        }
        // Nothing has been put on the clipboard in this test, so ivLink reports the empty
        // clipboard.
        screen.findViewById(R.id.ivLink).performClick();
        assertEquals("Empty Url..!", ShadowToast.getTextOfLatestToast());

        field.setText(server.baseUrl() + "@user/video/missing");
        screen.findViewById(R.id.btnDownload).performClick();
        // An unknown id fails only after a server round trip, so the toast is awaited. The folder
        // check after it shows that no file was written.
        await(() -> "Could not load the link".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, PathAddress.pathofdownload(app).listFiles().length);

        Activity likee = open("likee");
        ((EditText) likee.findViewById(R.id.etURL)).setText("not a url");
        likee.findViewById(R.id.btnDownload).performClick();
        assertEquals("Please Enter a valid URI", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void autoDownloadFollowsClipboardUntilStopTest() throws Exception {
        Activity screen = open("Tiktok");
        // Turning auto download on is expected to store csRunning as true and start
        // ClipboardMonitor_TT.
        screen.findViewById(R.id.chkAutoDownload).performClick();
        SharedPreferences prefs = app.getSharedPreferences("tikVideoDownloader", Context.MODE_PRIVATE);
        assertTrue(prefs.getBoolean("csRunning", false));
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(ClipboardMonitor_TT.class.getName(), start.getComponent().getClassName());

        // Robolectric does not run started services, so the service is built from the recorded
        // intent and given one start command with flags 0 and startId 1.
        ClipboardMonitor_TT service = Robolectric.buildService(ClipboardMonitor_TT.class, start).create().startCommand(0, 1).get();
        Notification ongoing = shadowOf(service).getLastForegroundNotification();
        assertEquals(1001, shadowOf(service).getLastForegroundNotificationId());
        assertTrue((ongoing.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        // The notification's first action, titled "Stop", is sent at the end of the test to stop
        // the service.
        assertEquals("Stop", ongoing.actions[0].title.toString());

        // A link that answers with the video itself is the video.
        clipboard().setPrimaryClip(ClipData.newPlainText("link", server.baseUrl() + "media/short/" + id + ".mp4"));
        // The service is expected to download from the clipboard change alone, with no screen
        // interaction.
        assertDownloaded();

        // The screen stopped the service once when it opened with auto download off.
        while (shadowOf(app).getNextStoppedService() != null) {
        }
        // Sends the Stop action's PendingIntent; the idle that follows delivers it.
        ongoing.actions[0].actionIntent.send();
        idle();
        // The default is true, so reading false proves the flag was actually stored as false.
        assertFalse(prefs.getBoolean("csRunning", true));
        assertEquals(ClipboardMonitor_TT.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    /**
     * Opens the main screen, taps the site grid entry named name and returns the screen it starts.
     */
    Activity open(String name) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        RecyclerView grid = main.findViewById(R.id.rec_sites);
        // The loop does not stop at the first match, so every cell with this name is tapped.
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            if (name.equals(((TextView) cell.findViewById(R.id.txt_sitename)).getText().toString())) {
                cell.findViewById(R.id.img_icon).performClick();
            }
        }
        Intent next = shadowOf(main).getNextStartedActivity();
        try {
            // The screen class is resolved from the recorded intent, so one helper serves any grid
            // entry.
            Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(screen, next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Waits for the end notification, then checks the download folder holds exactly the entry's
     * video as the server sends it.
     */
    void assertDownloaded() throws Exception {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Completion is recognised only by the notification title "Download complete", not by the
        // file itself.
        await(() -> shadowOf(nm).getAllNotifications().stream().anyMatch(
                n -> "Download complete".equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)))));
        File[] files = PathAddress.pathofdownload(app).listFiles();
        // Exactly one file is expected, so the download folder must hold nothing else from the
        // same test.
        assertEquals(1, files.length);
        try (InputStream in = new URL(server.baseUrl() + "media/short/" + id + ".mp4").openStream()) {
            assertArrayEquals(in.readAllBytes(), Files.readAllBytes(files[0].toPath()));
        }
    }

    ClipboardManager clipboard() {
        return (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    /**
     * Runs the main looper until done holds, for at most 10 seconds, then asserts it.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        // Same 10000 ms limit as poll in VideoSearchTest, but it sleeps before idling and asserts
        // without a message.
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
