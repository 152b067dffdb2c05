/*
 * Robolectric tests of the downloads gallery pages inside MainActivity, run on real files that the
 * tests write into the download folder given by PathAddress. Each test writes files with chosen
 * modification times, then builds and sets up MainActivity. It switches the pager to the Progress
 * page and reads the rows the list has laid out. The static helpers here are shared with
 * PrivateFolderTest. Started activities are only recorded by Robolectric, so a test reads the
 * recorded intent and, where it needs the target screen, builds that activity from the intent.
 */
package daldelin.freevideodownloader.video.downloader.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import daldelin.freevideodownloader.video.downloader.app.mainactivity.MainActivity;
import daldelin.freevideodownloader.video.downloader.app.mainactivity.fragments.AudioGalFragment;
import daldelin.freevideodownloader.video.downloader.app.mainactivity.fragments.DownGalFragment;
import daldelin.freevideodownloader.video.downloader.app.mainactivity.fragments.VideoGalFragment;
import daldelin.freevideodownloader.video.downloader.app.mainactivity.gall.PathAddress;
import daldelin.freevideodownloader.video.downloader.app.status.FullViewActivity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * The downloads gallery on the main screen's "Progress" page, on files put in the download folder.
 */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    @Before
    public void setUp() throws ReflectiveOperationException {
        HostStorage.prepare();
    }

    /** Writes a small file named name in dir, stamped modified at the given second. */
    static File put(File dir, String name, long second) throws IOException {
        // The content is 2048 zero bytes, which the list shows as "2 Kb"; only the size matters.
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[2048]);
        }
        // Takes seconds and stores milliseconds, so second 3000 becomes 3,000,000 ms; the tests
        // depend only on the relative order of these stamps.
        file.setLastModified(second * 1000);
        return file;
    }

    /** Shows the "Progress" page of the main screen and returns the video gallery's list. */
    static RecyclerView openGallery(FragmentActivity main) {
        ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(1);
        // Idling the main looper lets the pager set up the page's fragments before the video
        // fragment is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return (RecyclerView) Ui.fragment(main.getSupportFragmentManager(), VideoGalFragment.class).getView().findViewById(R.id.recyclerViewMedia);
    }

    /** The file names the list shows, top to bottom. */
    static ArrayList<String> names(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idle();
        ArrayList<String> names = new ArrayList<>();
        // Reads only the child views the list has laid out, which are the visible rows, not the
        // adapter's full item count.
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tvFileName)).getText().toString());
        }
        return names;
    }

    static File downloads() {
        // Every test and helper uses this same folder, so the files written here are the ones the
        // gallery lists.
        return PathAddress.pathofdownload(RuntimeEnvironment.getApplication());
    }

    @Test
    public void listsNewestFirstAndTapOpensFullView() throws IOException {
        File dir = downloads();
        // Stamps 1000, 3000, 2000 and 4000. Sorted newest first this gives new.jpg, mid.mp4,
        // old.mp4. notes.txt is left out even though it is newest, and the jpg is listed alongside
        // the videos.
        put(dir, "old.mp4", 1000);
        File newest = put(dir, "new.jpg", 3000);
        put(dir, "mid.mp4", 2000);
        put(dir, "notes.txt", 4000);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = openGallery(main);
        assertEquals("[new.jpg, mid.mp4, old.mp4]", names(list).toString());
        assertEquals("2 Kb", ((TextView) list.getChildAt(0).findViewById(R.id.tvFileSize)).getText().toString());

        // Tapping row 0 must open the viewer on the newest file, new.jpg.
        list.getChildAt(0).performClick();
        assertOpened(main, newest, R.id.img_full);
    }

    /**
     * Checks that the activity's last start is FullViewActivity on its list's first file, and that
     * the viewer shows that file in the view with the given id.
     */
    static void assertOpened(Activity from, File first, int shownId) {
        // Reads the intent of the last start that Robolectric recorded for this activity.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(FullViewActivity.class.getName(), intent.getComponent().getClassName());
        // The default of -1 makes a missing Position extra fail this check instead of reading as
        // 0.
        assertEquals(0, intent.getIntExtra("Position", -1));
        // The ImageDataFile extra is a serialised list of files, and its first element must be the
        // tapped file itself.
        assertEquals(first, ((ArrayList<?>) intent.getSerializableExtra("ImageDataFile")).get(0));
        // The viewer is built from that same intent, so it reads the same extras the gallery sent.
        FullViewActivity full = Robolectric.buildActivity(FullViewActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, full.findViewById(shownId).getVisibility());
    }

    /** The Uri a share chooser started by the activity hands on. */
    static Uri sharedUri(Activity activity) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // A chooser carries the real send intent as its EXTRA_INTENT extra, and the file Uri sits
        // in that inner intent's EXTRA_STREAM.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        return send.getParcelableExtra(Intent.EXTRA_STREAM);
    }

    @Test
    public void longPressSharesRenamesThenDeletes() throws IOException {
        File clip = put(downloads(), "clip.mp4", 1000);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = openGallery(main);

        // A long press opens the row's action menu as a dialog, which the test picks up as the
        // latest dialog.
        list.getChildAt(0).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_share).performClick();
        // The shared Uri must use the content scheme rather than a bare file path.
        assertEquals("content", sharedUri(main).getScheme());
        list.getChildAt(0).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_rename).performClick();
        // The rename entry opened a second dialog, so the latest dialog is now the rename form.
        Dialog rename = ShadowDialog.getLatestDialog();
        ((TextView) rename.findViewById(R.id.rename_file_text)).setText("holiday.mp4");
        rename.findViewById(R.id.rename_button).performClick();
        // The rename moves the file on disk, and the list then shows the new name.
        assertFalse(clip.exists());
        assertTrue(new File(downloads(), "holiday.mp4").exists());
        assertEquals("[holiday.mp4]", names(list).toString());

        list.getChildAt(0).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_delete).performClick();
        // Delete asks for confirmation in its own dialog, and only that dialog's del_button
        // removes the file.
        ShadowDialog.getLatestDialog().findViewById(R.id.del_button).performClick();
        assertFalse(new File(downloads(), "holiday.mp4").exists());
        assertEquals("[]", names(list).toString());
    }

    /**
     * The audio page plays a tapped file and, from the menu a held touch opens, shares it, both
     * through a content Uri that the receiving app may read.
     */
    @Test
    public void audioPagePlaysAndSharesThroughFileProvider() throws IOException {
        put(downloads(), "song.mp3", 1000);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Used only to switch to the Progress page; the video list it returns is not needed here.
        openGallery(main);
        ((ViewPager) Ui.fragment(main.getSupportFragmentManager(), DownGalFragment.class).getView().findViewById(R.id.view_pager_gal)).setCurrentItem(1);
        // The audio page's list, after the inner pager has moved to its second page.
        RecyclerView list = Ui.fragment(main.getSupportFragmentManager(), AudioGalFragment.class).getView().findViewById(R.id.recyclerViewMedia);
        assertEquals("[song.mp3]", names(list).toString());

        View row = list.getChildAt(0);
        // Sends a raw down and then up at a point 5 px inside the row's top-left corner, so the
        // tap reaches the list through its touch handling rather than through performClick.
        list.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, row.getLeft() + 5, row.getTop() + 5, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, row.getLeft() + 5, row.getTop() + 5, 0));
        assertReadableContent(shadowOf(main).getNextStartedActivity());
        // A down with no up, followed by one second of main-looper time, is a touch held long
        // enough for the long-press menu to open.
        list.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, row.getLeft() + 5, row.getTop() + 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_share).performClick();
        assertEquals("content", sharedUri(main).getScheme());
    }

    /** Checks that the viewer intent hands on a content Uri with leave to read it. */
    static void assertReadableContent(Intent intent) {
        assertEquals("content", intent.getData().getScheme());
        // The read grant is one bit of the flags, tested by masking, so other flags may be set as
        // well.
        assertTrue((intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    /** On the video page an mp3 opens in an audio player and an m4a in the generic opener. */
    @Test
    public void videoPageOpensAudioThroughFileProvider() throws IOException {
        // song.mp3 has the newer stamp (2000 against 1000), so it comes first in the list.
        put(downloads(), "song.mp3", 2000);
        put(downloads(), "voice.m4a", 1000);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = openGallery(main);
        assertEquals("[song.mp3, voice.m4a]", names(list).toString());

        list.getChildAt(0).performClick();
        Intent audio = shadowOf(main).getNextStartedActivity();
        assertEquals("audio/*", audio.getType());
        assertReadableContent(audio);
        list.getChildAt(1).performClick();
        // The m4a is checked only for a readable content Uri, not for its type.
        assertReadableContent(shadowOf(main).getNextStartedActivity());
    }

    /**
     * A row bound again to another file shows neither the thumbnail it showed before nor one that
     * a task of its earlier binding finishes late.
     */
    @Test
    public void reboundRowShowsNoOtherFilesThumbnail() throws Exception {
        String clip = put(downloads(), "clip.mp4", 2000).getAbsolutePath();
        put(downloads(), "broken.mp4", 1000);
        // Only clip.mp4 gets metadata: 64 by 64 px, 2000 ms long, with a frame at 1,000,000 µs,
        // one second in. broken.mp4 has none, so no thumbnail can come from it.
        ShadowMediaMetadataRetriever.addMetadata(clip, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "64");
        ShadowMediaMetadataRetriever.addMetadata(clip, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "64");
        ShadowMediaMetadataRetriever.addMetadata(clip, MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        ShadowMediaMetadataRetriever.addFrame(clip, 1000000, Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = openGallery(main);
        // clip.mp4 is newer, so row 0 holds it.
        RecyclerView.ViewHolder row = list.getChildViewHolder(list.getChildAt(0));
        ImageView thumb = row.itemView.findViewById(R.id.img_thumb);
        // Waits until clip's thumbnail task has ended, so its drawable is in place before the
        // check.
        thumbnailsDone();
        assertNotNull(thumb.getDrawable());

        // Binding to position 0 and then at once to position 1 queues a task for clip.mp4 just
        // before the row switches to broken.mp4. Once both tasks end, the row must show no image
        // at all.
        list.getAdapter().bindViewHolder(row, 0);
        list.getAdapter().bindViewHolder(row, 1);
        thumbnailsDone();
        assertNull(thumb.getDrawable());
    }

    /** Waits for the thumbnail tasks queued so far, then runs their results on the main looper. */
    static void thumbnailsDone() throws Exception {
        // SERIAL_EXECUTOR runs its tasks one at a time in the order given, so this empty task
        // finishes only after every task queued before it on that executor.
        FutureTask<Void> last = new FutureTask<>(() -> null);
        AsyncTask.SERIAL_EXECUTOR.execute(last);
        // Waits at most 10 seconds; past that, get throws TimeoutException.
        last.get(10, TimeUnit.SECONDS);
        // AsyncTask results are posted to the main looper, and idling it applies them to the
        // views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void hideMovesFileToPrivateFolder() throws IOException {
        File clip = put(downloads(), "secret.mp4", 1000);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = openGallery(main);

        // The hide icon on the row moves the file out of the download folder.
        list.getChildAt(0).findViewById(R.id.img_hide).performClick();
        assertFalse(clip.exists());
        Context app = RuntimeEnvironment.getApplication();
        // The file keeps its name in the private folder that PrivateFolderTest opens.
        assertTrue(new File(PathAddress.pathofdownloadPrivate(app), "secret.mp4").exists());
        assertEquals("[]", names(list).toString());
    }
}
