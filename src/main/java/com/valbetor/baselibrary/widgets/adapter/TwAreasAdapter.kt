/*
 * Lists area entries by label and tracks one selected row by its index, starting at 0. convert
 * highlights the tvName of the row whose layout position equals that index. getSelectedLabel and
 * getSelectedValue read the same index from the adapter's data.
 */
package com.valbetor.baselibrary.widgets.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.valbetor.baselibrary.R
import com.valbetor.baselibrary.data.beans.CityAreaBean

class TwAreasAdapter: BaseQuickAdapter<CityAreaBean.ChildrenBean, BaseViewHolder>(
    R.layout.item_tw_city
) {

    private var selectPosition: Int = 0

    override fun convert(helper: BaseViewHolder, item: CityAreaBean.ChildrenBean) {
        helper.itemView.findViewById<TextView>(R.id.tvName).text = item.label
        helper.itemView.findViewById<TextView>(R.id.tvName).isSelected =
            selectPosition == helper.layoutPosition

    }

    /**
     * Changes the index without redrawing; use updateSelectedPosition when the visible rows must
     * refresh.
     */
    fun setSelectedPosition(position: Int){
        this.selectPosition = position
    }

    /**
     * Throws IndexOutOfBoundsException when data is empty or shorter than the stored index.
     */
    fun getSelectedLabel(): String {
        return data[selectPosition].label
    }

    fun updateSelectedPosition(position: Int) {
        this.selectPosition = position
        notifyDataSetChanged()
    }

    fun getSelectedValue(): String {
        return data[selectPosition].value
    }
}
