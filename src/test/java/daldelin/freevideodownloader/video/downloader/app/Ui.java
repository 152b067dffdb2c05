package daldelin.freevideodownloader.video.downloader.app;

import static org.robolectric.Shadows.shadowOf;

import daldelin.freevideodownloader.video.downloader.app.mainactivity.MainActivity;

import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Small steps the tests share: settle the main looper, find a fragment by type (Glide adds its own
 * fragments), find a site of the main grid, and tap an item of the popup menu on screen.
 */
final class Ui {

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The fragment of the given type, searched through fm and the child managers below it.
     */
    static <T extends Fragment> T fragment(FragmentManager fm, Class<T> type) {
        ArrayList<Fragment> todo = new ArrayList<>(fm.getFragments());
        while (!todo.isEmpty()) {
            Fragment f = todo.remove(0);
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            todo.addAll(f.getChildFragmentManager().getFragments());
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * The icon of the main screen's site grid entry named name.
     */
    static View site(MainActivity main, String name) {
        RecyclerView grid = main.findViewById(R.id.rec_sites);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View row = grid.getChildAt(i);
            if (((TextView) row.findViewById(R.id.txt_sitename)).getText().toString().equals(name)) {
                return row.findViewById(R.id.img_icon);
            }
        }
        throw new AssertionError("no site " + name);
    }

    /**
     * Taps the item titled title in the popup menu window that is showing.
     */
    static void clickPopupItem(String title) {
        WindowManagerGlobal wm = WindowManagerGlobal.getInstance();
        for (String name : wm.getViewRootNames()) {
            View list = find(wm.getRootView(name));
            if (list != null) {
                ListView lv = (ListView) list;
                for (int i = 0; i < lv.getAdapter().getCount(); i++) {
                    if (((MenuItem) lv.getAdapter().getItem(i)).getTitle().toString().equals(title)) {
                        lv.performItemClick(lv, i, lv.getAdapter().getItemId(i));
                        idle();
                        return;
                    }
                }
            }
        }
        throw new AssertionError("no popup item " + title);
    }

    private static View find(View v) {
        if (v instanceof ListView && ((ListView) v).getAdapter() != null && ((ListView) v).getAdapter().getCount() > 0
                && ((ListView) v).getAdapter().getItem(0) instanceof MenuItem) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = find(g.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
