package daldelin.freevideodownloader.video.downloader.app.histbook

import daldelin.freevideodownloader.video.downloader.app.R
import daldelin.freevideodownloader.video.downloader.app.mainactivity.fragments.Constant
import daldelin.freevideodownloader.video.downloader.app.mainactivity.fragments.adapterhisbook.AdapterMainHistory
import daldelin.freevideodownloader.video.downloader.app.shareddatabse.TinyDB

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class Fragment_History() : Fragment() {
    private var param1: String? = null
    private var param2: String? = null
    var adapterMainHistory : AdapterMainHistory?=null
    var rec_history : RecyclerView?=null
    var Lin_no : LinearLayout?=null
    var tinyDB : TinyDB?=null
    var img_del_history : ImageView?=null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }
    }

    /**
     * Rebuilt on every resume so entries added elsewhere appear. onCreateView has already filled
     * the grid the same way, so on first display the lists are read twice and this adapter
     * replaces that one.
     */
    override fun onResume() {
        super.onResume()
        loadHistory()
    }

    private fun loadHistory() {
        // The three stored lists are parallel: the link, image and title at one index belong to
        // one history entry. All three must be reversed together, or rows would pair the wrong
        // entries.
        var myWebLinks = tinyDB!!.getListString(Constant.historyarray)

        var myBitmaps = tinyDB!!.getListString(Constant.historyarraybitmaps)

        // Reversing shows the last stored entry first. With links [a, b, c] the grid lists c, b,
        // a.
        myWebLinks.reverse()
        myBitmaps.reverse()

        var historytitle = tinyDB!!.getListString(Constant.history_title)
        historytitle.reverse()

        // A span count of 1 gives a single column.
        rec_history!!.layoutManager = GridLayoutManager(activity, 1)
        adapterMainHistory = AdapterMainHistory(activity, myWebLinks, myBitmaps, historytitle)
        rec_history!!.adapter = adapterMainHistory
        // With no stored links, the Lin_no placeholder is shown.
        if (myWebLinks.size>0) {
            img_del_history!!.visibility=View.VISIBLE
            Lin_no!!.visibility=View.GONE
        }else{
            Lin_no!!.visibility=View.VISIBLE
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        var view =
        inflater.inflate(R.layout.fragment_history, container, false)
        tinyDB=TinyDB(activity)
        inita(view)
        img_del_history=view.findViewById(R.id.img_del_history)
        rec_history=view.findViewById(R.id.rec_history)
        Lin_no=view.findViewById(R.id.Lin_no)
        // This is the same loading as loadHistory, so the grid has rows as soon as the view is
        // created.
        var myWebLinks = tinyDB!!.getListString(Constant.historyarray)
        var myBitmaps = tinyDB!!.getListString(Constant.historyarraybitmaps)
        myWebLinks.reverse()
        myBitmaps.reverse()
        var historytitle = tinyDB!!.getListString(Constant.history_title)
        historytitle.reverse()
        rec_history!!.layoutManager = GridLayoutManager(activity, 1)
        adapterMainHistory = AdapterMainHistory(activity, myWebLinks, myBitmaps, historytitle)
        rec_history!!.adapter = adapterMainHistory
        // Only the clear icon is shown here. Lin_no visibility is set in loadHistory.
        if (myWebLinks.size>0) {
            img_del_history!!.visibility=View.VISIBLE
        }
        // Writes empty lists to all three keys together so they keep the same length, then empties
        // the existing adapter instead of building a new one and shows the Lin_no placeholder.
        img_del_history!!.setOnClickListener {
            var myWebLinks = tinyDB!!.getListString(Constant.historyarray)
            var myBitmaps = tinyDB!!.getListString(Constant.historyarraybitmaps)

            var historytitle = tinyDB!!.getListString(Constant.history_title)
            myWebLinks.clear()
            myBitmaps.clear()
            historytitle.clear()

            tinyDB!!.putListString(Constant.historyarray,myWebLinks)
            tinyDB!!.putListString(Constant.historyarraybitmaps,myBitmaps)
            tinyDB!!.putListString(Constant.history_title,historytitle)
            adapterMainHistory!!.clearMydata()
            img_del_history!!.visibility=View.GONE
            Lin_no!!.visibility=View.VISIBLE
        }

        return view
    }

    private fun inita(view: View?) {

    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment Fragment_History.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            Fragment_History().apply {
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }
}
