/*
 * A screen that takes a video link, typed or pasted from the clipboard, checks it with
 * iUtils.checkURL and hands it to downloadVideo_TT.Start, and that opens three other apps by
 * package id or their store pages. A checkbox starts or stops the ClipboardMonitor_TT service, and
 * the on/off choice is stored as "csRunning" in SharedPreferences so onCreateView can restore both
 * the box and the service. onCreateView must run before startClipboardMonitor or
 * stopClipboardMonitor, because it assigns the lateinit pref and prefEditor they write through. Of
 * the WebViewCallBacks methods, only onLoadResourceCalled does work: it keeps the latest
 * video-typed resource URL in url_old.
 */
package daldelin.freevideodownloader.video.downloader.app.tiktokMain

import daldelin.freevideodownloader.video.downloader.app.R
import daldelin.freevideodownloader.video.downloader.app.likee.WebViewCallBacks
import daldelin.freevideodownloader.video.downloader.app.tiktokMain.receiver.Receiver_TT
import daldelin.freevideodownloader.video.downloader.app.tiktokMain.services.ClipboardMonitor_TT
import daldelin.freevideodownloader.video.downloader.app.tiktokMain.tasks.downloadVideo_TT
import daldelin.freevideodownloader.video.downloader.app.tiktokMain.utils.iUtils

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import android.webkit.WebView
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.Fragment

class download_Likee : Fragment(), WebViewCallBacks {

    /**
     * Starts as "" and is written only by onLoadResourceCalled, which sets it to the most recent
     * loaded URL whose guessed MIME type contains "video".
     */
    var url_old = ""
    /**
     * notify and cancel in setNofication both use this id, so cancelling removes exactly the
     * notification that was posted.
     */
    private var NotifyID = 1001
    private var mBaseFolderPath: String? = null
    /**
     * Assigned in onCreateView; reading it or prefEditor earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var pref: SharedPreferences
    lateinit var prefEditor: SharedPreferences.Editor
    /**
     * Read once in onCreateView; the checkbox handler later changes only the stored preference,
     * not this field.
     */
    private var csRunning: Boolean = false


    override fun pageLoadingStarted(url: String?, favicon: Bitmap?) {
    }

    override fun pageLoadingFinished(view: WebView?, url: String?) {
    }

    override fun updateProgress(newProgress: Int) {
    }

    override fun onLoadResourceCalled(view: WebView?, url: String?) {
        val mimeType: String? = if (url != null) getMimeType(url) else null
        if (mimeType != null && mimeType.contains("video") && url != null) {
            try {
                if (url != url_old) {
                    url_old = url
                }
            } catch (nullPointerException: NullPointerException) {
                nullPointerException.printStackTrace()
            }
        }
    }

    override fun downLoadListenerCalled(url: String?, mimetype: String?, contentLength: Long) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // attachToRoot is false because the Fragment adds the returned view to the container
        // itself.
        val rootView = inflater.inflate( R.layout.likee_fragment_download, container,false);
        // The same "tikVideoDownloader" file holds the "csRunning" flag that start/stopClipboardMonitor
        // write.
        pref = context!!.getSharedPreferences("tikVideoDownloader", Context.MODE_PRIVATE)
        prefEditor = pref.edit()
        csRunning = pref.getBoolean("csRunning", false)



        // On API 26 and above, recreating an existing channel id does not change its importance.
        createNotificationChannel(requireActivity(), NotificationManager.IMPORTANCE_LOW, true, getString(R.string.app_name), "Tiktok Auto Download");

        // Both branches make the same call, so every entered text, Likee link or not, reaches
        // DownloadVideo and its URL check.
        rootView.findViewById<Button>(R.id.btnDownload).setOnClickListener(object : View.OnClickListener {
            public override fun onClick(view: View?) {
                val url: String = rootView.findViewById<EditText>(R.id.etURL).getText().toString()
                if (url.contains("likee.video")) {
                    DownloadVideo(url)
                } else {
                    DownloadVideo(url)
                }
            }
        })

