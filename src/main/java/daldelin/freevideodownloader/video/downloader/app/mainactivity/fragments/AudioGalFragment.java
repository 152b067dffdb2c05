/*
 * Lists the app's downloaded audio files in a three-column grid, with a banner ad above. The user
 * can play, rename, delete or share each file. onCreateView builds the ad, scans the download
 * folder under external storage with getListFilesmp3 and hands the list to
 * AdapterMainActivitySavedRecyclerView. onResume and the rename and delete dialogs call refresh,
 * which rescans and swaps in a new adapter. A tap opens the file through openFile, and a long
 * press opens galMyDialog, whose buttons lead to openFile, renamedialog, deletemydialog or a share
 * chooser. The static MainActivity.check_main_gal flag, cleared here, asks for a rescan when this
 * page next becomes visible.
 */
package daldelin.freevideodownloader.video.downloader.app.mainactivity.fragments;

import daldelin.freevideodownloader.video.downloader.app.R;
import daldelin.freevideodownloader.video.downloader.app.mainactivity.MainActivity;
import daldelin.freevideodownloader.video.downloader.app.mainactivity.VideoGallActionListener;
import daldelin.freevideodownloader.video.downloader.app.mainactivity.gall.AdapterMainActivitySavedRecyclerView;
import daldelin.freevideodownloader.video.downloader.app.mainactivity.gall.PathAddress;
import daldelin.freevideodownloader.video.downloader.app.mainactivity.gall.RecyclerItemClickListener;
import daldelin.freevideodownloader.video.downloader.app.searchvideoenging.builderpacl.FileUtils;
import daldelin.freevideodownloader.video.downloader.app.searchvideoenging.builderpacl.MimeTypes;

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
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the adapter's VideoGallActionListener and as a CompleteGalListner, but every callback
 * from both interfaces has an empty body; all item actions go through the touch listener and the
 * dialogs below.
 */
public class AudioGalFragment extends Fragment implements VideoGallActionListener, CompleteGalListner {

    /**
     * The list currently shown; refresh replaces it, and the item touch listener reads this field
     * at tap time, so positions index the latest scan rather than the first one.
     */
    private List<File> files;
    private AdapterMainActivitySavedRecyclerView adapter;
    private RecyclerView recyclerView;

    private AdView mAdView;
    /**
     * Root folder scanned for audio: the external storage root plus the dow_name string resource,
     * rebuilt on each refresh.
     */
    File newf;
    /**
     * Filled in onCreateView with the path from PathAddress.pathofdownload; the scan itself walks
     * newf instead.
     */
    String saveFile = "";

