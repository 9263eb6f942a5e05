/*
 * Adds spacing around the grid items of a sectioned BaseSectionQuickAdapter so that every column
 * gives up the same width. Each section also gets extra space above its first row and below its
 * last row, and headers get no space. getItemOffsets drives the work: it attaches dataObserver to
 * the current adapter, and that observer rebuilds the sections list of data-index ranges on every
 * change. It then converts the dp values to pixels once, on first use, and picks offsets from the
 * item's 1-based position inside its section. Other layouts or adapters fall back to the default
 * empty offsets.
 */
package com.valbetor.baselibrary.widgets;

import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.SectionEntity;

import java.util.ArrayList;
import java.util.List;

public class SectionItemDecoration extends RecyclerView.ItemDecoration {

    // Spacing values, dp
    private float horizontalSpacingDp;
    private float verticalSpacingDp;
    private float edgeOffsetDp;
    private float sectionSpacingDp;

    // Dimensions, px
    private int horizontalSpacing = -1;
    private int verticalSpacing = -1;
    private int edgeOffset;
    private int sectionSpacing;
    /**
     * Total horizontal inset, left plus right, that each item gives up. computeDimensions sets it.
     */
    private int contentWidth;

    /**
     * Keeps track of section info
     */
    private List<SectionInfo> sections = new ArrayList<>();

    /**
     * Adapter that dataObserver is registered on. It is compared by identity to detect that a
     * different adapter was set.
     */
    private BaseSectionQuickAdapter sectionAdapter;

    public SectionItemDecoration(float horizontalSpacingDp, float verticalSpacingDp,  float edgeOffsetDp, float sectionSpacingDp) {
        this.horizontalSpacingDp = horizontalSpacingDp;
        this.verticalSpacingDp = verticalSpacingDp;
        this.edgeOffsetDp = edgeOffsetDp;
        this.sectionSpacingDp  = sectionSpacingDp;
    }

    /**
     * Computes the offsets of a grid item relative to its position inside its section.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getLayoutManager() instanceof GridLayoutManager && parent.getAdapter() instanceof BaseSectionQuickAdapter) {
            // Calculation is only done for grid layouts
            GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
            BaseSectionQuickAdapter sectionItemHeaderView = (BaseSectionQuickAdapter) parent.getAdapter();
            if (sectionAdapter != sectionItemHeaderView) {
                // first call or adapter changed
                setAdapter(sectionItemHeaderView);
            }
            int spanCount = layoutManager.getSpanCount();
            // Index of the item in the grid layout
            int position = parent.getChildAdapterPosition(view) - sectionAdapter.getHeaderLayoutCount();
            SectionEntity sectionEntity = (SectionEntity) sectionItemHeaderView.getItem(position);
            if (sectionEntity == null || sectionEntity.isHeader) {
                // Don't need offset for header
                outRect.set(0, 0, 0, 0);
                return;
            }
            // Section containing the current item (see calculations in updateSections())
            SectionInfo section = findSection(position);
            if (horizontalSpacing < 0 || verticalSpacing < 0) {
                // First call, compute measurements
                computeDimensions(parent, spanCount);
            }
            // All items except headers have top space
            outRect.top = verticalSpacing;
            // Default bottom margin
            outRect.bottom = 0;
            // Item position inside section
            int windowPosition = position + 1 - section.startPos;
            // With spanCount 3, windowPosition 1 and 4 give 1 (first column), 3 and 6 give 0 (last
            // column), and 2 and 5 take the middle branch. With spanCount 1 the remainder is
            // always 0, so the last-column branch applies.
            int columnPosition = windowPosition % spanCount;
            // Each branch makes left plus right equal contentWidth. With edgeOffset 16,
            // horizontalSpacing 8 and 3 spans, contentWidth is 16: the first column gets 16/0, the
            // middle 8/8 and the last 0/16. That leaves 8 px between neighbours and 16 px at both
            // outer edges.
            if (columnPosition == 1) {
                // First column
                outRect.left = edgeOffset;
                outRect.right = contentWidth - edgeOffset;
            } else if (columnPosition == 0) {
                // Last column
                outRect.left = contentWidth - edgeOffset;
                outRect.right = edgeOffset;
            } else {
                // Other column
                outRect.left = horizontalSpacing - (contentWidth - edgeOffset);
                outRect.right = contentWidth - outRect.left;
            }
            
            // True for the first spanCount items of the section, whose top uses sectionSpacing
            // instead of verticalSpacing.
            if (windowPosition - spanCount <= 0) {
                // first row of the section
                outRect.top = sectionSpacing;
            }

            // Passes the section's item count. The result is true for items in the section's final
            // row, which may be partial.
            if (isLastInRow(windowPosition, spanCount, section.getSpanCount())) {
                outRect.bottom = sectionSpacing;
            }
        } else {
            super.getItemOffsets(outRect, view, parent, state);
        }
    }

    /**
     * Unregisters the observer from the previous adapter first, so that adapter's later changes no
     * longer rebuild sections. It then registers on the new adapter and builds the section list
     * right away.
     */
    private void setAdapter(BaseSectionQuickAdapter<SectionEntity, BaseViewHolder> adapter) {
        if (sectionAdapter != null) {
            // Remove listener from previous adapter
            sectionAdapter.unregisterAdapterDataObserver(dataObserver);
        }
        this.sectionAdapter = adapter;
        sectionAdapter.registerAdapterDataObserver(dataObserver);
        updateSections();
    }

