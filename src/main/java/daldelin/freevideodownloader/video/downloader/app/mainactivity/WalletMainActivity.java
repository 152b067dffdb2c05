/*
 * Shows a PIN-protected list of media files kept in the app's private download folder and offers
 * share, rename, delete and move-back actions on them. onCreate reads the PIN and name stored in
 * TinyDB: if no PIN is stored, Next saves a new PIN and name; otherwise Next hides the PIN screen
 * only when the typed PIN matches. The forgot dialog clears both stored values when the stored
 * name is typed. After each rename, delete or move, refresh rebuilds the list by rescanning the
 * private folder and setting a fresh AdapterWallet.
 */
package daldelin.freevideodownloader.video.downloader.app.mainactivity;

import daldelin.freevideodownloader.video.downloader.app.R;
import daldelin.freevideodownloader.video.downloader.app.mainactivity.adapter.AdapterWallet;
import daldelin.freevideodownloader.video.downloader.app.mainactivity.fragments.Constant;
import daldelin.freevideodownloader.video.downloader.app.mainactivity.gall.PathAddress;
import daldelin.freevideodownloader.video.downloader.app.searchvideoenging.builderpacl.FileUtils;
import daldelin.freevideodownloader.video.downloader.app.shareddatabse.TinyDB;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class WalletMainActivity extends Activity {

    ImageView BackBtn, Back;
    ImageView Next;
    EditText PIN, Email;
    TextView PINText;
    RelativeLayout NightMoodLayout;
    /**
     * Hidden folder whose media files fill the list; refresh reads it again from PathAddress.
     */
    File privateFolder;
    String saveFile = "";
    TextView ForgotText;
    RelativeLayout PINLayout;
    LinearLayout EmailLayout;
    GridLayoutManager gridLayoutManager;
    TinyDB tinyDB;
    AlertDialog.Builder builder;
    /**
     * Built once in onCreate from forgot_main_dialog and shown by unhideFile while a file is being
     * moved.
     */
    Dialog dialog;
    public LinearLayout emptyView;
    private RecyclerView recyclerView;
    private AdapterWallet adapter;
    /**
     * Media files from privateFolder, oldest first; refresh replaces the whole list rather than
     * editing it.
     */
    private ArrayList<File> files;
    ImageView BackBtn2;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_wallet);
        ForgotText = findViewById(R.id.ForgotText);

        NightMoodLayout = findViewById(R.id.NightMoodLayout);
        // Constant.isNight is read here at creation to either dim the screen and show the overlay
        // or hide the overlay.
        if (Constant.isNight) {
            nightOn();
        } else {
            nightOff();
        }

        tinyDB = new TinyDB(this);
        ForgotText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showForgotSialog();
            }
        });


        PINLayout = findViewById(R.id.PINLayout);
        // An empty listener still makes the PIN screen clickable, so the screen consumes taps made
        // on it.
        PINLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        EmailLayout = findViewById(R.id.EmailLayout);
        PINText = findViewById(R.id.PINText);
        PIN = findViewById(R.id.PIN);
        Email = findViewById(R.id.Email);
        BackBtn = findViewById(R.id.BackBtn);
        BackBtn2 = findViewById(R.id.BackBtn2);
        Next = findViewById(R.id.Next);

        // The code treats an empty stored PIN as meaning that none has been set, so the prompt
        // asks for a new one.
        if (TextUtils.equals(tinyDB.getString("myPIN"), "")) {
            PINText.setText("Please Select Your PIN");
        }
        // The name field is shown only while no name is stored; a name is required to create a PIN
        // and is later the answer to the forgot dialog.
        if (TextUtils.equals(tinyDB.getString("FName"), "")) {
            EmailLayout.setVisibility(View.VISIBLE);
        }

        BackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        BackBtn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        Next.setOnClickListener(new View.OnClickListener() {

            @SuppressLint("ShowToast")
            @Override
            public void onClick(View view) {
                // Both inputs are trimmed, so a PIN or name made only of spaces counts as empty.
                String gPIN = PIN.getText().toString().trim();
                String gFName = Email.getText().toString().trim();
                // With no stored PIN, this click creates one; otherwise it checks the typed PIN
                // against the stored one.
                if (TextUtils.equals(tinyDB.getString("myPIN"), "")) {
                    //CREATE PIN
                    if (TextUtils.equals(gPIN, "") || TextUtils.equals(gFName, "")) {
                        Toast.makeText(WalletMainActivity.this, "Required all fields", Toast.LENGTH_SHORT).show();
                    } else {
                        // Only a minimum length is checked: '1234' is rejected, while '12345' or
                        // '123456' is saved.
                        if (gPIN.length() < 5) {
                            Toast.makeText(WalletMainActivity.this, "PIN should be 5 digits", Toast.LENGTH_SHORT).show();
                        } else {
                            // The PIN and name are saved exactly as trimmed, and hiding PINLayout
                            // ends the prompt for this session.
                            tinyDB.putString("myPIN", gPIN);
                            tinyDB.putString("FName", gFName);
                            PINLayout.setVisibility(View.GONE);

                        }

                    }
                } else {
                    // OPEN EXISTED PIN

                    if (TextUtils.equals(gPIN, "")) {
                        Toast.makeText(WalletMainActivity.this, "PIN is empty", Toast.LENGTH_SHORT).show();
                    } else {
                        // The comparison is exact, so a stored '12345' does not match '012345'; a
                        // wrong PIN reveals the forgot link, which opens showForgotSialog.
                        if (TextUtils.equals(tinyDB.getString("myPIN"), gPIN)) {
                            PINLayout.setVisibility(View.GONE);

                        } else {
                            //FORGOT
                            ForgotText.setVisibility(View.VISIBLE);
                            Toast.makeText(WalletMainActivity.this, "Invalid PIN", Toast.LENGTH_SHORT).show();
                        }

                    }
                }


            }
        });

        builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        builder = new AlertDialog.Builder(this);

        // Inflated with no parent because the layout becomes the whole content of the dialog.
        @SuppressLint("InflateParams") View forgotDialogLayout = inflater.inflate(R.layout.forgot_main_dialog, null);
        builder.setView(forgotDialogLayout);
        dialog = builder.create();
        // The transparent window background lets only the inflated layout's own shape show.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        tinyDB = new TinyDB(this);
        saveFile = PathAddress.pathofdownload(this).getPath();

        privateFolder = PathAddress.pathofdownloadPrivate(this);

        recyclerView = findViewById(R.id.recyclerViewMedia);
        emptyView = findViewById(R.id.emptyView);
        gridLayoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Files are collected recursively from privateFolder, including those in subfolders.
        files = getListFilesmp4(privateFolder);
        // Sorted by last-modified time, oldest first: files changed at 1000 ms and 2000 ms are
        // listed in that order.
        Collections.sort(files, new Comparator<File>() {
            public int compare(File f1, File f2) {
                // The difference is mapped to -1, 0 or 1 instead of cast to int, so a gap longer
                // than about 24.8 days in milliseconds cannot overflow into the wrong sign.
                long k = f1.lastModified() - f2.lastModified();
                if (k > 0) {
                    return 1;
                } else if (k == 0) {
                    return 0;
                } else {
                    return -1;
                }
            }
        });
        // emptyView is shown only when the scan found no matching files; it is not set anywhere
        // else.
        if (files.size() > 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }

        adapter = new AdapterWallet(this, files, this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Builds a fresh dialog from forgot_main_dialog on each call. The typed name is compared
     * untrimmed and case-sensitively with the trimmed name saved at PIN creation, so 'Ann ' or
     * 'ann' does not match 'Ann'.
     */
    private void showForgotSialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        AlertDialog customeDialog = builder.create();
        View dialog_layout = LayoutInflater.from(this).inflate(R.layout.forgot_main_dialog, null);
        customeDialog.setView(dialog_layout);
        EditText nameInput = dialog_layout.findViewById(R.id.rename_file_text);

        final TextView PINText2 = dialog_layout.findViewById(R.id.PINText2);

        RelativeLayout nightMoodLayout = dialog_layout.findViewById(R.id.NightMoodLayout);
        // The dialog has its own night overlay, toggled from Constant.isNight like the main
        // screen's overlay.
        if (Constant.isNight) {
            nightMoodLayout.setVisibility(View.VISIBLE);
        } else {
            nightMoodLayout.setVisibility(View.GONE);
        }

        TextView rename_button = dialog_layout.findViewById(R.id.rename_button);
        rename_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String gFName = nameInput.getText().toString();
                String FName = tinyDB.getString("FName");
                if (TextUtils.equals(FName, gFName)) {
                    // The stored PIN is never shown: it and the name are cleared, and the PIN
                    // screen asks for a new PIN and name as on the first visit.
                    tinyDB.putString("myPIN", "");
                    tinyDB.putString("FName", "");
                    PINText.setText("Please Select Your PIN");
                    EmailLayout.setVisibility(View.VISIBLE);
                    customeDialog.dismiss();
                } else {
                    Toast.makeText(WalletMainActivity.this, "Incorrect Name", Toast.LENGTH_SHORT).show();
                    // After a wrong name the dialog stays open, so the user can try again.
                    PINText2.setText("Please Type Correct name.");
                }
            }
        });
        customeDialog.show();

    }

    public void sharedialog(File file) {
        Uri uri = FileProvider.getUriForFile(this, "daldelin.freevideodownloader.video.downloader.app.provider", file);
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("video/*");
        sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(Intent.createChooser(sendIntent, "Share via :"));
    }

    /**
     * Moves a file from the private folder to the public download folder under the same name and
     * shows the prebuilt dialog during the copy. If the copy fails, the dialog is closed, the
     * IOException is shown in a toast and the source file stays in place.
     */
    public void unhideFile(File file) {
        Uri uridelete = FileProvider.getUriForFile(this, "daldelin.freevideodownloader.video.downloader.app.provider", file);

        dialog.show();
        File downloadFolder = PathAddress.pathofdownload(this);
        // An existing file of the same name in the download folder is overwritten, since
        // FileOutputStream truncates its target.
        File target = new File(downloadFolder.getAbsolutePath() + File.separator
                + file.getName());
        try {
            moveFile(file, target);
            dialog.dismiss();
        } catch (IOException e) {
            dialog.dismiss();
            Toast.makeText(WalletMainActivity.this, "First" + e, Toast.LENGTH_SHORT).show();
            e.printStackTrace();

        }
    }

    /**
     * Copies src to dst through FileChannels, then removes src: its MediaStore row is deleted by
     * matching the DATA column to src's absolute path, the file is deleted and the list is
     * refreshed. An IOException during the copy is thrown before anything is deleted, while a
     * failure in the removal step is caught and shown as a toast.
     */
    public void moveFile(File src, File dst) throws IOException {
        // try-with-resources closes both streams, and their channels with them, before the removal
        // step starts.
        try (FileInputStream inStream = new FileInputStream(src);
             FileOutputStream outStream = new FileOutputStream(dst)) {
            FileChannel inChannel = inStream.getChannel();
            FileChannel outChannel = outStream.getChannel();
            // One transferTo call may copy fewer bytes than asked, so it repeats until all are copied.
            long done = 0;
            while (done < inChannel.size()) {
                // For a 10 MB file where one call copies only 8 MB, done becomes 8 MB, and the
                // next call copies the remaining 2 MB starting at offset 8 MB.
                done += inChannel.transferTo(done, inChannel.size() - done, outChannel);
            }
        }
        try {
            String where = MediaStore.Files.FileColumns.DATA + "=?";
            String[] selectionArgs = new String[]{
                    src.getAbsolutePath()};
            final ContentResolver contentResolver = getContentResolver();
            final Uri filesUri = MediaStore.Files.getContentUri("external");


            // Delete the file entry from MediaStore, and from the file system.
            contentResolver.delete(filesUri, where, selectionArgs);
            src.delete();
            // Rescanning drops the moved file from the list.
            refresh();
        } catch (Throwable e) {
            Toast.makeText(WalletMainActivity.this, "Second" + e, Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * Opens a rename dialog prefilled with the file's current name. filepath is what is passed to
     * FileUtils.renameTarget, and an empty name keeps the dialog open with an error.
     */
    public void renamedialog(File file, String filepath) {
        AlertDialog.Builder builderSingle = new AlertDialog.Builder(WalletMainActivity.this);
        AlertDialog alertDialog = builderSingle.create();
        View dialog_layout = LayoutInflater.from(WalletMainActivity.this).inflate(R.layout.rename_dialog, null);
        alertDialog.setView(dialog_layout);

        TextView rename_file_text = dialog_layout.findViewById(R.id.rename_file_text);
        rename_file_text.setText(file.getName());


        TextView rename_button = dialog_layout.findViewById(R.id.rename_button);
        rename_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TextView editText = dialog_layout.findViewById(R.id.rename_file_text);
                if (editText.getText().length() == 0) {
                    editText.setError("enter valid name");
                } else {
                    FileUtils.renameTarget(filepath, editText.getText().toString());
                    // refresh rescans the folder, so the list reflects whatever renameTarget
                    // changed on disk.
                    refresh();
                    alertDialog.dismiss();
                }
            }
        });

        TextView cancel = dialog_layout.findViewById(R.id.cancel_dialog);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();

    }

    /**
     * Rescans privateFolder, sorts it oldest first as onCreate does, and installs a new
     * AdapterWallet over the new list instead of updating the old adapter.
     */
    private void refresh() {
        privateFolder = PathAddress.pathofdownloadPrivate(this);
        if (getListFilesmp4(privateFolder) != null) {
            files = getListFilesmp4(privateFolder);
            Collections.sort(files, new Comparator<File>() {
                public int compare(File f1, File f2) {
                    long k = f1.lastModified() - f2.lastModified();
                    if (k > 0) {
                        return 1;
                    } else if (k == 0) {
                        return 0;
                    } else {
                        return -1;
                    }
                }
            });

            adapter = new AdapterWallet(WalletMainActivity.this, files, WalletMainActivity.this);
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Asks before deleting the file at path; because setCancelable is false, back or a tap outside
     * cannot close the dialog, so only the delete or cancel button does.
     */
    public void deletemydialog(File file, String path) {

        AlertDialog.Builder builderSingle = new AlertDialog.Builder(this);
        final AlertDialog alertDialog = builderSingle.create();
        View dialog_layout = LayoutInflater.from(this).inflate(R.layout.delete_dialog, null);
        alertDialog.setView(dialog_layout);
        alertDialog.setCancelable(false);
        TextView txt_file_text = dialog_layout.findViewById(R.id.txt_file_text);
        RelativeLayout nightMoodLayout = dialog_layout.findViewById(R.id.NightMoodLayout);
        if (Constant.isNight) {
            nightMoodLayout.setVisibility(View.VISIBLE);
        } else {
            nightMoodLayout.setVisibility(View.GONE);
        }

        txt_file_text.setText(file.getName());
        TextView del_button = dialog_layout.findViewById(R.id.del_button);
        del_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FileUtils.deleteTarget(path);
                // The list is rescanned after FileUtils.deleteTarget, so the removed file leaves
                // it.
                refresh();
                alertDialog.dismiss();


            }
        });

        TextView cancel = dialog_layout.findViewById(R.id.cancel_dialog);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        alertDialog.show();
    }


    /**
     * Returns the text from the last dot to the end, dot included: 'clip.final.mp4' gives '.mp4',
     * a name with no dot gives an empty string, and null gives null.
     */
    public static String getExtension(String uri) {
        if (uri == null) {
            return null;
        }

        int dot = uri.lastIndexOf(".");
        if (dot >= 0) {
            return uri.substring(dot);
        } else {

            return "";
        }
    }


    /**
     * Dims this window to 0.05 on the 0 to 1 brightness scale and shows the overlay layout.
     */
    public void nightOn() {
        WindowManager.LayoutParams layout = getWindow().getAttributes();
        layout.screenBrightness = 0.05F;
        getWindow().setAttributes(layout);
        NightMoodLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Only hides the overlay; the window brightness attribute is left unchanged.
     */
    public void nightOff() {

        NightMoodLayout.setVisibility(View.GONE);
    }

    /**
     * Walks parentDir and every subfolder and always returns a list, never null; an unreadable
     * folder or a non-directory gives no entries, because listFiles returns null for it.
     */
    private ArrayList<File> getListFilesmp4(File parentDir) {
        ArrayList<File> inFiles = new ArrayList<>();
        File[] files = parentDir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    inFiles.addAll(getListFilesmp4(file));
                } else {
                    // Matching is done on the lowercased name: a name must end in '.ts' or contain
                    // one of the listed texts anywhere, so 'CLIP.MP4' matches through 'mp4' and
                    // 'movie.txt' matches through 'mov'.
                    if (file.getName().toLowerCase().endsWith(".ts")
                            || file.getName().toLowerCase().contains("mkv")
                            || file.getName().toLowerCase().contains("MKV")
                            || file.getName().toLowerCase().contains("webm")
                            || file.getName().toLowerCase().contains("mp4")
                            || file.getName().toLowerCase().contains("avi")
                            || file.getName().toLowerCase().contains("3gp")
                            || file.getName().toLowerCase().contains("mov")
                            || file.getName().toLowerCase().contains("flv")
                            || file.getName().toLowerCase().contains("MP4")
                            || file.getName().toLowerCase().contains("png") || file.getName().toLowerCase().contains("jpg")
                            || file.getName().toLowerCase().contains("jpeg") || file.getName().toLowerCase().contains("mp3")
                            || file.getName().toLowerCase().contains("wov") || file.getName().toLowerCase().contains("m4a") ||
                            file.getName().toLowerCase().contains("flac") || file.getName().toLowerCase().contains("ogg")) {
                        inFiles.add(file);
                    }
                }
            }
        }
        return inFiles;
    }

}
