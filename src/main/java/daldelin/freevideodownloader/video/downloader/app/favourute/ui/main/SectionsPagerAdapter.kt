package daldelin.freevideodownloader.video.downloader.app.favourute.ui.main

import daldelin.freevideodownloader.video.downloader.app.R
import daldelin.freevideodownloader.video.downloader.app.histbook.Fragment_History_fav

import android.content.Context

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * Index order matches pager positions: 0 is history, 1 is FavFragment.
 */
internal val TAB_TITLES = arrayOf(
    R.string.tab_text_1,
    R.string.tab_text_2
)

/**
 * A [FragmentPagerAdapter] that returns a fragment corresponding to
 * one of the sections/tabs/pages.
 */
class SectionsPagerAdapter(private val context: Context, fm: FragmentManager) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * Position 0 is the history page; any other position gets FavFragment with section position +
     * 1, so page 1 is section 2.
     */
    override fun getItem(position: Int): Fragment {
        // getItem is called to instantiate the fragment for the given page.
        return when (position) {
            0 -> Fragment_History_fav.newInstance("","")

            1 -> FavFragment.newInstance(position + 1)

            else -> FavFragment.newInstance(position + 1)
        }

    }

    /**
     * Each position indexes TAB_TITLES directly, so getCount must not exceed its size.
     */
    override fun getPageTitle(position: Int): CharSequence {
        return context.resources.getString(TAB_TITLES[position])
    }

    /**
     * This must equal the number of TAB_TITLES entries.
     */
    override fun getCount(): Int {
        // Show 2 total pages.
        return 2
    }
}
