/*
 * Checks that tapping the main grid's "Whatsapp" entry starts WhatsappActivity, which lists the
 * media files of WhatsApp/Media/.Statuses under external storage in the order the test expects and
 * opens a row when it is tapped. The files are created with GalleryTest.put before MainActivity is
 * built. The main looper is idled after each screen's setup so that work posted during creation
 * has run before any views are inspected.
 */
package daldelin.freevideodownloader.video.downloader.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import daldelin.freevideodownloader.video.downloader.app.mainactivity.MainActivity;
import daldelin.freevideodownloader.video.downloader.app.status.WhatsappActivity;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;

/**
 * The WhatsApp statuses viewer, opened from the site grid's "Whatsapp" entry, on files put in the
 * statuses folder.
 */
@RunWith(RobolectricTestRunner.class)
public class StatusesTest {

    @Test
    public void gridEntryListsStatusesNewestFirstAndOpensOne() throws IOException {
        // The folder must exist before GalleryTest.put is called with it, hence the mkdirs call on
        // the next line.
        File dir = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses");
        dir.mkdirs();
        // The order assertions below rest on these third arguments: the file put with 2000 is
        // expected in row 0 and the one put with 1000 in row 1.
        GalleryTest.put(dir, "photo.jpg", 1000);
        File clip = GalleryTest.put(dir, "clip.mp4", 2000);
        // The .nomedia file has the largest value but must not be listed, which is why the row
        // count asserted below is 2, not 3.
        GalleryTest.put(dir, ".nomedia", 3000);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Ui.site(main, "Whatsapp").performClick();
        // Robolectric only records the intent, so the statuses screen is built by hand from that
        // same intent further down.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(WhatsappActivity.class.getName(), intent.getComponent().getClassName());

        WhatsappActivity statuses = Robolectric.buildActivity(WhatsappActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = statuses.findViewById(R.id.recyclerViewStatus);
        assertEquals(2, list.getChildCount());
        assertEquals("clip.mp4", ((TextView) list.getChildAt(0).findViewById(R.id.txt_status_name)).getText().toString());
        assertEquals("photo.jpg", ((TextView) list.getChildAt(1).findViewById(R.id.txt_status_name)).getText().toString());

        // Row 0 is the clip, so GalleryTest.assertOpened is given that file together with the
        // video_full view id.
        list.getChildAt(0).performClick();
        GalleryTest.assertOpened(statuses, clip, R.id.video_full);
    }
}
