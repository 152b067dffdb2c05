/*
 * Lets the user save a named link as a favourite, along with the site's icon when one can be
 * fetched. On tap, both fields are checked and the link is normalised. A GetBitmap task then
 * requests the site's favicon off the main thread. Its onPostExecute appends the link, the Base64
 * icon and the name once each to three TinyDB lists, which keeps them index-aligned. The fields
 * are cleared right after the task starts, so the task works from the strings it was given.
 */
package daldelin.freevideodownloader.video.downloader.app.favourute.ui.main

import daldelin.freevideodownloader.video.downloader.app.R
import daldelin.freevideodownloader.video.downloader.app.mainactivity.fragments.Constant
import daldelin.freevideodownloader.video.downloader.app.shareddatabse.TinyDB

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.util.Base64
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.nostra13.universalimageloader.core.assist.FlushedInputStream

import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL

class FavFragment : Fragment() {

    var tinyDB: TinyDB? = null
    /**
     * Holds only the most recently started task; earlier tasks keep running and still save their
     * entries.
     */
    var getbit: GetBitmap? = null
    var modelBase: String? = null
    var txt_yes: TextView? = null
    var et_paster_name: EditText? = null
    var et_paster_url: EditText? = null

    private lateinit var pageViewModel: PageViewModel
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The section number falls back to 1 when the fragment was created without arguments.
        pageViewModel = ViewModelProvider(this).get(PageViewModel::class.java).apply {
            setIndex(arguments?.getInt(ARG_SECTION_NUMBER) ?: 1)
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.fragment_favourite, container, false)

        txt_yes = root.findViewById(R.id.txt_yes)
        et_paster_name = root.findViewById(R.id.et_paster_name)
        et_paster_url = root.findViewById(R.id.et_paster_url)
        tinyDB = TinyDB(activity)

        txt_yes!!.setOnClickListener(View.OnClickListener {
            // The trim lambda removes spaces and control characters, so a name made only of blanks
            // counts as empty.
            if (et_paster_name!!.text.toString().trim { it <= ' ' }.isEmpty()) {
                Toast.makeText(activity, "Name Field is Empty", Toast.LENGTH_SHORT).show()
                return@OnClickListener
            }
            if (et_paster_url!!.text.toString().trim { it <= ' ' }.isEmpty()) {
                Toast.makeText(activity, "Link Filed is Empty", Toast.LENGTH_SHORT).show()
                return@OnClickListener
            }
            var urlStr = et_paster_url!!.text.toString()
            if (!URLUtil.isValidUrl(urlStr)) {
                urlStr = "http://$urlStr"
            }

            // Fall back to a web search when the input still isn't a valid URL
            if (!URLUtil.isValidUrl(urlStr)) {
                urlStr = "https://www.google.com/search?q=${et_paster_url!!.text.toString()}"
            }
            val nameStr = et_paster_name!!.text.toString()
            // The name and link are read before the fields are cleared below, so the task keeps
            // the typed values.
            getbit = GetBitmap(
                urlStr, nameStr, tinyDB
            )
            getbit!!.execute()
            et_paster_name!!.setText("")
            et_paster_url!!.setText("")
        })
        return root
    }

    companion object {
        private const val ARG_SECTION_NUMBER = "section_number"

        @JvmStatic
        fun newInstance(sectionNumber: Int): FavFragment {
            return FavFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_SECTION_NUMBER, sectionNumber)
                }
            }
        }
    }

    private fun fetchFavicon(uri: Uri): Bitmap? {
        val iconUri = uri.buildUpon().path("favicon.ico").build()
        Log.i("his", "Fetching favicon from: $iconUri")
        try {
            val urlConnection = URL(iconUri.toString()).openConnection()
            urlConnection.connect()


            val inputStream = urlConnection.getInputStream()
            // Returns null if the response bytes are not a decodable image; only IOException is
            // caught here, so other failures reach the caller.
            return BitmapFactory.decodeStream(
                BufferedInputStream(
                    inputStream,
                    8 * 1024
                ))
        } catch (e: IOException) {
            Log.w("his", "Failed to fetch favicon from $iconUri", e)
        }
        return null
    }
    fun downloadImage(fileUrl: String?): Bitmap? {
        var myFileUrl: URL? = null
        try {
            myFileUrl =  URL(fileUrl)
        } catch (e: MalformedURLException) {
            e.printStackTrace()
            return null
        }
        var image: Bitmap? = null
        try {
            val conn = myFileUrl!!.openConnection() as HttpURLConnection
            conn.doInput = true
            conn.connect()
            val inputStream = conn.inputStream
            image = inputStream.use { BitmapFactory.decodeStream(FlushedInputStream(it)) }
            conn.disconnect()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return image
    }

    private fun encodeImage(bm: Bitmap): String {
        // PNG is lossless, so the quality argument of 100 has no effect on the output.
        val baos = ByteArrayOutputStream()
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos)
        // Base64.DEFAULT wraps the output with line breaks, so a decoder must accept them.
        return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT)
    }
    /**
     * Fetches the site's favicon in the background, then appends the link, the Base64 icon ("" when
     * none could be fetched) and the name to the three parallel favourite lists.
     */
    inner class GetBitmap(val url: String, val name: String, val tinyDB: TinyDB?) : AsyncTask<Void, Void, Bitmap?>() {
        /**
         * Catches every Exception, so a bad link or a failed connection both end as a null icon.
         */
        override fun doInBackground(vararg params: Void?): Bitmap? {
            return try {
                fetchFavicon(Uri.parse(url))
            } catch (e: Exception) {
                // A malformed link or a refused connection leaves the favourite without an icon.
                Log.w("his", "No favicon for $url", e)
                null
            }
        }

        /**
         * Runs on the main thread after the fetch, reading each stored list, appending one item
         * and writing it back. Two tasks that finish close together each read and write back the
         * full lists in turn.
         */
        override fun onPostExecute(result: Bitmap?) {
            val links = tinyDB!!.getListString(Constant.favoutiearray)
            val icons = tinyDB.getListString(Constant.favoutiearraybitmaps)
            val titles = tinyDB.getListString(Constant.favoutie_title)
            links.add(url)
            // An empty string keeps the icon list the same length as the other two when no icon
            // was fetched.
            icons.add(if (result != null) encodeImage(result) else "")
            titles.add(name)
            tinyDB.putListString(Constant.favoutiearray, links)
            tinyDB.putListString(Constant.favoutiearraybitmaps, icons)
            tinyDB.putListString(Constant.favoutie_title, titles)
        }
    }
}
