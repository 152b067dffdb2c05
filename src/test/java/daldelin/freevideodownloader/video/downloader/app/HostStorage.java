package daldelin.freevideodownloader.video.downloader.app;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * Makes Robolectric's storage act as a device's for the galleries' moves and shares.
 */
public class HostStorage {

    /**
     * Puts an empty media store in place (Robolectric's own throws when a delete matches nothing,
     * which stops every move half way) and empties FileProvider's static map of folders, which
     * otherwise keeps the temp folders of an earlier test.
     */
    static void prepare() throws ReflectiveOperationException {
        Robolectric.setupContentProvider(EmptyMediaStore.class, MediaStore.AUTHORITY);
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /**
     * A media store with no rows: a delete removes nothing and returns 0, as on a device.
     */
    public static class EmptyMediaStore extends ContentProvider {

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
