/*
 * View contract whose only callback receives a list of BankInfo entries.
 */
package com.valbetor.usercenter.view

import com.valbetor.baselibrary.mvp.view.BaseView
import com.valbetor.usercenter.data.protocol.BankInfo

/**
 * 银行列表视图接口
 */
interface BankListView : BaseView {
    fun showBankList(list: List<BankInfo>)
}
