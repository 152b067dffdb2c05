/*
 * Fragment that takes a video URL, either typed into a text field or read from the clipboard, and
 * passes it to downloadVideo_TT.Start once it passes iUtils.checkURL. It also opens the Facebook,
 * TikTok and Instagram apps, falling back to their store pages when the app is absent. It switches
 * an auto-download clipboard service on and off, keeping that choice in the "tikVideoDownloader"
 * preferences under "csRunning" so the checkbox and service are restored each time the view is
 * built. onCreateView must run before startClipboardMonitor or stopClipboardMonitor, because it is
 * where pref and prefEditor are first assigned. Of the WebViewCallBacks methods, only
 * onLoadResourceCalled does anything: it records the latest video-typed resource URL in url_old.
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

class download_TT() : Fragment(), WebViewCallBacks {

    /**
     * Assigned in onCreateView; being lateinit, any call to start or stop the clipboard monitor
     * made before that throws UninitializedPropertyAccessException.
     */
    lateinit var pref: SharedPreferences
    lateinit var prefEditor: SharedPreferences.Editor
    /**
     * Snapshot of the persisted "csRunning" flag, read once per view creation to set the checkbox
     * and the service to match.
     */
    private var csRunning: Boolean = false
    private var mBaseFolderPath: String? = null
    /**
     * Last resource URL whose extension maps to a video MIME type, written by
     * onLoadResourceCalled; starts empty.
     */
    var url_old: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?): View? {

        val view =  inflater.inflate(R.layout.tt_fragment_download, container, false)

        // context!! throws if the fragment is not attached; MODE_PRIVATE keeps the file readable
        // only by this app.
        pref = context!!.getSharedPreferences("tikVideoDownloader", Context.MODE_PRIVATE)
        prefEditor = pref.edit()
        // Defaults to false, so on first launch auto-download starts switched off.
        csRunning = pref.getBoolean("csRunning", false)

        // The channel id becomes "<package name>-<app name>", the same string setNofication
        // builds, so its notifications land on this low-importance channel with a badge.
        createNotificationChannel(requireActivity(), NotificationManager.IMPORTANCE_LOW, true, getString(R.string.app_name), "Tiktok Auto Download")

        view.findViewById<Button>(R.id.btnDownload)
            .setOnClickListener {
                // Both branches hand the raw field text to DownloadVideo, which does the empty and
                // URL checks itself.
                val url = requireView().findViewById<EditText>(R.id.etURL).text.toString()
                if (url.contains("likee.video")) {
                    DownloadVideo(url)

                } else {
                    DownloadVideo(url)
                }

            }

        view.findViewById<LinearLayout>(R.id.llFacebook)
            .setOnClickListener {
                if (iUtils.isPackageInstalled(context!!, "com.facebook.katana")) {
                    try {
                        val myIntent = Intent(Intent.ACTION_VIEW, Uri.parse("facebook:/newsfeed"))
                        startActivity(myIntent)
                    } catch (ex: ActivityNotFoundException) {
                        iUtils.ShowToast(context!!, "Error occurred!")
                    }
                } else {
                    iUtils.ShowToast(context!!, "Install facebook app")
                    try {
                        startActivity(
                            Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.facebook.katana"))
                        )
                    } catch (anfe: ActivityNotFoundException) {
                        startActivity(
                            Intent(
                                Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.facebook.katana")
                            )
                        )
                    }
                }
            }
        view.findViewById<LinearLayout>(R.id.llTikTok)
            .setOnClickListener {
                if (iUtils.isPackageInstalled(context!!, "com.ss.android.ugc.trill")) {
                    try {
                        val myIntent = Intent(Intent.ACTION_VIEW, Uri.parse("http://vm.tiktok.com/"))
                        // setPackage restricts the VIEW intent to the TikTok package, so a browser
                        // cannot take the link.
                        myIntent.setPackage("com.ss.android.ugc.trill")
                        startActivity(myIntent)
                    } catch (ex: ActivityNotFoundException) {
                        iUtils.ShowToast(context!!, "Error occurred!")
                    }
                } else {
                    iUtils.ShowToast(context!!, "Install Tiktok app")
                    try {
                        startActivity(
                            Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.ss.android.ugc.trill"))
                        )
                    } catch (anfe: ActivityNotFoundException) {
                        startActivity(
                            Intent(
                                Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.ss.android.ugc.trill")
                            )
                        )
                    }

                }
            }
        view.findViewById<LinearLayout>(R.id.llInstagram)
            .setOnClickListener {
                if (iUtils.isPackageInstalled(context!!, "com.instagram.android")){
                    try {
                        val instagramIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.instagram.com/"));
                        // Same package pinning as the TikTok tile, here for the Instagram app.
                        instagramIntent.setPackage("com.instagram.android");
                        startActivity(instagramIntent);
                    } catch (ex: ActivityNotFoundException) {
                        iUtils.ShowToast(context!!, "Error occurred!")
                    }
                }
                else{
                    iUtils.ShowToast(context!!, "Install Instagaram app")
                    try {
                        startActivity(
                            Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.instagram.android"))
                        )
                    } catch (anfe: ActivityNotFoundException) {
                        startActivity(
                            Intent(
                                Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.instagram.android")
                            )
                        )
                    }
                }
            }

        view.findViewById<ImageView>(R.id.ivLink)
            .setOnClickListener {
                // The clipboard text is copied into the URL field first, so the user sees exactly
                // what is being downloaded.
                val clipboardManager = context!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clipData = clipboardManager.primaryClip
                // primaryClip is null when the clipboard is empty, so the item is read through
                // safe calls; a missing text becomes "", not "null".
                val clipItem: ClipData.Item? = clipData?.getItemAt(0)
                val clipEditable: Editable? = Editable.Factory.getInstance().newEditable(clipItem?.text?.toString() ?: "")
                requireView().findViewById<EditText>(R.id.etURL).setText(clipEditable)
                // Read back from the field, this equals the clip text, or is empty when there is
                // no clip or the clip has no text.
                val url = requireView().findViewById<EditText>(R.id.etURL).text

                // Reaching the download branch means the field is non-empty, which only happens
                // when clipItem and its text are non-null, so the toString below gets the real
                // text and not "null".
                if (url.isNotEmpty()){
                    DownloadVideo(clipItem?.text.toString())
                } else {
                    Toast.makeText(context!!, "Empty Url..!", Toast.LENGTH_SHORT).show()
                }
            }

        // Runs on every view creation, so the service is restarted or stopped to agree with the
        // stored flag and the checkbox.
        if (csRunning) {
            view.findViewById<CheckBox>(R.id.chkAutoDownload).isChecked = true
            startClipboardMonitor()
        } else {
            view.findViewById<CheckBox>(R.id.chkAutoDownload).isChecked = false
            stopClipboardMonitor()
        }

        view.findViewById<CheckBox>(R.id.chkAutoDownload)
            .setOnClickListener {
                // By the time the click listener runs, isChecked already holds the state after the
                // click.
                if (view.findViewById<CheckBox>(R.id.chkAutoDownload).isChecked) {
                    Log.e("loged", "testing checked!")
                    startClipboardMonitor()
                } else {
                    Log.e("loged", "testing unchecked!")
                    stopClipboardMonitor()
                }
            }

        return view
    }


    /**
     * One id is used both to post and to cancel, so the off branch of setNofication removes
     * exactly the notification the on branch posted.
     */
    private var NotifyID = 1001

    fun createNotificationChannel(context: Context, importance: Int, showBadge: Boolean, name: String, description: String) {

        // Notification channels exist only from API 26; on older versions nothing is created and
        // the channel id passed to the builder is ignored. Creating a channel whose id already
        // exists does not make a duplicate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelId = "${context.packageName}-$name"
            val channel = NotificationChannel(channelId, name, importance)
            channel.description = description
            channel.setShowBadge(showBadge)

            val notificationManager = context.getSystemService(NotificationManager::class.java)
            notificationManager.createNotificationChannel(channel)

            Log.e("loged", "Notificaion Channel Created!")
        }

    }

    /**
     * true posts an ongoing, silent, low-priority notification whose tap opens MainActivity_TT and
     * whose "Stop" action broadcasts "quit_action" to Receiver_TT; false cancels it by NotifyID.
     */
    private fun setNofication(value: Boolean) {
        if (value) {
            val channelId = "${context!!.packageName}-${context!!.getString(R.string.app_name)}"
            val notificationBuilder = NotificationCompat.Builder(context!!, channelId)
            notificationBuilder.setSmallIcon(R.drawable.notification_template_icon_bg)
            notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(context!!.resources, R.drawable.notification_template_icon_bg))
            notificationBuilder.setContentTitle("Auto Download Service")
            notificationBuilder.setContentText("Copy the link of video to start download_TT")
            notificationBuilder.setOngoing(true)
            notificationBuilder.priority = NotificationCompat.PRIORITY_LOW
            notificationBuilder.setSound(null)
            notificationBuilder.setOnlyAlertOnce(true)
            notificationBuilder.setAutoCancel(false)
            notificationBuilder.addAction(R.drawable.navigation_empty_icon, "Stop", makePendingIntent("quit_action"))

            val resultIntent = Intent(requireActivity(), MainActivity_TT::class.java)
            // NEW_TASK together with CLEAR_TASK makes a tap start MainActivity_TT in a fresh task,
            // with earlier activities of that task removed.
            resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            val resultPendingIntent = PendingIntent.getActivity(requireActivity(), 0, resultIntent, 0)
            notificationBuilder.setContentIntent(resultPendingIntent)
            val notificationManager = NotificationManagerCompat.from(requireActivity())
            notificationManager.notify(NotifyID, notificationBuilder.build())

            Log.e("loged", "testing notification notify!")
        } else {
            val notificationManager = NotificationManagerCompat.from(requireActivity())
            notificationManager.cancel(NotifyID)
        }
    }

    fun startClipboardMonitor() {
        // The let block only runs the writes; commit stores the flag synchronously before the
        // service is started, so the flag is already true when the service runs.
        pref.let {
            prefEditor.putBoolean("csRunning", true)
            prefEditor.commit()
        }

        // From API 26 a service started this way must call startForeground soon after, and only
        // this branch sets the start-foreground action on the intent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            requireActivity().startForegroundService(Intent(requireContext(), ClipboardMonitor_TT::class.java).setAction("com.machine.tiktokvideodownloader.action.startforeground"))
        } else {
            requireActivity().startService(Intent(requireContext(), ClipboardMonitor_TT::class.java))
        }
    }

    fun stopClipboardMonitor() {
        prefEditor.putBoolean("csRunning", false)
        prefEditor.commit()
        // stopService stops the service whatever the intent's action; the flag is cleared first so
        // the next view creation keeps it stopped.
        requireActivity().stopService(Intent(requireContext(), ClipboardMonitor_TT::class.java).setAction("com.machine.tiktokvideodownloader.action.stopforeground"))
    }

    fun makePendingIntent(name: String): PendingIntent {
        val receiverIntent = Intent(requireActivity(), Receiver_TT::class.java)
        receiverIntent.action = name
        // Request code 0 with a fixed action means every call for the same name resolves to the
        // same broadcast PendingIntent.
        return PendingIntent.getBroadcast(requireActivity(), 0, receiverIntent, 0)
    }

    fun DownloadVideo(url: String) {
        // The empty check short-circuits, so checkURL is never called with an empty string; the
        // third argument to Start is always false from this screen.
        if (url == "" || !iUtils.checkURL(url)) {
            iUtils.ShowToast(context!!, "Please Enter a valid URI")
        } else {
            downloadVideo_TT.Start(context!!, url, false)
        }
    }

    /**
     * The page-loading, download-listener and progress callbacks are no-ops here.
     */
    override fun pageLoadingStarted(url: String?, favicon: Bitmap) {}

    override fun pageLoadingFinished(view: WebView, url: String?) {}

    override fun downLoadListenerCalled(
        url: String,
        mimetype: String,
        contentLength: Long) {
    }

    override fun onLoadResourceCalled(view: WebView, url: String?) {
        // A null URL gives no MIME type, so the guard below skips it.
        val mimeType = if (url != null) getMimeType(url) else null
        if (mimeType != null && mimeType.contains("video") && url != null) {
            try {
                // Only a new URL replaces url_old; the same video resource loaded again leaves it
                // unchanged.
                if (url != url_old) {
                    url_old = url
                }
            } catch (e: NullPointerException) {
                e.printStackTrace()
            }
        }
    }

    override fun updateProgress(newProgress: Int) {}

    fun getMimeType(url: String): String? {
        var type: String? = null
        val extension = MimeTypeMap.getFileExtensionFromUrl(url)
        if (extension != null) {
            type = MimeTypeMap.getSingleton()
                .getMimeTypeFromExtension(extension)
        }
        return type
    }
}
