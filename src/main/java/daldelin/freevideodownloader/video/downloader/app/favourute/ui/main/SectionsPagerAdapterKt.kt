@file:JvmName("SectionsPagerAdapterKt")

package daldelin.freevideodownloader.video.downloader.app.favourute.ui.main

import daldelin.freevideodownloader.video.downloader.app.R

/**
 * Index order matches pager positions: 0 is history, 1 is FavFragment.
 */
internal val TAB_TITLES = arrayOf(
    R.string.tab_text_1,
    R.string.tab_text_2
)
