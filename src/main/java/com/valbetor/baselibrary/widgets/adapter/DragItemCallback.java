/*
 * Lets an ItemTouchHelper reorder the rows of a BaseQuickAdapter by long-press dragging, with
 * swiping disabled. onMove shifts the dragged element through adapter.getData() and notifies the
 * move, and onSelectedChanged greys the dragged row. clearView resets the row to white and reports
 * its final adapter position to the optional OnItemDragListener.
 */
package com.valbetor.baselibrary.widgets.adapter;

import android.graphics.Color;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.Collections;

public class DragItemCallback extends ItemTouchHelper.Callback {

    private BaseQuickAdapter adapter;

    private OnItemDragListener dragListener;

    private boolean dragEnabled;
    public DragItemCallback(BaseQuickAdapter adapter , boolean enabled , OnItemDragListener onItemDragListener)
    {
        this.adapter = adapter;
        this.dragEnabled = enabled;
        this.dragListener = onItemDragListener;
    }
    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        viewHolder.itemView.setBackgroundColor(Color.WHITE);

        if(dragListener != null)
        {
            // Reports where the dragged item ended up once the gesture is over.
            dragListener.onItemCleared(viewHolder.getAdapterPosition());
        }
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Grids can move items in all four directions, other layouts only vertically. Swipe flags
        // are 0, so no swipe starts.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
        } else {
            return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
        }


    }

    @Override
    public boolean isLongPressDragEnabled() {
        return dragEnabled;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        if (null != adapter) {

            int fromPostion = source.getAdapterPosition();
            int toPostion = target.getAdapterPosition();

            // Adjacent swaps shift the item rather than exchanging the two ends, which matches
            // what notifyItemMoved animates. Moving index 1 to 3 in [A, B, C, D] gives [A, C, D,
            // B].
            if (fromPostion < toPostion) {
                for (int i = fromPostion; i < toPostion; i++) {
                    Collections.swap(adapter.getData(), i, i + 1);
                }

            } else {
                for (int i = fromPostion; i > toPostion; i--) {
                    Collections.swap(adapter.getData(), i, i - 1);
                }
            }
            adapter.notifyItemMoved(fromPostion, toPostion);


        }
        // Returns true even without an adapter, so the helper treats every move as accepted.
        return true;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Any non-idle state highlights the row; clearView restores the colour afterwards.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            viewHolder.itemView.setBackgroundColor(Color.LTGRAY);
        }

        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }



    public interface OnItemDragListener
    {
         void onItemCleared(int pos);
    }
}
