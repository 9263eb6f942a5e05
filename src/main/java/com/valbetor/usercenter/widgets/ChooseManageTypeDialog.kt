/*
 * Shows a bottom sheet listing manage types and reports the one the user taps. The secondary
 * constructor delegates to the primary one, whose init block sets the layout and a full-width
 * bottom window and calls initView. Only after that does the secondary constructor load the list
 * into the adapter. A tap passes the item to the listener from setActionListener and dismisses the
 * dialog, while the close icon dismisses without notifying.
 */
package com.valbetor.usercenter.widgets

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.valbetor.baselibrary.click.setOnClick
import com.valbetor.usercenter.R
import com.valbetor.usercenter.data.protocol.ManageTypeInfo
import com.valbetor.usercenter.ui.adapter.ShopTypeAdapter
import kotlinx.android.synthetic.main.dialog_choose_shop_type.*

/**
 * 选择商铺类型弹窗
 */
class ChooseManageTypeDialog(context: Context, themeResId: Int) :
    Dialog(context, themeResId) {

    constructor(context: Context, memberGradeList: List<ManageTypeInfo>) : this(
        context,
        com.valbetor.baselibrary.R.style.BottomDialog
    ) {
        // The lateinit adapter already exists here because the primary constructor's init block,
        // which creates it in initView, runs before this body. Building the dialog through the
        // primary constructor directly leaves the list empty.
        shopTypeAdapter.setNewData(memberGradeList)
    }

    private lateinit var shopTypeAdapter: ShopTypeAdapter

    // Stays null until setActionListener is called, in which case a tap only dismisses.
    private var actionListener: OnManageTypeChooseListener? = null

    init {
        setContentView(R.layout.dialog_choose_shop_type)
        setCancelable(true)
        setCanceledOnTouchOutside(true)

        val lp = window.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        window.attributes = lp
        window.attributes.gravity = Gravity.BOTTOM

        initView()
    }

    private fun initView() {
        shopTypeAdapter = ShopTypeAdapter()

        //item点击事件
        shopTypeAdapter.setOnItemClickListener { _, _, position ->
            notifyTypeChosen(shopTypeAdapter.getItem(position)!!)
            dismiss()
        }


        rvShopType.layoutManager = LinearLayoutManager(context)
        rvShopType.adapter = shopTypeAdapter

        ivClose.setOnClick { dismiss() }
    }

    interface OnManageTypeChooseListener {
        fun onManageTypeChosen(info: ManageTypeInfo)
    }

    fun setActionListener(onChooseActionListener: OnManageTypeChooseListener): ChooseManageTypeDialog {
        actionListener = onChooseActionListener
        return this
    }

    private fun notifyTypeChosen(info: ManageTypeInfo) {
        actionListener?.onManageTypeChosen(info)
    }
}
