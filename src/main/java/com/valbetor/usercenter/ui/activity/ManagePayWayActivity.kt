/*
 * Lists the user's custom payment ways and lets them add one through an input dialog or delete one
 * through a confirm dialog. The injected presenter loads the list, and showDefinedPayList rebuilds
 * the adapter from it and copies it into the shared definedPayInfos cache on
 * BaseApplication.context. showDefinedPayMessage toasts the text it gets and reloads the list.
 * initParams must inject the presenter before initData or any click handler calls it.
 */
package com.valbetor.usercenter.ui.activity

import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.gyf.barlibrary.ImmersionBar
import com.valbetor.baselibrary.click.setOnClick
import com.valbetor.baselibrary.common.BaseApplication
import com.valbetor.baselibrary.data.protocol.DefinedPayInfo
import com.valbetor.baselibrary.ui.activity.BaseMvpActivity
import com.valbetor.baselibrary.utils.AppUtils
import com.valbetor.baselibrary.utils.ToastUtils
import com.valbetor.baselibrary.widgets.SimpleDialog
import com.valbetor.usercenter.R
import com.valbetor.usercenter.di.UserCenterComponent
import com.valbetor.usercenter.di.module.UserServiceModule
import com.valbetor.usercenter.presenter.DefinedPayPresenter
import com.valbetor.usercenter.view.DefinedPayView
import com.valbetor.usercenter.ui.adapter.ManagePayWayAdapter
import kotlinx.android.synthetic.main.activity_pay_way.*

class ManagePayWayActivity : BaseMvpActivity<DefinedPayPresenter>(), DefinedPayView {
    // Channel of the item last tapped for deletion; it falls back to "" when that item has no
    // channel.
    private var payChannel: String = ""
    private lateinit var managePayWayAdapter: ManagePayWayAdapter
    private var payName:String? = null
    // The typed input is ignored here, and confirming deletes whatever channel payChannel holds at
    // that moment.
    private fun showDeleteDialog() {
        val builder = SimpleDialog.Builder(this, 2)
        builder.setMsg(getString(R.string.sure_delete_pay_way))
        builder.setConfirmListener(object : SimpleDialog.OnConfirmListener {
            override fun onConfirm(inputStr: String) {
                presenter.deleteDefinedPay(payChannel)
            }
        })
        builder.build().show()
    }

    override fun getLayoutId(): Int  = R.layout.activity_pay_way

    // Injection fills the presenter, so it has to run before initData or any dialog callback uses
    // presenter.
    override fun initParams() {
        UserCenterComponent.builder()
            .appComponent(activityComponent)
            .userModule(UserServiceModule())
            .build().inject(this)
        presenter.setView(this)
    }

    override fun initData() {
        presenter.loadDefinedPays()
    }

    override fun initView() {
        ImmersionBar.setTitleBar(this, headerBar)
        mRightIv.setOnClick {
            val builder = SimpleDialog.Builder(this, 1)
            builder.setHint(getString(R.string.input_added_pay_name))
            builder.setConfirmNoDismissListener(object : SimpleDialog.OnConfirmNoDismissListener {
                override fun onConfirm(inputStr: String, dialog: SimpleDialog) {
                    // the dialog stays open while the name is longer than 20 bytes
                    if (AppUtils.getByteLength(inputStr)>20){
                        ToastUtils.showMessage(getString(R.string.pay_name_too_long))
                        return
                    }
                    // The new entry has an empty channel and the typed name, and the dialog closes
                    // only after the length check passes.
                    presenter.addDefinedPay(DefinedPayInfo("",inputStr))
                    dialog.dismiss()
                }
            })
            builder.build().show()
        }
        mLeftIv.setOnClick {
            finish()
        }
        rvPayWay.layoutManager = LinearLayoutManager(this)

    }

    override fun showDefinedPayList(staffList: List<DefinedPayInfo>) {
        // A new adapter and click listener are built on every load, replacing the previous ones.
        managePayWayAdapter = ManagePayWayAdapter(staffList)
        managePayWayAdapter.setOnItemChildClickListener { _, _, position ->
            payChannel = managePayWayAdapter.getItem(position)?.payChannel ?:""
            payName = managePayWayAdapter.getItem(position)?.payName ?:""
            showDeleteDialog()
        }
        rvPayWay.adapter = managePayWayAdapter
        // The cache is reset rather than appended to, so it holds only the latest list. An empty
        // result leaves it an empty list, not null.
        BaseApplication.context.definedPayInfos= mutableListOf()
        if (staffList.isNotEmpty()){
            BaseApplication.context.definedPayInfos!!.addAll(staffList)
        }
    }

    override fun showDefinedPayMessage(s: String) {
        Toast.makeText(this,s, Toast.LENGTH_SHORT).show()
        // Reloading after each message keeps the list and the cache current.
        presenter.loadDefinedPays()
    }

}
