/*
 * Builds and renders a sectioned side menu. The companion's buildMenu assembles one flat list in
 * which string-only entries are section headers and each entry wrapping a LeftMenuBean belongs to
 * the header above it. Menus previously saved as JSON in preferences are prepended under an extra
 * header, so they show first. The adapter draws headers with convertHead and items with convert,
 * so the list from buildMenu is what the constructor should receive.
 */
package com.valbetor.umepos.ui.adapter

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.valbetor.baselibrary.utils.PreferenceUtils
import com.valbetor.memberCenter.data.protocol.LeftMenuBean
import com.valbetor.umepos.R
import com.valbetor.umepos.data.bean.LeftMenuEntityBean

/**
 * The two numeric arguments go unchanged to BaseSectionQuickAdapter along with the data list.
 * convertHead and convert expect the views built from them to contain tvTitle, tvMenu and
 * ivMenuIcon.
 */
class LeftMenuAdapter(data: MutableList<LeftMenuEntityBean>)
    : BaseSectionQuickAdapter<LeftMenuEntityBean, BaseViewHolder>(2131493074, 2131493075, data) {

    companion object MenuFactory {
        /**
         * List order is display order: each header groups the LeftMenuBean entries after it until
         * the next header. The second LeftMenuBean argument is later passed to setImageResource,
         * so it must be a drawable resource id.
         */
        fun buildMenu(mContext: Context): MutableList<LeftMenuEntityBean> {
            val data: MutableList<LeftMenuEntityBean> = ArrayList()
            data.add(LeftMenuEntityBean(mContext.getString(R.string.order_str)))
            data.add(LeftMenuEntityBean(LeftMenuBean(mContext.getString(R.string.shop_orders), 2131623953)))
            data.add(LeftMenuEntityBean(LeftMenuBean(mContext.getString(R.string.net_orders), 2131623948)))
            data.add(LeftMenuEntityBean(LeftMenuBean(mContext.getString(R.string.after_sale_orders), 2131624075)))
            data.add(LeftMenuEntityBean(LeftMenuBean(mContext.getString(R.string.link_order), 2131624007)))
            data.add(LeftMenuEntityBean(mContext.getString(R.string.goods_str)))
            data.add(LeftMenuEntityBean(LeftMenuBean(mContext.getString(R.string.brand_manage), 2131623959)))
            data.add(LeftMenuEntityBean(LeftMenuBean(mContext.getString(R.string.unit_manage), 2131624085)))
            data.add(LeftMenuEntityBean(LeftMenuBean(mContext.getString(R.string.shop_goods), 2131624079)))
            data.add(LeftMenuEntityBean(mContext.getString(R.string.member_str)))
            data.add(LeftMenuEntityBean(LeftMenuBean(mContext.getString(R.string.add_member), 2131623940)))
            data.add(LeftMenuEntityBean(LeftMenuBean(mContext.getString(R.string.member_manage), 2131624023)))
            data.add(LeftMenuEntityBean(LeftMenuBean(mContext.getString(R.string.member_grade_manage), 2131624018)))
            data.add(LeftMenuEntityBean(mContext.getString(R.string.market_str)))
            data.add(LeftMenuEntityBean(LeftMenuBean(mContext.getString(R.string.coupon), 2131623942)))
            data.add(LeftMenuEntityBean(mContext.getString(R.string.stock_str)))
            data.add(LeftMenuEntityBean(LeftMenuBean(mContext.getString(R.string.stock_query), 2131624086)))
            data.add(LeftMenuEntityBean(mContext.getString(R.string.setting_str)))
            data.add(LeftMenuEntityBean(LeftMenuBean(mContext.getString(R.string.cut_little_setting), 2131623947)))
            data.add(LeftMenuEntityBean(LeftMenuBean(mContext.getString(R.string.staff_manage), 2131623952)))
            data.add(LeftMenuEntityBean(LeftMenuBean(mContext.getString(R.string.pay_way), 2131624060)))
            data.add(LeftMenuEntityBean(LeftMenuBean(mContext.getString(R.string.integral_rules), 2131623998)))
            data.add(LeftMenuEntityBean(LeftMenuBean(mContext.getString(R.string.basc_setting), 2131623954)))
            data.add(LeftMenuEntityBean(LeftMenuBean(mContext.getString(R.string.print_setting), 2131624065)))
            data.add(LeftMenuEntityBean(LeftMenuBean(mContext.getString(R.string.invoice_set), 2131624053)))
            data.add(LeftMenuEntityBean(LeftMenuBean(mContext.getString(R.string.change_shift), 2131624080)))
            data.add(LeftMenuEntityBean(LeftMenuBean(mContext.getString(R.string.day_check), 2131623943)))
            data.add(LeftMenuEntityBean(LeftMenuBean(mContext.getString(R.string.mine), 2131624055)))
            data.add(LeftMenuEntityBean(LeftMenuBean(mContext.getString(R.string.receive_url), 2131623950)))

            // Inserting each saved menu at index 0 reverses the saved order. For saved [A, B], A
            // goes in at 0 and then B goes in at 0, so the list starts B, A, then the order
            // header. The later-use header is then inserted at 0 above them. On null or empty
            // input nothing is prepended.
            val savedMenus = loadSavedMenus()
            if (savedMenus != null && !savedMenus.isEmpty()) {
                savedMenus.forEach {
                    data.add(0, LeftMenuEntityBean(it))
                }
                data.add(0, LeftMenuEntityBean(mContext.getString(R.string.later_use)))
            }

            return data
        }

        /**
         * Reads the SP_CURRENT_MENU preference and parses it with fastjson as an array of
         * LeftMenuBean. The nullable return is why buildMenu checks for null as well as empty.
         */
        private fun loadSavedMenus(): List<LeftMenuBean>? {
            return JSON.parseArray(PreferenceUtils.getStringOrEmpty("SP_CURRENT_MENU"), LeftMenuBean::class.java)
        }
    }

    override fun convertHead(helper: BaseViewHolder, item: LeftMenuEntityBean) {
        helper.itemView.findViewById<TextView>(R.id.tvTitle).text = item.header
    }

    /**
     * Only item entries reach here, so item.t is the wrapped LeftMenuBean: its label fills tvMenu
     * and its icon id goes to ivMenuIcon.
     */
    override fun convert(helper: BaseViewHolder, item: LeftMenuEntityBean) {
        helper.itemView.findViewById<TextView>(R.id.tvMenu).text = item.t.menuStr
        helper.itemView.findViewById<ImageView>(R.id.ivMenuIcon).setImageResource(item.t.menuIcon)
    }
}