        // If the package is installed, a deep link opens it; otherwise a toast shows and the store
        // page opens, with the https store page as the next choice when no handler exists for the
        // market: scheme.
        rootView.findViewById<LinearLayout>(R.id.llFacebook).setOnClickListener(object : View.OnClickListener {
            public override fun onClick(view: View?) {
                if (iUtils.isPackageInstalled(context!!, "com.facebook.katana")) {
                    try {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("facebook:/newsfeed")))
                    } catch (e: ActivityNotFoundException) {
                        iUtils.ShowToast(context!!, "Error occurred!")
                    }
                } else {
                    iUtils.ShowToast(context!!, "Install facebook app")
                    try {
                        this@download_Likee.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "com.facebook.katana")))
                    } catch (e: ActivityNotFoundException) {
                        this@download_Likee.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + "com.facebook.katana")))
                    }
                }
            }
        })

        // setPackage limits the ACTION_VIEW intent to that one app, so if the app cannot handle
        // the link, startActivity throws ActivityNotFoundException instead of opening a browser.
        rootView.findViewById<LinearLayout>(R.id.llTikTok).setOnClickListener(object : View.OnClickListener {
            public override fun onClick(view: View?) {
                if (iUtils.isPackageInstalled(context!!, "com.ss.android.ugc.trill")) {
                    try {
                        val appName = "com.ss.android.ugc.trill"
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.data = Uri.parse("http://vm.tiktok.com/")
                        intent.setPackage(appName)
                        this@download_Likee.startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        iUtils.ShowToast(context!!, "Error occurred!")
                    }
                } else {
                    iUtils.ShowToast(context!!, "Install Tiktok app")
                    try {
                        this@download_Likee.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "com.ss.android.ugc.trill")))
                    } catch (e: ActivityNotFoundException) {
                        this@download_Likee.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + "com.ss.android.ugc.trill")))
                    }
                }
            }
        })

        rootView.findViewById<LinearLayout>(R.id.llInstagram).setOnClickListener(object : View.OnClickListener {
            public override fun onClick(view: View?) {
                if (iUtils.isPackageInstalled(context!!, "com.instagram.android")) {
                    try {
                        val appName = "com.instagram.android"
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.instagram.com/"))
                        intent.setPackage(appName)
                        this@download_Likee.startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        iUtils.ShowToast(context!!, "Error occurred!")
                    }
                } else {
                    iUtils.ShowToast(context!!, "Install Instagaram app")
                    try {
                        this@download_Likee.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "com.instagram.android")))
                    } catch (e: ActivityNotFoundException) {
                        this@download_Likee.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + "com.instagram.android")))
                    }
                }
            }
        })


        // Only the first item of the primary clip is used; a missing clip or an item without text
        // becomes "", which leaves the field empty and shows the "Empty Url..!" toast.
        rootView.findViewById<ImageView>(R.id.ivLink).setOnClickListener(object : View.OnClickListener {
            public override fun onClick(view: View?) {
                val clipboardManager = context!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val primaryClip: ClipData? = clipboardManager.getPrimaryClip()
                val charSequence: CharSequence? = primaryClip?.getItemAt(0)?.getText()
                val clipText = charSequence?.toString() ?: ""
                rootView.findViewById<EditText>(R.id.etURL).setText(Editable.Factory.getInstance().newEditable(clipText))
                if (rootView.findViewById<EditText>(R.id.etURL).getText().length != 0) {
                    DownloadVideo(clipText)
                } else {
                    Toast.makeText(context, "Empty Url..!", Toast.LENGTH_SHORT).show()
                }
            }
        })


        // Restores the saved state on every view creation; when the flag is false,
        // stopClipboardMonitor still runs and stores false again.
        if (csRunning) {
            rootView.findViewById<CheckBox>(R.id.chkAutoDownload).setChecked(true)
            startClipboardMonitor()
        } else {
            rootView.findViewById<CheckBox>(R.id.chkAutoDownload).setChecked(false)
            stopClipboardMonitor()
        }

        // By the time onClick runs, the CheckBox has already toggled, so isChecked() gives the new
        // state the user chose.
        rootView.findViewById<CheckBox>(R.id.chkAutoDownload).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                val chkAutoDownload: CheckBox = rootView.findViewById<CheckBox>(R.id.chkAutoDownload)
                if (chkAutoDownload.isChecked()) {
                    Log.e("loged", "testing checked!")
                    startClipboardMonitor()
                } else {
                    Log.e("loged", "testing unchecked!")
                    stopClipboardMonitor()
                }
            }
        })

        return rootView

    }

    /**
     * The channel id is the package name, "-" and name; setNofication builds its builder with the
     * package name, "-" and app_name, so the two only match while name is app_name, as
     * onCreateView passes it. Below API 26 nothing is created, because channels do not exist
     * there.
     */
    fun createNotificationChannel(context: Context, importance: Int, showBadge: Boolean, name: String, description: String) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel: NotificationChannel = NotificationChannel(context.getPackageName() + "-" + name, name, importance)
            notificationChannel.setDescription(description)
            notificationChannel.setShowBadge(showBadge)
            (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(notificationChannel)
            Log.e("loged", "Notificaion Channel Created!")
        }
    }

    /**
     * With true, posts or replaces the ongoing notification under NotifyID; with false, cancels
     * it.
     */
    private fun setNofication(isShow: Boolean) {
        if (isShow) {
            val builder: NotificationCompat.Builder = NotificationCompat.Builder(context!!, context!!.getPackageName() + "-" + context!!.getString(R.string.app_name))
            builder.setSmallIcon(R.drawable.notification_template_icon_bg)
            builder.setLargeIcon(BitmapFactory.decodeResource(context!!.getResources(), R.drawable.notification_template_icon_bg))
            builder.setContentTitle("Auto Download Service")
            builder.setContentText("Copy the link of video to start download_TT")
            builder.setOngoing(true)
            // The low priority is paired with a silent, alert-once, ongoing notification that only the
            // Stop action or cancel removes.
            builder.setPriority(NotificationCompat.PRIORITY_LOW)
            builder.setSound(null)
            builder.setOnlyAlertOnce(true)
            builder.setAutoCancel(false)

            // The Stop button sends a broadcast with action "quit_action" to Receiver_TT through
            // makePendingIntent.
            builder.addAction(R.drawable.navigation_empty_icon, "Stop", makePendingIntent("quit_action"))

            val intent = Intent(requireActivity(), MainActivity_TT::class.java)
            // NEW_TASK with CLEAR_TASK makes a tap clear the app's existing task and start
            // MainActivity_TT as its new root.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            builder.setContentIntent(PendingIntent.getActivity(requireActivity(), 0, intent, 0))
            NotificationManagerCompat.from(requireActivity()).notify(NotifyID, builder.build())
            Log.e("loged", "testing notification notify!")
        } else {
            NotificationManagerCompat.from(this.requireActivity()).cancel(NotifyID)

        }
    }

    /**
     * commit writes the flag synchronously, so it is stored before the service starts. On API 26
     * and above the service is started as a foreground service with the start-foreground action
     * set, and the platform then expects that service to call startForeground soon after.
     */
    fun startClipboardMonitor() {

        prefEditor.putBoolean("csRunning", true)
        prefEditor.commit()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            requireActivity().startForegroundService(Intent(requireContext(), ClipboardMonitor_TT::class.java).setAction("com.machine.tiktokvideodownloader.action.startforeground"))
        } else {
            requireActivity().startService(Intent(requireContext(), ClipboardMonitor_TT::class.java))
        }
    }

    /**
     * Stores false first, like startClipboardMonitor. stopService finds the service by its
     * component, so the action set on the intent does not change which service stops.
     */
    fun stopClipboardMonitor() {

        prefEditor.putBoolean("csRunning", false)
        prefEditor.commit()


        requireActivity().stopService(Intent(requireContext(), ClipboardMonitor_TT::class.java).setAction("com.machine.tiktokvideodownloader.action.stopforeground"))
    }

    /**
     * Every call uses request code 0 and flags 0, so for the same action the platform gives back a
     * PendingIntent equal to the one already made, not a separate one.
     */
    fun makePendingIntent(name: String): PendingIntent {
        val intent = Intent(this@download_Likee.requireActivity(), Receiver_TT::class.java)
        intent.setAction(name)
        return PendingIntent.getBroadcast(this@download_Likee.requireActivity(), 0, intent, 0)
    }


    /**
     * The toast shows when uURL is "" or checkURL rejects it. Every other input goes straight to
     * downloadVideo_TT.Start with false.
     */
    fun DownloadVideo(uURL: String) {
        // The || short-circuits, so checkURL is never called for an empty string.
        if (uURL == "" || !iUtils.checkURL(uURL)) {
            iUtils.ShowToast(context!!, "Please Enter a valid URI")
        } else {
            downloadVideo_TT.Start(context!!, uURL, false);
        }
    }

    fun getMimeType(url: String): String? {
        val fileExtensionFromUrl: String? = MimeTypeMap.getFileExtensionFromUrl(url)
        if (fileExtensionFromUrl != null) {
            return MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtensionFromUrl)
        }
        return null
    }

}
