package daldelin.freevideodownloader.video.downloader.app.histbook

import daldelin.freevideodownloader.video.downloader.app.R
import daldelin.freevideodownloader.video.downloader.app.mainactivity.fragments.Constant
import daldelin.freevideodownloader.video.downloader.app.shareddatabse.TinyDB

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * The history on the favourites screen, newest first, with a star per row (AdapterMainFav) that
 * adds the entry to the favourites or removes it.
 */
class Fragment_History_fav() : Fragment() {
    var rec_history : RecyclerView?=null
    var Lin_no : LinearLayout?=null
    var tinyDB : TinyDB?=null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_history, container, false)
        tinyDB = TinyDB(activity)
        rec_history = view.findViewById(R.id.rec_history)
        Lin_no = view.findViewById(R.id.Lin_no)
        return view
    }

    /**
     * Rebuilt on every resume. The three parallel lists are reversed together so each row keeps
     * its own link, icon and title.
     */
    override fun onResume() {
        super.onResume()
        val myWebLinks = tinyDB!!.getListString(Constant.historyarray)
        val myBitmaps = tinyDB!!.getListString(Constant.historyarraybitmaps)
        val historytitle = tinyDB!!.getListString(Constant.history_title)
        myWebLinks.reverse()
        myBitmaps.reverse()
        historytitle.reverse()
        rec_history!!.layoutManager = GridLayoutManager(activity, 1)
        rec_history!!.adapter = AdapterMainFav(activity, myWebLinks, myBitmaps, historytitle)
        Lin_no!!.visibility = if (myWebLinks.size > 0) View.GONE else View.VISIBLE
    }

    companion object {
        @JvmStatic
        fun newInstance(param1: String, param2: String) = Fragment_History_fav()
    }
}
