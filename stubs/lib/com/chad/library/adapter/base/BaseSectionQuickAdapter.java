// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served by the registry): only the members this app calls.
package com.chad.library.adapter.base;

import com.chad.library.adapter.base.entity.SectionEntity;

import java.util.List;

/** Adapter whose header items (isHeader) use the section head layout and are filled by convertHead(). */
public abstract class BaseSectionQuickAdapter<T extends SectionEntity, K extends BaseViewHolder>
        extends BaseQuickAdapter<T, K> {

    private final int mSectionHeadResId;

    public BaseSectionQuickAdapter(int layoutResId, int sectionHeadResId, List<T> data) {
        super(layoutResId, data);
        mSectionHeadResId = sectionHeadResId;
    }

    protected abstract void convertHead(K helper, T item);

    @Override
    int itemViewType(int index) {
        return mData.get(index).isHeader ? SECTION_HEADER_VIEW : 0;
    }

    @Override
    int layoutFor(int viewType) {
        return viewType == SECTION_HEADER_VIEW ? mSectionHeadResId : super.layoutFor(viewType);
    }

    @Override
    void bindItem(K holder, T item) {
        if (item.isHeader) {
            convertHead(holder, item);
        } else {
            convert(holder, item);
        }
    }
}