    /**
     * Banner built in code and added to adLayout; the listener below shows adLayout once an ad
     * loads or opens and hides it on close or load failure.
     */
    private AdView adview;
    private LinearLayout adLayout;
    GridLayoutManager gridLayoutManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.activity_saved_files, container, false);

        adview = new AdView(getActivity());
        // SMART_BANNER sizes the banner to the screen width.
        adview.setAdSize(AdSize.SMART_BANNER);

        adview.setAdUnitId(getString(R.string.adMobbannerId));
        adLayout = view.findViewById(R.id.adLayout);
        adLayout.addView(adview);


        adview.loadAd(new AdRequest.Builder().build());

        adview.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                adview.loadAd(new AdRequest.Builder().build());
                adLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                adview.loadAd(new AdRequest.Builder().build());
                adLayout.setVisibility(View.GONE);
                Log.i("ad", i + " banner");
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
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
        // Sets the starting visibility: with a connected or connecting network the layout is shown
        // and another request is made; offline it stays hidden until onAdLoaded shows it.
        if (isOnline()) {
            adview.loadAd(new AdRequest.Builder().build());
            adLayout.setVisibility(View.VISIBLE);
        } else {
            adLayout.setVisibility(View.GONE);
        }

        saveFile = PathAddress.pathofdownload(getActivity()).getPath();

        recyclerView = view.findViewById(R.id.recyclerViewMedia);

        gridLayoutManager =
                new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        newf = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
                + getActivity().getResources().getString(R.string.dow_name));

        // When the folder can't be listed this gets an empty list, not null, after a toast.
        files = getListFilesmp3(newf);

        adapter = new AdapterMainActivitySavedRecyclerView(getActivity(), files, this);

        recyclerView.setAdapter(adapter);

        // RecyclerItemClickListener turns touches into tap and long-press callbacks that carry the
        // adapter position.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                openFile(files.get(position));
            }

            @Override
            public void onLongItemClick(View view, int position) {
                galMyDialog(files.get(position).getAbsolutePath());

            }
        }));


        return view;
    }

    @Override
    public void onClick(int position, File file) {


    }


    /**
     * When this page becomes visible and MainActivity.check_main_gal is set, onResume is called
     * directly to force a rescan. The flag is then cleared, so later visibility changes don't
     * rescan until it is set again.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (MainActivity.check_main_gal) {
                onResume();
                MainActivity.check_main_gal = false;
            }
        }
    }

    @Override
    public void onHideClick(File file, int position) {

    }

    @Override
    public void onOpenClick(File file, int position) {

    }

    @Override
    public void onDeleteClick(File file, String absolutePath, int position) {

    }

    @Override
    public void onRenameClick(File file, int position) {

    }

    @Override
    public void onShareClick(File file, int position) {

    }

    @Override
    public void onLongItem(int position, File file) {

    }

    @Override
    public void onMenuClick(String dirname, int position) {

    }


    /**
     * Rescans the folder and installs a fresh adapter over the new list instead of changing the
     * old one, then redraws. Renames and deletes show up because both dialogs call this after
     * their file operation.
     */
    private void refresh() {
        newf = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
                + getActivity().getResources().getString(R.string.dow_name));

        if (getListFilesmp3(newf) != null) {


            files = getListFilesmp3(newf);

            adapter = new AdapterMainActivitySavedRecyclerView(getActivity(), files, this);

            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    public void openFile(File file) {

        Intent viewIntent = new Intent(Intent.ACTION_VIEW);
        String ext = getExtension(file.getAbsoluteFile().toString());

        String path = file.getAbsolutePath();
        // A content Uri from the FileProvider, which player apps can resolve and read.
        Uri uri = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".provider", file);
        String mimeType = MimeTypes.getMimeType(file.getName());
        viewIntent.setDataAndType(uri, mimeType);
        viewIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // If no app accepts the content Uri, the second try passes the raw path as a Uri without
        // the read grant; if that also throws, a toast reports it.
        if (ext.contains("mp3") || ext.contains("wav")) {
            try {
                Intent intent = new Intent();
                intent.setAction(android.content.Intent.ACTION_VIEW);
                intent.setDataAndType(uri, "audio/*");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(intent);
            } catch (Exception e) {
                try {
                    Uri fileUri = Uri.parse(path);
                    Intent intent = new Intent();
                    intent.setAction(android.content.Intent.ACTION_VIEW);
                    intent.setDataAndType(fileUri, "audio/*");
                    startActivity(intent);
                } catch (Exception e1) {
                    e1.printStackTrace();
                    Toast.makeText(getActivity(), "No application to open file", Toast.LENGTH_SHORT).show();
                }

            }

        } else if (ext.contains("png") || ext.contains("jpg") || ext.contains("jpeg")) {
            Intent imageIntent = new Intent();
            imageIntent.setAction(android.content.Intent.ACTION_VIEW);
            imageIntent.setDataAndType(uri, "image/*");
            imageIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(imageIntent, "Open file"));

        } else {

            // Same two-step attempt as the audio branch, keeping the MimeTypes type for the
            // raw-path retry.
            try {
                startActivity(Intent.createChooser(viewIntent, "Open file"));
            } catch (Exception e) {

                try {
                    viewIntent.setDataAndType(Uri.parse(path), mimeType);
                    startActivity(Intent.createChooser(viewIntent, "Open file"));
                } catch (Exception e1) {
                    e1.printStackTrace();
                    Toast.makeText(getActivity(), "No application to open file", Toast.LENGTH_SHORT).show();
                }

            }

        }

    }


    /**
     * Every resume rescans, so files downloaded while another page was in front appear on return.
     */
    @Override
    public void onResume() {

        super.onResume();
        refresh();
    }


    /**
     * Recursive walk like getListFilesmp3, but for video names. A file matches when its
     * lower-cased name contains one of the listed extensions anywhere; for example, "Clip.MP4"
     * lowers to "clip.mp4" and matches.
     */
    private List<File> getListFilesmp4(File parentDir) {
        ArrayList<File> inFiles = new ArrayList<>();
        File[] files = parentDir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    inFiles.addAll(getListFilesmp4(file));
                } else {
                    if (file.getName().toLowerCase().contains("mkv") || file.getName().toLowerCase().contains("MKV") || file.getName().toLowerCase().contains("webm") || file.getName().toLowerCase().contains("mp4") || file.getName().toLowerCase().contains("avi") || file.getName().toLowerCase().contains("3gp")
                            || file.getName().toLowerCase().contains("mov")
                            || file.getName().toLowerCase().contains("flv") || file.getName().toLowerCase().contains("MP4")) {
                        inFiles.add(file);
                    }
                }
            }
        }
        return inFiles;
    }

    /**
     * Walks parentDir depth-first, collecting files whose names contain mp3 or wav. The test is a
     * case-sensitive substring, so "a.mp3" and "mp3-notes.txt" match but "A.MP3" does not.
     * listFiles gives null for a folder it can't list; that yields an empty list plus a toast, and
     * each unlistable subfolder shows its own toast.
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
        } else {
            Toast.makeText(getActivity(), "No File Downloaded yet", Toast.LENGTH_LONG).show();
        }


        return inFiles;
    }


    /**
     * Same recursive walk for png, jpg and jpeg names, with the same case-sensitive substring test
     * and toast.
     */
    private List<File> getListFilesimages(File parentDir) {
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
        } else {
            Toast.makeText(getActivity(), "No File Downloaded yet", Toast.LENGTH_LONG).show();
        }
        return inFiles;
    }


    /**
     * Returns the text from the last dot, dot included: "/a/b.song.mp3" gives ".mp3", a string
     * with no dot gives "", and null gives null. The dot is searched over the whole path, so
     * "/dir.v2/file" gives ".v2/file".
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
     * Long-press menu for one file: shows its name and wires play, delete, rename, share and
     * close. Each action dismisses this menu, and delete and rename hand off to their own
     * confirmation dialogs, which refresh the list.
     */
    public void galMyDialog(String path) {
        // Wrapping the activity in AppTheme gives the dialog the app's styling.
        ContextThemeWrapper ctw = new ContextThemeWrapper(getActivity(), R.style.AppTheme);
        final Dialog dialog = new Dialog(ctw);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        try {

            dialog.setContentView(R.layout.gal_pop_up_lay);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Both calls clear the window background so only the layout's own drawing shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        ImageView img_cross = dialog.findViewById(R.id.img_cross);

        TextView txt_title = dialog.findViewById(R.id.txt_title);
        TextView txt_play = dialog.findViewById(R.id.txt_play);
        TextView txt_rename = dialog.findViewById(R.id.txt_rename);
        TextView txt_delete = dialog.findViewById(R.id.txt_delete);
        TextView txt_share = dialog.findViewById(R.id.txt_share);

        File file = new File(path);

        txt_title.setText(file.getName());

        dialog.show();


        txt_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFile(file);
                dialog.dismiss();

            }
        });


        txt_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                deletemydialog(file, path);
                dialog.dismiss();


            }
        });

        txt_rename.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                renamedialog(file, path);
                dialog.dismiss();


            }
        });
        txt_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);

                sendIntent.setType("audio/*");

                sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                // A content Uri from the FileProvider: a file:// Uri is refused
                // (FileUriExposedException) from targetSdk 24 on.
                sendIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".provider", file));
                startActivity(Intent.createChooser(sendIntent, "Share via :"));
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
     * Non-cancelable, so only its two buttons close it. One text view shows the current name and
     * takes the new one. An empty entry sets an error and keeps the dialog open; otherwise
     * FileUtils.renameTarget gets the old absolute path and the typed name, and the list is
     * rescanned.
     */
    public void renamedialog(File file, String absolutePath) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.rename_dialog);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        TextView fileNameText = dialog.findViewById(R.id.rename_file_text);
        fileNameText.setText(file.getName());
        TextView txt_rename = dialog.findViewById(R.id.rename_button);
        txt_rename.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView renameText = dialog.findViewById(R.id.rename_file_text);
                if (renameText.getText().length() == 0) {
                    renameText.setError("enter valid name");
                } else {
                    FileUtils.renameTarget(absolutePath, renameText.getText().toString());
                    refresh();
                    dialog.dismiss();

                }


            }
        });
        TextView txt_cancel = dialog.findViewById(R.id.cancel_dialog);
        txt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });

        dialog.show();

    }


    /**
     * Confirmation before deleting one file; only its buttons close it. Confirming passes the
     * absolute path to FileUtils.deleteTarget, then refresh rescans so the grid drops the item.
     */
    public void deletemydialog(File file, String absolutePath) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.delete_dialog);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        TextView fileNameText = dialog.findViewById(R.id.txt_file_text);
        fileNameText.setText(file.getName());
        TextView txt_delete = dialog.findViewById(R.id.del_button);
        txt_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FileUtils.deleteTarget(absolutePath);
                refresh();
                dialog.dismiss();

            }
        });
        TextView txt_cancel = dialog.findViewById(R.id.cancel_dialog);
        txt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });

        dialog.show();

    }

    /**
     * True when an active network exists and is connected or connecting. getActiveNetworkInfo
     * gives null when there is no active network, which counts as offline.
     */
    private boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }


}
