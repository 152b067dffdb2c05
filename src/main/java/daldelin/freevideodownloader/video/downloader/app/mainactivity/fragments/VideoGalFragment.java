/*
 * Shows downloaded media found under a folder on external storage, newest first, in a one-column
 * RecyclerView, and sends item actions to viewers, a share chooser, rename, delete, or a move into
 * app-private storage. onCreateView and refresh both scan the folder with a file-name filter, sort
 * by modification time and rebuild the adapter over the files field, so positions reported by the
 * adapter callbacks index that list. Rename, delete and move each end by calling refresh, so the
 * list and the empty-state view match what is on disk. Banner ads are added at creation unless the
 * TinyDB No_ads flag is set, and a Facebook banner falls back to an AdMob banner on error.
 */
package daldelin.freevideodownloader.video.downloader.app.mainactivity.fragments;

import daldelin.freevideodownloader.video.downloader.app.R;
import daldelin.freevideodownloader.video.downloader.app.mainactivity.MainActivity;
import daldelin.freevideodownloader.video.downloader.app.mainactivity.VideoGallActionListener;
import daldelin.freevideodownloader.video.downloader.app.mainactivity.gall.AdapterMainActivitySavedRecyclerView;
import daldelin.freevideodownloader.video.downloader.app.mainactivity.gall.PathAddress;
import daldelin.freevideodownloader.video.downloader.app.searchvideoenging.builderpacl.FileUtils;
import daldelin.freevideodownloader.video.downloader.app.searchvideoenging.builderpacl.MimeTypes;
import daldelin.freevideodownloader.video.downloader.app.shareddatabse.TinyDB;
import daldelin.freevideodownloader.video.downloader.app.status.FullViewActivity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class VideoGalFragment extends Fragment implements VideoGallActionListener, CompleteGalListner {

    private RecyclerView recyclerView;
    private AdapterMainActivitySavedRecyclerView adapter;
    /**
     * Current list behind the adapter, replaced on every scan; onClick, onLongItem and
     * FullViewActivity all use adapter positions as indexes into it.
     */
    private ArrayList<File> files;
    AlertDialog.Builder builder;
    /**
     * Dialog built in onCreateView from forgot_main_dialog; hidedialog shows it during a move, so
     * hidedialog must not run before onCreateView.
     */
    Dialog dialog;
    File newf;
    /**
     * Set in onAttach; hidedialog uses it to find the app's private files directory.
     */
    Context context;
    TinyDB tinyDB;
    View rootView;
    LinearLayout Lin_no;
    List<File> fileList = new ArrayList<>();
    GridLayoutManager gridLayoutManager;
    int z = 0;
    String saveFile = "";
    /**
     * Comes from the "filter" fragment argument: "image" selects the image scan, and any other
     * value, including none, selects the wider scan used for "video".
     */
    String filter = "";
    boolean is_first_native = false;
    private AdView adViewfb;
    private LinearLayout adLayout;
    private com.google.android.gms.ads.AdView adview;
    private com.google.android.gms.ads.AdView mAdView;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The ad banner, the empty-state view and the list all live in this layout, so the ad call
        // below must come after the inflate.
        rootView = inflater.inflate(R.layout.activity_saved_files, container, false);

        tinyDB = new TinyDB(getActivity());
        if (getArguments() != null && getArguments().getString("filter") != null) {
            filter = getArguments().getString("filter");
        }
        // The Facebook banner is requested only when the No_ads flag is false; showmybanner is
        // reached only through its error callback.
        if (!tinyDB.getBoolean(Constant.No_ads)) {
            showmyFacebookBanner(rootView);
        }

        saveFile = PathAddress.pathofdownload(getActivity()).getPath();
        Lin_no = rootView.findViewById(R.id.Lin_no);
        recyclerView = rootView.findViewById(R.id.recyclerViewMedia);
        gridLayoutManager = new GridLayoutManager(getActivity(), 1);
        recyclerView.setLayoutManager(gridLayoutManager);


        // Scan root is the external storage directory plus the folder name from the dow_name
        // string resource, for example "<external>/<dow_name>"; refresh builds the same path.
        newf = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + getActivity().getResources().getString(R.string.dow_name));
        z = 0;
            // The comparison ignores case, so "Video" or "IMAGE" match too; an empty filter falls
            // into the last branch.
            if (filter.equalsIgnoreCase("video")) {
                files = getListFilesmp4(newf);
            } else if (filter.equalsIgnoreCase("image")) {
                files = getListFilesimages(newf);
            } else {
                files = getListFilesmp4(newf);
            }
            // Orders files by lastModified ascending: the comparator returns 1 when o1 is newer, 0
            // when equal, else -1. With a at time 100 and b at 200, compare(a, b) gives k = -100
            // and returns -1, so a sorts first; the reverse below then puts b first.
            Collections.sort(files, new Comparator<File>() {
                @Override
                public int compare(File o1, File o2) {
                    try {
                        if (o1.isFile() && o2.isFile()) {
                            long k = o1.lastModified() - o2.lastModified();
                            if (k > 0) {
                                return 1;
                            } else if (k == 0) {
                                return 0;
                            }
                        }
                    } catch (Exception ex) {
                    }
                    return -1;
                }
            });
            Collections.reverse(files);
            // A new adapter is built over the new list, so adapter positions always match the
            // files field after each scan.
            adapter = new AdapterMainActivitySavedRecyclerView(getActivity(), files, this);
            recyclerView.setAdapter(adapter);


        // Lin_no is the empty-state view, shown only when the scan found no matching files.
        if (files.size() > 0) {
            Lin_no.setVisibility(View.GONE);
        } else {
            Lin_no.setVisibility(View.VISIBLE);
        }



        // Prebuilt once here and reused by hidedialog; galMyDialog declares its own local dialog,
        // which hides this field inside that method.
        builder = new AlertDialog.Builder(getActivity());
        View dialogView = inflater.inflate(R.layout.forgot_main_dialog, null);
        builder.setView(dialogView);
        dialog = builder.create();


        return rootView;
    }


    @Override
    public void onResume() {
        // Rescanning on every resume picks up downloads, renames or deletions made while the
        // fragment was in the background.
        super.onResume();
        is_first_native = false;
        refresh();
    }

    /**
     * Repeats the scan, sort and adapter rebuild from onCreateView, so it needs recyclerView and
     * Lin_no to be set already. Rename, delete and moveFile call it after changing files on disk.
     */
    private void refresh() {
        z = 0;
        newf = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + getActivity().getResources().getString(R.string.dow_name));
            if (filter.equalsIgnoreCase("video")) {
                files = getListFilesmp4(newf);
            } else if (filter.equalsIgnoreCase("image")) {
                files = getListFilesimages(newf);
            } else {
                files = getListFilesmp4(newf);
            }
            Collections.sort(files, new Comparator<File>() {
                @Override
                public int compare(File o1, File o2) {
                    try {
                        if (o1.isFile() && o2.isFile()) {
                            long k = o1.lastModified() - o2.lastModified();
                            if (k > 0) {
                                return 1;
                            } else if (k == 0) {
                                return 0;
                            }
                        }
                    } catch (Exception ex) {
                    }
                    return -1;
                }
            });
            Collections.reverse(files);
            adapter = new AdapterMainActivitySavedRecyclerView(getActivity(), files, this);
            recyclerView.setAdapter(adapter);

        if (files.size() > 0) {
            Lin_no.setVisibility(View.GONE);
        } else {
            Lin_no.setVisibility(View.VISIBLE);
        }
        // The adapter is new at this point, so this call only makes sure the RecyclerView redraws
        // from the fresh list.
        adapter.notifyDataSetChanged();
    }


    public void openFile(File file, int position) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // getExtension keeps the dot, so "/x/clip.mp4" gives ".mp4"; the checks below are
            // substring tests on that text.
            String ext = getExtension(file.getAbsoluteFile().toString());
            // A content Uri from the FileProvider, which viewer apps can resolve and read.
            Uri path = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".provider", file);
            intent.setDataAndType(path, MimeTypes.getMimeType(file.getName()));

            // "mp3" or "wav" anywhere in the extension selects the audio path; for example ".mp3"
            // matches.
            if (ext.contains("mp3") || ext.contains("wav")) {
                try {
                    Intent intentmine = new Intent();
                    intentmine.setAction(Intent.ACTION_VIEW);
                    intentmine.setDataAndType(path, "audio/*");
                    // Without the read grant, the receiving app could not open the FileProvider
                    // content Uri.
                    intentmine.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(intentmine);
                } catch (Exception ex) {
                    // Fallback when no app accepts the content Uri: it retries with a Uri parsed
                    // from the raw file path, and shows a toast if that fails too.
                    try {
                        Uri uri = Uri.parse(file.getAbsolutePath());
                        Intent intentmine = new Intent();
                        intentmine.setAction(Intent.ACTION_VIEW);
                        intentmine.setDataAndType(uri, "audio/*");
                        startActivity(intentmine);
                    } catch (Exception ew) {
                        try {
                            ew.printStackTrace();

                            Toast.makeText(getActivity(), "No application to open file", Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else if (ext.contains("png") || ext.contains("jpg") || ext.contains("jpeg")) {
                // FullViewActivity gets the full list and the start position, so the viewer can
                // step through neighbouring files; position must index files.
                Intent viewerIntent = new Intent(getActivity(), FullViewActivity.class);
                    viewerIntent.putExtra("ImageDataFile", files);
                    viewerIntent.putExtra("Position", position);

                getActivity().startActivity(viewerIntent);
            } else if(ext.contains("mp4") || ext.contains("MP4") ||ext.contains("wmv") || ext.contains("mpeg") || ext.contains("mov") || ext.contains("avi") || ext.contains("3gp") || ext.contains("flv") || ext.contains("webm")){
                try {
                    Intent viewerIntent = new Intent(getActivity(), FullViewActivity.class);
                    viewerIntent.putExtra("ImageDataFile", files);
                    viewerIntent.putExtra("Position", position);

                    getActivity().startActivity(viewerIntent);
                    // Flag in MainActivity, set only after the video viewer launch succeeds.
                    MainActivity.is_gallery_video_played = true;
                } catch (Exception e) {
                }
            } else {
                openFile(file.getAbsolutePath());
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Walks the folder tree depth-first and keeps files whose names contain any listed fragment
     * anywhere, not only at the end. "Holiday.MP4" lowercases to "holiday.mp4" and matches "mp4",
     * and "TS" is tested case-sensitively. Image and audio names such as "png" or "mp3" also
     * match, so the "video" filter lists them too. A folder that cannot be listed returns null
     * from listFiles and is skipped.
     */
    private ArrayList<File> getListFilesmp4(File parentDir) {
        ArrayList<File> inFiles = new ArrayList<>();
        File[] files = parentDir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    inFiles.addAll(getListFilesmp4(file));
                } else {
                    if (file.getName().contains("TS") || file.getName().contains("tS") || file.getName().toLowerCase().contains("mkv") || file.getName().toLowerCase().contains("MKV") || file.getName().toLowerCase().contains("webm") || file.getName().toLowerCase().contains("mp4") || file.getName().toLowerCase().contains("avi") || file.getName().toLowerCase().contains("3gp") || file.getName().toLowerCase().contains("mov") || file.getName().toLowerCase().contains("flv") || file.getName().toLowerCase().contains("MP4") ||
                            file.getName().contains("png") || file.getName().contains("jpg") || file.getName().contains("jpeg") || file.getName().contains("mp3")
                            || file.getName().contains("wov") || file.getName().contains("m4a") || file.getName().contains("flac") || file.getName().contains("ogg")) {
                        inFiles.add(file);
                    }
                }
            }
        }
        return inFiles;
    }

    /**
     * Keeps files whose extension maps to a MIME type that contains neither "video" nor "image".
     * Files with no known MIME type give null and are left out.
     */
    private ArrayList<File> getListFilesother(File parentDir) {
        ArrayList<File> inFiles = new ArrayList<>();
        File[] files = parentDir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    inFiles.addAll(getListFilesother(file));
                } else {
                    String mimeType = getMimeType(file.getAbsolutePath());
                    if (mimeType != null) {
                        if (!mimeType.contains("video") && !mimeType.contains("image")) {
                            inFiles.add(file);
                        }
                    }
                }
            }
        }
        return inFiles;
    }

    /**
     * Case-sensitive name test, so "song.mp3" matches but "SONG.MP3" does not.
     */
    private List<File> getListFilesmp3(File parentDir) {
        ArrayList<File> inFiles = new ArrayList<>();
        File[] files = parentDir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    inFiles.addAll(getListFilesmp3(file));
                } else {
                    if (file.getName().contains("mp3") || file.getName().contains("wav")) {
                        inFiles.add(file);
                    }
                }
            }
        }
        return inFiles;
    }

    /**
     * Same depth-first walk as the scans above, keeping names that contain "png", "jpg" or "jpeg";
     * the test is case-sensitive.
     */
    private ArrayList<File> getListFilesimages(File parentDir) {
        ArrayList<File> inFiles = new ArrayList<>();
        File[] files = parentDir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    inFiles.addAll(getListFilesimages(file));
                } else {
                    if (file.getName().contains("png") || file.getName().contains("jpg") || file.getName().contains("jpeg")) {
                        inFiles.add(file);
                    }
                }
            }
        }
        return inFiles;
    }

    /**
     * Returns the text from the last dot to the end, dot included: "/a/b.mp4" gives ".mp4", a path
     * with no dot gives "", and null gives null. A dot in a folder name counts too, so
     * "/my.dir/file" gives ".dir/file".
     */
    public static String getExtension(String uri) {
        if (uri == null) {
            return null;
        }
        int dot = uri.lastIndexOf(".");
        if (dot >= 0) {
            return uri.substring(dot);
        } else {
            // No extension.
            return "";
        }
    }

    /**
     * Full-screen action popup for one file, opened on long press. Play, delete and rename close
     * it after their action, share opens a chooser and leaves it open, and the cross only closes
     * it.
     */
    public void galMyDialog(String path, int position) {
        // Dialog and chooser use this AppTheme wrapper as their context, so the popup is styled by
        // AppTheme.
        final ContextThemeWrapper wrapper = new ContextThemeWrapper(getActivity(), R.style.AppTheme);
        final Dialog dialog = new Dialog(wrapper);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        try {

            // A failed setContentView is only printed, and the findViewById calls below would then
            // return null.
            dialog.setContentView(R.layout.gal_pop_up_lay);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The second call also sets a transparent background; together they leave only the
        // layout's own drawn shape visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        final ImageView img_cross = dialog.findViewById(R.id.img_cross);

        final TextView txt_title = dialog.findViewById(R.id.txt_title);

        final TextView txt_play = dialog.findViewById(R.id.txt_play);
        final TextView txt_rename = dialog.findViewById(R.id.txt_rename);
        final TextView txt_delete = dialog.findViewById(R.id.txt_delete);

        final TextView txt_share = dialog.findViewById(R.id.txt_share);

        File mainFile = new File(path);
        txt_title.setText(mainFile.getName());

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int height = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.width = width;
        lp.height = height;
        // MATCH_PARENT for both sizes makes the dialog window fill the screen; the layout decides
        // where the visible card sits.
        dialog.getWindow().setAttributes(lp);
        dialog.show();

        txt_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through the same viewer choice as a tap, with the long-pressed position.
                openFile(mainFile, position);
                dialog.dismiss();
            }
        });
        txt_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                deletemydialog(mainFile, path);
                dialog.dismiss();

            }
        });
        txt_rename.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                renamedialog(mainFile, path);
                dialog.dismiss();

            }
        });
        txt_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.setType("video/*");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                // The content Uri is built with the wrapper context's package name plus
                // ".provider", the same authority pattern used in openFile.
                intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(wrapper, wrapper.getPackageName() + ".provider", mainFile));
                wrapper.startActivity(Intent.createChooser(intent, "Share via :"));

            }
        });

        img_cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
    }


    /**
     * The rename dialog can't be cancelled by back or outside touch, so only the rename and cancel
     * buttons close it. The name field starts as the current file name, extension included.
     */
    public void renamedialog(File file, String path) {
        final Dialog renameDialog = new Dialog(getActivity());
        renameDialog.setContentView(R.layout.rename_dialog);
        renameDialog.setCancelable(false);
        renameDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        renameDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        TextView tittle = renameDialog.findViewById(R.id.rename_file_text);
        tittle.setText(file.getName());

        TextView rename_button = renameDialog.findViewById(R.id.rename_button);
        rename_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView tittle = renameDialog.findViewById(R.id.rename_file_text);


                // An empty name shows an error on the field and keeps the dialog open; any other
                // text is passed to FileUtils.renameTarget unchanged.
                if (tittle.getText().length() == 0) {
                    tittle.setError("enter valid name");
                }


                else {
                    FileUtils.renameTarget(path, tittle.getText().toString());
                    // refresh runs before dismiss so the list shows the new name as soon as the
                    // dialog closes.
                    refresh();
                    renameDialog.dismiss();

                }

            }


        });

        TextView cancel_dialog = renameDialog.findViewById(R.id.cancel_dialog);
        cancel_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                renameDialog.dismiss();

            }
        });
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int height = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.width = width;
        lp.height = height;
        renameDialog.getWindow().setAttributes(lp);
        renameDialog.show();
    }

    /**
     * Non-cancellable confirmation showing the file name; only the delete button removes anything,
     * through FileUtils.deleteTarget on the given path.
     */
    public void deletemydialog(File file, String path) {
        final Dialog deleteDialog = new Dialog(getActivity());
        deleteDialog.setContentView(R.layout.delete_dialog);
        deleteDialog.setCancelable(false);
        deleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        deleteDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        TextView textView = deleteDialog.findViewById(R.id.txt_file_text);
        textView.setText(file.getName());

        TextView del_button = deleteDialog.findViewById(R.id.del_button);
        del_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is rebuilt from disk afterwards rather than removing one adapter item,
                // so it also stays right if several files changed.
                FileUtils.deleteTarget(path);
                refresh();
                deleteDialog.dismiss();


            }
        });

        TextView cancel_dialog = deleteDialog.findViewById(R.id.cancel_dialog);
        cancel_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog.dismiss();

            }
        });
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int height = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.width = width;
        lp.height = height;
        deleteDialog.getWindow().setAttributes(lp);
        deleteDialog.show();
    }

    /**
     * True when the active network is connected or connecting, false when there is none;
     * showmybanner uses it to decide whether to show the ad area.
     */
    private boolean isOnline() {
        ConnectivityManager cm
                = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    /**
     * Builds an interstitial for the AdMob unit id from resources and starts loading it on the UI
     * thread. The listener below shows the ad once loading completes and only logs the other
     * events.
     */
    public void showmyInter(final ContextThemeWrapper contextWrapper) {
        final InterstitialAd mInterstitialAd = new InterstitialAd(contextWrapper);
        mInterstitialAd.setAdUnitId(contextWrapper.getResources().getString(R.string.adMobinteradMobId));
        final AdRequest adRequest = new AdRequest.Builder().build();
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mInterstitialAd.loadAd(adRequest);
            }
        });
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                Log.i("ad closed", "");

            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                Log.i("ad failed to load ", "" + i);

            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                Log.i("ad left application", "");

            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                Log.i("ad opened", "");

            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // isLoaded is checked again so show is called only on an ad that is ready.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
            }
        });
    }


    public void check_inter_ad() {
        // Adds one to the counter shared through MainActivity on every call, so the count covers
        // taps from every screen that updates it.
        MainActivity.count = ++MainActivity.count;

        if (!tinyDB.getBoolean(Constant.No_ads)) {
            if (MainActivity.count % 2 == 0) {
            }
        }
    }


    // converts dp to pixels
    private int toPixelUnits(int dipUnit) {
        // Multiplies dp by the screen density and rounds: 50 dp at density 2.75 gives 137.5, which
        // rounds to 138 px.
        float density = getResources().getDisplayMetrics().density;
        return Math.round(dipUnit * density);
    }

    /**
     * Screen width in dp for an adaptive banner: 1080 px at density 2.75 gives 392.7, cast down to
     * 392, which is then passed to the AdMob anchored adaptive size.
     */
    private AdSize getAdSize() {
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = outMetrics.widthPixels;

        int adWidth = (int) (adWidthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(getActivity(), adWidth);
    }


    @Override
    public void onClick(int position, File file) {
        // The counter is updated before the file opens, so every tap counts, including taps that
        // end in a failed launch.
        check_inter_ad();
        // The adapter's positions index files, the list it was built from.
        if (files.get(position) != null) {
            // files.get throws for a position outside the list; the check only filters a null
            // entry.
            openFile(files.get(position), position);
        }
    }

    @Override
    public void onLongItem(int position, File file) {
        // Any exception, such as a stale position, is caught and printed, so the popup simply does
        // not open.
        try {
            // files is the list the adapter was built from.
            if (files.get(position) != null) {
                galMyDialog(files.get(position).getAbsolutePath(), position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showmyFacebookBanner(final View rootView) {
        // A 50-pixel-high Facebook banner using the placement id from the fbanner string resource.
        adViewfb = new AdView(getActivity(), getString(R.string.fbanner), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        adLayout = rootView.findViewById(R.id.adLayout);
        // Add the ad view to your activity layout
        adLayout.addView(adViewfb);

        // Request an ad
        com.facebook.ads.AdListener adListener = new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // On error the AdMob banner is added to the same adLayout, so both ad views can
                // end up in that container.
                showmybanner(rootView);
                Log.i("fb rectbanner ", adError + "");
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ad loaded callback
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        };
        adViewfb.loadAd(adViewfb.buildLoadAdConfig().withAdListener(adListener).build());
    }

    /**
     * Adds an AdMob smart banner to adLayout and requests an ad. The layout is shown when the
     * device is online or once an ad loads or opens, and hidden when offline at call time.
     */
    public void showmybanner(final View view) {
        adview = new com.google.android.gms.ads.AdView(getActivity());
        adview.setAdSize(AdSize.SMART_BANNER);
        adview.setAdUnitId(getString(R.string.adMobbannerId));
        adLayout = view.findViewById(R.id.adLayout);
        adLayout.addView(adview);
        adview.loadAd(new AdRequest.Builder().build());
        adview.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();

            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                Log.i("ad", i + " banner");
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                adLayout.setVisibility(View.VISIBLE);

            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adLayout.setVisibility(View.VISIBLE);
            }
        });
        // The visibility set here can change later, since onAdLoaded makes the layout visible
        // again.
        if (isOnline()) {
            adview.loadAd(new AdRequest.Builder().build());
            adLayout.setVisibility(View.VISIBLE);
        } else {
            adLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onShareClick(File file, int position) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("video/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".provider", file));
        startActivity(Intent.createChooser(intent, "Share via :"));
    }

    @Override
    public void onHideClick(File file, int position) {
        // Hiding goes through hidedialog, which moves the file into app-private storage and then
        // rescans.
        hidedialog(file);
    }

    @Override
    public void onOpenClick(File file, int position) {
        openFile(file, position);
    }

    @Override
    public void onRenameClick(File file, int position) {
        // The file's absolute path serves as the rename source.
        renamedialog(file, file.getAbsolutePath());
    }

    @Override
    public void onDeleteClick(File file, String path, int position) {
        deletemydialog(file, path);
    }

    @Override
    public void onMenuClick(String item, int position) {

    }

    /**
     * MimeTypeMap.getFileExtensionFromUrl finds the extension, which is then looked up in the
     * platform's MIME table; an unknown extension gives null.
     */
    public static String getMimeType(String url) {
        String type = null;
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (extension != null) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        return type;
    }

    private void openFile(String filePath) throws IOException {
        Intent viewIntent;
        // A content Uri from the FileProvider, which viewer apps can resolve and read.
        Uri path = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".provider", new File(filePath));
        if (filePath.contains(".doc") || filePath.contains(".docx")) {
            // Word document
            viewIntent = new Intent(Intent.ACTION_VIEW);
            viewIntent.setDataAndType(path, "application/msword");

        } else if (filePath.contains(".pdf")) {
            // PDF file
            viewIntent = new Intent(Intent.ACTION_VIEW);
            viewIntent.setDataAndType(path, "application/pdf");

        } else if (filePath.contains(".ppt") || filePath.contains(".pptx")) {
            // Powerpoint file
            viewIntent = new Intent(Intent.ACTION_VIEW);
            viewIntent.setDataAndType(path, "application/vnd.ms-powerpoint");

        } else if (filePath.contains(".xls") || filePath.contains(".xlsx")) {
            // Excel file
            viewIntent = new Intent(Intent.ACTION_VIEW);
            viewIntent.setDataAndType(path, "application/vnd.ms-excel");

        } else if (filePath.contains(".rtf")) {
            // RTF file
            viewIntent = new Intent(Intent.ACTION_VIEW);
            viewIntent.setDataAndType(path, "application/rtf");

        } else if (filePath.contains(".wav")) {
            // WAV audio file
            viewIntent = new Intent(Intent.ACTION_VIEW);
            viewIntent.setDataAndType(path, "audio/x-wav");

        } else if (filePath.contains(".gif")) {
            // GIF file
            viewIntent = new Intent(Intent.ACTION_VIEW);
            viewIntent.setDataAndType(path, "image/gif");

        } else if (filePath.contains(".jpg") || filePath.contains(".jpeg")) {
            // JPG file
            viewIntent = new Intent(Intent.ACTION_VIEW);
            viewIntent.setDataAndType(path, "image/jpeg");

        } else if (filePath.contains(".png")) {
            // PNG file
            viewIntent = new Intent(Intent.ACTION_VIEW);
            viewIntent.setDataAndType(path,
                    "image/png");

        } else if (filePath.contains(".txt")) {
            // Text file
            viewIntent = new Intent(Intent.ACTION_VIEW);
            viewIntent.setDataAndType(path, "text/plain");


        } else if (filePath.contains(".mpg") || filePath.contains(".mpeg") || filePath.contains(".mpe") || filePath.contains(".mp4") || filePath.contains(".avi")) {

            // Video files
            viewIntent = new Intent(Intent.ACTION_VIEW);
            viewIntent.setDataAndType(path, "video/*");
        } else {
            viewIntent = new Intent(Intent.ACTION_VIEW);
            viewIntent.setDataAndType(path, "*/*");
        }

        // Needed so the chosen viewer can read the content Uri; an ActivityNotFoundException from
        // startActivity reaches the catch in openFile(File, int).
        viewIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        getActivity().startActivity(viewIntent);
    }

    /**
     * Moves the file into ".PlayerVault" under the app's files directory, keeping its name, and
     * shows the shared dialog while the copy runs. It relies on context from onAttach and on the
     * dialog built in onCreateView.
     */
    public void hidedialog(File file) {
        PathAddress.pathofdownloadPrivate(context);

        FileProvider.getUriForFile(getActivity(), "daldelin.freevideodownloader.video.downloader.app.provider", file);
        dialog.show();

        // Only the name is kept, so two files with the same name from different folders land on
        // one target and the later move overwrites the earlier copy.
        final File myFile = new File(context.getFilesDir() + "/.PlayerVault/" + file.getName());
        try {

            moveFile(file, myFile);
            dialog.dismiss();

        } catch (IOException e) {
            dialog.dismiss();
            // Shown when the copy fails; the source is not deleted then, because moveFile throws
            // before reaching its delete step.
            Toast.makeText(getActivity(), "First" + e, Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }

    }

    /**
     * Copies src to dst, then removes src from MediaStore and from disk, and rescans. If the copy
     * throws, the exception propagates and src stays in place. An existing dst is truncated by
     * FileOutputStream and overwritten.
     */
    public void moveFile(File src, File dst) throws IOException {
        try (FileInputStream inStream = new FileInputStream(src);
             FileOutputStream outStream = new FileOutputStream(dst)) {
            FileChannel inChannel = inStream.getChannel();
            FileChannel outChannel = outStream.getChannel();
            // One transferTo call may copy fewer bytes than asked, so it repeats until all are copied.
            long done = 0;
            // The remaining count is recomputed every pass: for a 10 MB file where the first call
            // copies 8 MB, the next call starts at 8 MB and asks for the last 2 MB.
            while (done < inChannel.size()) {
                done += inChannel.transferTo(done, inChannel.size() - done, outChannel);
            }
        }

        try {

            // The MediaStore row is matched by its DATA column, which must equal src's absolute
            // path exactly.
            String[] selectionArgs = new String[]{src.getAbsolutePath()};

            // Remove the media store entry matching the file path, then the file itself
            getActivity().getContentResolver().delete(MediaStore.Files.getContentUri("external"), MediaStore.MediaColumns.DATA + "=?", selectionArgs);
            src.delete();

            // Rescans after the source is gone, so the moved file drops out of the list.
            refresh();

        } catch (
                Throwable th) {
            // Failures in deleting or rescanning are caught here and reported in a toast, while
            // the copy in dst stays in place.
            Toast.makeText(getActivity(), "Second" + th, Toast.LENGTH_SHORT).show();
        }
    }
}
