/*
 * Lists CityAreaBean entries by label, tracks one selected position and reports that entry's label
 * or area code.
 */
package com.valbetor.usercenter.ui.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.valbetor.baselibrary.R
import com.valbetor.baselibrary.data.beans.CityAreaBean

class TwCitysAdapter : BaseQuickAdapter<CityAreaBean, BaseViewHolder>(R.layout.item_tw_city) {

    /**
     * Defaults to 0. The getters index data with it, so data must hold that position.
     */
    private var selectPosition = 0

    override fun convert( helper: BaseViewHolder, item: CityAreaBean) {

        helper.itemView.findViewById<TextView>(R.id.tvName).text = item.label
        helper.itemView.findViewById<TextView>(R.id.tvName).isSelected = (selectPosition == helper.layoutPosition)
    }

    fun getSelectedLabel():String {
        return data[selectPosition].label
    }

    fun setSelectPosition(position: Int) {
        selectPosition = position
        notifyDataSetChanged()
    }

    fun getSelectedAreaCode(): String {
        // Joins parent code and value with a comma, so parent "A" and value "B" give "A,B".
        return  (data[selectPosition].areaParentCode + "," + data[selectPosition].value)
    }
}
