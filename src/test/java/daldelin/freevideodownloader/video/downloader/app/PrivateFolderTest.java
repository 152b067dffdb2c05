/*
 * Robolectric tests of the PIN-locked private folder, which keeps its PIN in TinyDB under "myPIN"
 * and the user's name under "FName". On a first visit, with no PIN stored, the user chooses a PIN
 * and gives a name. A later visit asks only for the PIN, and the forgot flow checks the name
 * before a new PIN may be chosen. The tests either reach WalletMainActivity through the lock icon
 * on the downloads page, or seed TinyDB and build it directly. They reuse GalleryTest's helpers to
 * write files and read the main gallery.
 */
package daldelin.freevideodownloader.video.downloader.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import daldelin.freevideodownloader.video.downloader.app.mainactivity.MainActivity;
import daldelin.freevideodownloader.video.downloader.app.mainactivity.WalletMainActivity;
import daldelin.freevideodownloader.video.downloader.app.mainactivity.fragments.DownGalFragment;
import daldelin.freevideodownloader.video.downloader.app.mainactivity.gall.PathAddress;
import daldelin.freevideodownloader.video.downloader.app.shareddatabse.TinyDB;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;

/**
 * The PIN-locked private folder (WalletMainActivity), opened from the lock on the downloads page,
 * on files put in the private folder.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivateFolderTest {

    @Before
    public void setUp() throws ReflectiveOperationException {
        HostStorage.prepare();
    }

    /**
     * Set when each test instance is created, after Robolectric has set up the application.
     */
    final Context app = RuntimeEnvironment.getApplication();

    /** Types the PIN (and the name, when given) and presses Next. */
    static void enter(WalletMainActivity wallet, String pin, String name) {
        // Tests pass null when the name field is hidden, as on a visit where a name is already
        // stored.
        if (name != null) {
            ((TextView) wallet.findViewById(R.id.Email)).setText(name);
        }
        ((TextView) wallet.findViewById(R.id.PIN)).setText(pin);
        wallet.findViewById(R.id.Next).performClick();
        // Idles so the result of pressing Next is shown before the test checks it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The names the private list shows, top to bottom. */
    static String names(WalletMainActivity wallet) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = wallet.findViewById(R.id.recyclerViewMedia);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each name is followed by ';', so one file reads "secret.mp4;" and an empty list
            // reads "".
            names.append(((TextView) list.getChildAt(i).findViewById(R.id.txt_name)).getText()).append(';');
        }
        return names.toString();
    }

    @Test
    public void firstVisitCreatesPinThenUnhideReturnsFileToGallery() throws IOException {
        // The file sits only in the private folder, so the main gallery must list nothing.
        GalleryTest.put(PathAddress.pathofdownloadPrivate(app), "secret.mp4", 1000);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        RecyclerView gallery = GalleryTest.openGallery(main.get());
        assertEquals("[]", GalleryTest.names(gallery).toString());

        Ui.fragment(main.get().getSupportFragmentManager(), DownGalFragment.class).getView().findViewById(R.id.img_lock).performClick();
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(WalletMainActivity.class.getName(), intent.getComponent().getClassName());
        // Pausing and stopping main here lets the later restart take it through the same steps as
        // a user returning to it.
        main.pause().stop();
        WalletMainActivity wallet = Robolectric.buildActivity(WalletMainActivity.class, intent).setup().get();
        // With no PIN stored, the wallet opens in its choose-PIN state.
        assertEquals("Please Select Your PIN", ((TextView) wallet.findViewById(R.id.PINText)).getText().toString());

        // A 3-digit PIN is refused with a toast, and the PIN form stays on screen.
        enter(wallet, "123", "Ann");
        assertEquals("PIN should be 5 digits", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, wallet.findViewById(R.id.PINLayout).getVisibility());
        // Five digits are accepted: the form hides and the private list appears.
        enter(wallet, "12345", "Ann");
        assertEquals(View.GONE, wallet.findViewById(R.id.PINLayout).getVisibility());
        assertEquals("secret.mp4;", names(wallet));

        RecyclerView list = wallet.findViewById(R.id.recyclerViewMedia);
        // Unhide moves the file from the private folder back to the download folder.
        list.getChildAt(0).findViewById(R.id.txt_unhide).performClick();
        assertFalse(new File(PathAddress.pathofdownloadPrivate(app), "secret.mp4").exists());
        assertTrue(new File(PathAddress.pathofdownload(app), "secret.mp4").exists());
        assertEquals("", names(wallet));

        wallet.findViewById(R.id.BackBtn2).performClick();
        assertTrue(wallet.isFinishing());
        // Restarting and resuming main makes the same gallery list read earlier show the returned
        // file.
        main.restart().start().resume();
        assertEquals("[secret.mp4]", GalleryTest.names(gallery).toString());
    }

    @Test
    public void laterVisitRefusesWrongPinResetsForgottenPinAndUnlocks() throws IOException {
        // Seeds the state a finished first visit leaves behind: PIN 54321 and name Ann.
        TinyDB tinyDB = new TinyDB(app);
        tinyDB.putString("myPIN", "54321");
        tinyDB.putString("FName", "Ann");
        GalleryTest.put(PathAddress.pathofdownloadPrivate(app), "secret.mp4", 1000);
        WalletMainActivity wallet = Robolectric.buildActivity(WalletMainActivity.class).setup().get();
        // With a name already stored, the name field is hidden.
        assertEquals(View.GONE, wallet.findViewById(R.id.EmailLayout).getVisibility());

        // 11111 does not match 54321, so a toast reports it and the form stays.
        enter(wallet, "11111", null);
        assertEquals("Invalid PIN", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, wallet.findViewById(R.id.PINLayout).getVisibility());
        wallet.findViewById(R.id.ForgotText).performClick();
        Dialog forgot = ShadowDialog.getLatestDialog();
        ((TextView) forgot.findViewById(R.id.rename_file_text)).setText("Bob");
        // "Bob" does not match the stored "Ann", so the reset is refused.
        forgot.findViewById(R.id.rename_button).performClick();
        assertEquals("Incorrect Name", ShadowToast.getTextOfLatestToast());
        ((TextView) forgot.findViewById(R.id.rename_file_text)).setText("Ann");
        forgot.findViewById(R.id.rename_button).performClick();
        // The forgot dialog must not reveal the old PIN.
        assertFalse(((TextView) forgot.findViewById(R.id.PINText2)).getText().toString().contains("54321"));
        // The wallet returns to its choose-PIN state with the name field shown again, as on a
        // first visit.
        assertEquals("Please Select Your PIN", ((TextView) wallet.findViewById(R.id.PINText)).getText().toString());
        assertEquals(View.VISIBLE, wallet.findViewById(R.id.EmailLayout).getVisibility());

        // The newly chosen PIN unlocks the folder.
        enter(wallet, "67890", "Ann");
        assertEquals(View.GONE, wallet.findViewById(R.id.PINLayout).getVisibility());
        assertEquals("secret.mp4;", names(wallet));
    }

    @Test
    public void rowSharesRenamesAndDeletes() throws IOException {
        // Only a PIN is stored, which is enough for the unlock that follows.
        new TinyDB(app).putString("myPIN", "54321");
        File vault = PathAddress.pathofdownloadPrivate(app);
        GalleryTest.put(vault, "secret.mp4", 1000);
        WalletMainActivity wallet = Robolectric.buildActivity(WalletMainActivity.class).setup().get();
        enter(wallet, "54321", null);
        RecyclerView list = wallet.findViewById(R.id.recyclerViewMedia);

        // In the private list, share, rename and delete are buttons on the row itself rather than
        // entries in a long-press menu.
        list.getChildAt(0).findViewById(R.id.txt_share).performClick();
        assertEquals("content", GalleryTest.sharedUri(wallet).getScheme());
        list.getChildAt(0).findViewById(R.id.txt_rename).performClick();
        Dialog rename = ShadowDialog.getLatestDialog();
        ((TextView) rename.findViewById(R.id.rename_file_text)).setText("trip.mp4");
        rename.findViewById(R.id.rename_button).performClick();
        // The renamed file stays in the private folder.
        assertTrue(new File(vault, "trip.mp4").exists());
        assertEquals("trip.mp4;", names(wallet));

        list.getChildAt(0).findViewById(R.id.txt_delete).performClick();
        // Delete asks for confirmation first, and only del_button removes the file.
        ShadowDialog.getLatestDialog().findViewById(R.id.del_button).performClick();
        // After the delete, the private folder holds no files at all.
        assertEquals(0, vault.list().length);
        assertEquals("", names(wallet));
    }
}
