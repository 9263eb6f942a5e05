/*
 * Supplies the rows of a member-benefit list, where each row shows the text and icon of a
 * LeftMenuBean. The initializer builds two fixed benefit lists once, from string and mipmap
 * resources. showBenefitList then points the adapter at one of them, and convert binds each entry
 * into the item_vip_benefit layout. The constructor reads BaseApplication.context, so the
 * application context must already be set before the adapter is created.
 */
package com.valbetor.memberCenter.ui.adapter

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.valbetor.baselibrary.common.BaseApplication
import com.valbetor.memberCenter.R
import com.valbetor.memberCenter.data.protocol.LeftMenuBean

/**
 * Description:会员权益适配器
 */
class VipBenefitAdapter : BaseQuickAdapter<LeftMenuBean, BaseViewHolder>(R.layout.item_vip_benefit){

    /**
     * Eight entries, shown when showBenefitList is called with true. They are filled once in init
     * and this class does not change them afterwards.
     */
    private val standardBenefits = mutableListOf<LeftMenuBean>()
    /**
     * Six entries, shown when showBenefitList is called with false.
     */
    private val advancedBenefits = mutableListOf<LeftMenuBean>()

    /**
     * Labels are resolved here, so they keep the language that was active when the adapter was
     * built. A later locale change needs a new adapter instance.
     */
    init {

        //添加基础商家权益
        standardBenefits.apply {
            add(
               LeftMenuBean(BaseApplication.context.getString(R.string.create_many_spec_pro),R.mipmap.duoguig)
            )
            add(
                LeftMenuBean(BaseApplication.context.getString(R.string.dependence_stock),R.mipmap.member_dl)
            )
            add(
                LeftMenuBean(BaseApplication.context.getString(R.string.defined_sale_way),R.mipmap.member_zd)
            )
            add(
                LeftMenuBean(BaseApplication.context.getString(R.string.advertisement_show),R.mipmap.ad)
            )
            add(
                LeftMenuBean(BaseApplication.context.getString(R.string.member_benefit_manage),R.mipmap.member_qy)
            )
            add(
                LeftMenuBean(BaseApplication.context.getString(R.string.coupon_remind),R.mipmap.member_yhq)
            )
            add(
                LeftMenuBean(BaseApplication.context.getString(R.string.bbs_analysis),R.mipmap.member_dl)
            )
            add(
                LeftMenuBean(BaseApplication.context.getString(R.string.data_out),R.mipmap.member_jy)
            )
        }
        

        advancedBenefits.apply {
            add(LeftMenuBean(BaseApplication.context.getString(R.string.sku_gain),R.mipmap.member_sku))
            add(LeftMenuBean(BaseApplication.context.getString(R.string.pro_many_upload),R.mipmap.piliang))
            add(
                LeftMenuBean(BaseApplication.context.getString(R.string.voice_account_remind),R.mipmap.yuyindaozhang)
            )
            add(
                LeftMenuBean(BaseApplication.context.getString(R.string.member_send_all),R.mipmap.member_sb)
            )
            add(
                LeftMenuBean(BaseApplication.context.getString(R.string.integral_rules_setting),R.mipmap.jifen)
            )
            add(
                LeftMenuBean(BaseApplication.context.getString(R.string.pay_way_defined_way),R.mipmap.zdyfk)
            )
        }
    }

    /**
     * Looks the views up on itemView on every bind. The layout must contain a TextView with id
     * tvMenu and an ImageView with id ivMenuIcon, and menuIcon must be a drawable resource id.
     */
    override fun convert(helper: BaseViewHolder, item: LeftMenuBean) {
        helper.itemView.apply {
            findViewById<TextView>(R.id.tvMenu).text = item.menuStr
            findViewById<ImageView>(R.id.ivMenuIcon).setImageResource(item.menuIcon)
        }
    }

    /**
     * Chooses the list by the flag: true gives the standard list (8 items) and false gives the
     * advanced list (6). setNewData replaces whatever the adapter showed before.
     */
    fun showBenefitList(ifBaseVip:Boolean){
        if(ifBaseVip) setNewData(standardBenefits) else setNewData(advancedBenefits)
    }

}
