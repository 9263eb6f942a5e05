/*
 * Reserves a gap after each RecyclerView item and paints the divider drawable into it. hasDivider
 * decides per item, and both getItemOffsets and onDraw ask it, so the space reserved and the line
 * painted follow the same rule. Vertical lists get a bottom strip as tall as the drawable's
 * intrinsic height, and horizontal lists a right strip as wide as its intrinsic width.
 */
package com.valbetor.baselibrary.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView divider (the theme's listDivider until setDrawable) drawn after each item, like
 * androidx DividerItemDecoration; after the last item only when showLastDivider is set.
 */
public class CustomDividerDecoration extends RecyclerView.ItemDecoration {

    private final int orientation;
    private final boolean showLastDivider;
    private final Rect bounds = new Rect();
    /**
     * Null when the theme has no listDivider; then no space is reserved and nothing is drawn.
     */
    private Drawable divider;

    /**
     * orientation: LinearLayoutManager.VERTICAL (1, lines between rows) or HORIZONTAL (0).
     */
    public CustomDividerDecoration(Context context, int orientation, boolean showLastDivider) {
        this.orientation = orientation;
        this.showLastDivider = showLastDivider;
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        divider = a.getDrawable(0);
        a.recycle();
    }

    public void setDrawable(@NonNull Drawable drawable) {
        divider = drawable;
    }

    private boolean hasDivider(View child, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            return false;
        }
        int position = parent.getChildAdapterPosition(child);
        // Example: with 5 items and showLastDivider false, position 4 gets no divider while 0 to 3
        // do.
        return showLastDivider || position != state.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        if (!hasDivider(view, parent, state)) {
            outRect.set(0, 0, 0, 0);
        } else if (orientation == LinearLayoutManager.VERTICAL) {
            // The divider sits below the item, so only the bottom offset grows by the drawable's
            // height.
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (divider == null || parent.getLayoutManager() == null) {
            return;
        }
        canvas.save();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(child, parent, state)) {
                continue;
            }
            // These bounds include the item's decorations and margins, so their bottom or right
            // edge is the end of the gap reserved in getItemOffsets.
            parent.getDecoratedBoundsWithMargins(child, bounds);
            if (orientation == LinearLayoutManager.VERTICAL) {
                // Adding the translation keeps the divider moving with an item while it is
                // animated.
                int bottom = bounds.bottom + Math.round(child.getTranslationY());
                // The line spans the parent's width inside its padding and fills the reserved gap
                // up to bottom.
                divider.setBounds(parent.getPaddingLeft(), bottom - divider.getIntrinsicHeight(),
                        parent.getWidth() - parent.getPaddingRight(), bottom);
            } else {
                int right = bounds.right + Math.round(child.getTranslationX());
                divider.setBounds(right - divider.getIntrinsicWidth(), parent.getPaddingTop(),
                        right, parent.getHeight() - parent.getPaddingBottom());
            }
            divider.draw(canvas);
        }
        canvas.restore();
    }
}
