// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served by the registry): only the members this app calls.
package com.chad.library.adapter.base.loadmore;

import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;

/** The load-more row of a BaseQuickAdapter and its state. */
public abstract class LoadMoreView {
    public static final int STATUS_DEFAULT = 1;
    public static final int STATUS_LOADING = 2;
    public static final int STATUS_FAIL = 3;
    public static final int STATUS_END = 4;

    private int mLoadMoreStatus = STATUS_DEFAULT;

    public int getLoadMoreStatus() {
        return mLoadMoreStatus;
    }

    public void setLoadMoreStatus(int status) {
        mLoadMoreStatus = status;
    }

    /** Builds the row view. */
    public abstract View createView(ViewGroup parent);

    /** Shows getLoadMoreStatus() on a row built by createView. */
    public abstract void convert(BaseViewHolder holder);
}