    /**
     * Rebuilds sections from scratch by scanning getData(). Each header closes the open section at
     * the index before it and opens a new one starting right after it; every other item extends
     * the open section's endPos. For data [H, a, b, H, c] this yields ranges 1..2 and 4..4. Empty
     * data leaves a single default range 0..0.
     */
    private void updateSections() {
        BaseQuickAdapter adapter = this.sectionAdapter;
        if (adapter != null) {
            sections.clear();
            SectionInfo section = new SectionInfo();
            int itemCount = adapter.getData().size();
            for (int i = 0; i < itemCount; i++) {
                SectionEntity sectionEntity = (SectionEntity) adapter.getItem(i);
                if (sectionEntity != null && sectionEntity.isHeader) {
                    // Headers row is followed by new section
                    if (i != 0) {
                        section.endPos = i - 1;
                        sections.add(section);
                    }
                    section = new SectionInfo();
                    section.startPos = i + 1;
                } else {
                    section.endPos = i;
                }
            }
            // Appends the section still open after the last item.
            if (!sections.contains(section)) {
                sections.add(section);
            }
        }
    }

    /**
     * Converts the dp settings to pixels with the metrics of the display showing parent. It then
     * spreads the total horizontal gap space evenly over spanCount columns with truncating
     * division: edge 16, spacing 10 and 3 spans give (32 + 20) / 3 = 17.
     */
    private void computeDimensions(RecyclerView parent, int spanCount) {
        // compute and cache Dp to Px conversion
        DisplayMetrics metrics = new DisplayMetrics();
        // Display metrics are read only on API 17 and later; older versions pass the freshly
        // constructed DisplayMetrics unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Display display = parent.getDisplay();
            display.getMetrics(metrics);
        }
        horizontalSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, horizontalSpacingDp, metrics);
        verticalSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, verticalSpacingDp, metrics);
        edgeOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, edgeOffsetDp, metrics);
        sectionSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, sectionSpacingDp, metrics);
        contentWidth = (2 * edgeOffset + horizontalSpacing * (spanCount - 1)) / spanCount;
    }

    /**
     * Linear scan that returns the first range containing position, or null when none does.
     */
    private SectionInfo findSection(int position) {
        for (SectionInfo section : sections) {
            if (section.containsPosition(position)) {
                return section;
            }
        }
        return null;
    }

    /**
     * Returns whether the 1-based position falls in the last row of a section holding sectionSpan
     * items. With 7 items and 3 spans, lastRowSpan is 1, so only item 7 qualifies. With 6 items,
     * lastRowSpan becomes 3, so items 4 to 6 qualify.
     */
    private boolean isLastInRow(int columnPosition, int spanCount, int sectionSpan) {
        int lastRowSpan = sectionSpan % spanCount;
        if (lastRowSpan == 0) {
            lastRowSpan = spanCount;
        }
        return (columnPosition > (sectionSpan - lastRowSpan));
    }

    /**
     * Every kind of adapter change, whatever its range, triggers a full updateSections rebuild so
     * the ranges stay aligned with the data.
     */
    private RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateSections();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateSections();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateSections();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            updateSections();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            updateSections();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            updateSections();
        }

    };


    /**
     * Inclusive range of data indices, with adapter header views excluded, holding one section's
     * non-header items.
     */
    private class SectionInfo {
        /**
         * Adapter position of the first section item
         */
        public int startPos = 0;
        /**
         * Adapter position of the last section item
         */
        public int endPos = 0;

        /**
         * Number of items in the section (excluding header and footer ones)
         */
        public int getSpanCount() {
            // Inclusive count: startPos 4 and endPos 6 give 3.
            return endPos - startPos + 1;
        }

        @Override
        public String toString() {
            return "Section{" +
                    "startPos=" + startPos +
                    ", endPos=" + endPos +
                    '}';
        }

        public boolean containsPosition(int pos) {
            return (pos >= startPos && pos <= endPos);
        }
    }
}
