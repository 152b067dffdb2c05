/*
 * Declares two callbacks: one removes the row at a position, and the other moves a row between two
 * positions and is also given that row's view holder.
 */
package daldelin.freevideodownloader.video.downloader.app.searchvideoenging.model;

import androidx.recyclerview.widget.RecyclerView;

public interface ItemTouchHelperAdapter {

    void onItemDismiss(int position);

    void onItemMove(int fromPosition, int toPosition, RecyclerView.ViewHolder viewHolder);
}
