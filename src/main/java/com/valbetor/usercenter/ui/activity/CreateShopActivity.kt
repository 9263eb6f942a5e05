/*
 * Collects merchant and shop details, checks them on the client and sends a store-creation request
 * through the injected presenter. The address comes from ChooseAreasDialog, which fills the
 * address row and keeps its codes in areaCode. The shop type comes from presenter.loadManageTypes,
 * whose result returns through showManageType and is held as the tag on rmvShopType. When the
 * presenter reports success, showCreateStoreResult passes the new braId and merId on to
 * CreateSuccessActivity and closes this form.
 */
package com.valbetor.usercenter.ui.activity

import android.view.View
import com.bigkoo.alertview.AlertView
import com.bigkoo.alertview.OnItemClickListener
import com.gyf.barlibrary.ImmersionBar
import com.valbetor.baselibrary.click.setOnClick
import com.valbetor.baselibrary.ui.activity.BaseMvpActivity
import com.valbetor.baselibrary.utils.AppUtils
import com.valbetor.baselibrary.utils.PreferenceUtils
import com.valbetor.baselibrary.widgets.ChooseAreasDialog
import com.valbetor.usercenter.R
import com.valbetor.usercenter.data.protocol.CreateStoreInfo
import com.valbetor.usercenter.data.protocol.CreateStoreReq
import com.valbetor.usercenter.data.protocol.ManageTypeData
import com.valbetor.usercenter.data.protocol.ManageTypeInfo
import com.valbetor.usercenter.di.UserCenterComponent
import com.valbetor.usercenter.di.module.UserServiceModule
import com.valbetor.usercenter.presenter.CreateStorePresenter
import com.valbetor.usercenter.view.CreateStoreView
import com.valbetor.usercenter.widgets.ChooseManageTypeDialog
import kotlinx.android.synthetic.main.activity_create_shop.*
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.toast

class CreateShopActivity : BaseMvpActivity<CreateStorePresenter>(), CreateStoreView, View.OnClickListener {

    /**
     * Read from the KEY_MER_ID extra in initView; it is sent in the request and forwarded to the
     * success screen.
     */
    private var merId = ""
    /**
     * Set only by the area dialog's callback; stays empty until an area is chosen.
     */
    private var areaCode = ""

    private lateinit var chooseAreasDialog: ChooseAreasDialog

    override fun getLayoutId(): Int {
        return R.layout.activity_create_shop
    }

    override fun initParams() {
        // Injection must run before setView, because presenter is the injected field; setView lets
        // the presenter call back showCreateStoreResult and showManageType.
        UserCenterComponent.builder()
                .appComponent(activityComponent)
                .userModule(UserServiceModule())
                .build()
                .inject(this)
        presenter.setView(this)

    }

    override fun initView() {
        ImmersionBar.setTitleBar(this, headerBar)
        merId = intent.getStringExtra("KEY_MER_ID")
        val merPhone: String = intent.getStringExtra("REG_TEL")
        chooseAreasDialog = ChooseAreasDialog(this)
        chooseAreasDialog.setActionListener(object : ChooseAreasDialog.AreaChooseListener {
            // Writes the visible address and the codes in the same callback, so a filled address
            // row means areaCode was set here.
            override fun onAreaChosen(areas: String, areaCodes: String) {
                rmvShopAdd.setBelowEtValue(areas)
                areaCode = areaCodes
            }
        })
        rmvShopAdd.setOnClick(this)
        rmvShopType.setOnClick(this)
        btCommit.setOnClick(this)
        tv1.setOnClick(this)
    }

    private fun showAreaCodeSheet() {
        // Hides the soft keyboard first so it does not sit over the action sheet.
        headerBar.hideKeyboard(tv1)
        AlertView(
                null,
                null,
                getString(R.string.cancel),
                null,
                resources.getStringArray(R.array.area_code),
                this,
                AlertView.Style.ActionSheet,
                object : OnItemClickListener {
                    override fun onItemClick(o: Any?, position: Int) {
                        // Positions follow the order of R.array.area_code; each choice sets the
                        // dial-code label and the matching phone hint, and any other position
                        // changes nothing.
                        when (position) {
                            0 -> {
                                tv1.text = "+886"
                                etTel.hint = getString(R.string.hint_input_phone10)
                            }
                            1 -> {
                                tv1.text = "+852"
                                etTel.hint = getString(R.string.hint_input_phone8)
                            }
                            2 -> {
                                tv1.text = "+86"
                                etTel.hint = getString(R.string.hint_input_phone11)
                            }
                        }
                    }
                }).show()
    }

    override fun onClick(v: View) {
        when (v.id) {
            rmvShopAdd.id -> chooseAreasDialog.show()
            tv1.id -> showAreaCodeSheet()
            // Only starts the request; the list arrives later through showManageType.
            rmvShopType.id -> presenter.loadManageTypes()
            btCommit.id -> {
                // 创建商户
                val merName = rmvMerName.belowValue
                val shopName = rmvShopName.belowValue
                val shopType = rmvShopType.belowValue
                val shopAdd = rmvShopAdd.belowValue
                val shopDetailAdd = rmvDetailAdd.belowValue
                val tel = etTel.text.toString()
                // Checks run in a fixed order and stop at the first failure, so only one toast is
                // shown per tap and nothing is sent.
                if (merName.isEmpty()) {
                    toast(getString(R.string.pls_input_mer_name))
                    return
                }
                // The limit applies to AppUtils.getByteLength's result rather than to
                // merName.length.
                if (AppUtils.getByteLength(merName) > 24) {
                    toast(getString(R.string.mer_name_too_long))
                    return
                }
                if (shopName.isEmpty()) {
                    toast(getString(R.string.pls_input_shop_name))
                    return
                }
                if(AppUtils.getByteLength(shopName) > 24) {
                    toast(getString(R.string.shop_name_too_long))
                    return
                }
                if (shopType.isEmpty()) {
                    toast(getString(R.string.pls_choose_shop_type))
                    return
                }
                if (shopAdd.isEmpty()) {
                    toast(getString(R.string.pls_choose_add))
                    return
                }
                if (shopDetailAdd.isEmpty()) {
                    toast(getString(R.string.pls_detail_add))
                    return
                }
                if (tel.isEmpty()) {
                    toast(getString(R.string.pls_input_phone))
                    return
                }
                // The allowed length depends on the label in tv1: with "+886", 8 to 13 characters
                // pass and a 7-character number is rejected. If tv1 holds any other text, none of
                // these three checks applies.
                if (tv1.text.toString() == "+886" && (tel.length > 13 || tel.length < 8)) {
                    toast(getString(R.string.hint_input_phone10))
                    return
                }
                if (tv1.text.toString() == "+86" && tel.length != 11) {
                    toast(getString(R.string.hint_input_phone11))
                    return
                }
                if (tv1.text.toString() == "+852" && tel.length != 8) {
                    toast(getString(R.string.hint_input_phone8))
                    return
                }
                // 保存支付店铺名称
                PreferenceUtils.putString("SP_BARNAME", shopName)
                // The shop name is saved before the request, so it stays stored even if creation
                // fails. The argument order must match CreateStoreReq's constructor. The type code
                // is read from the tag that showManageType sets.
                presenter.createStore(CreateStoreReq(shopDetailAdd, areaCode, tel, tv1.text.toString(), shopName, "", rmvShopType.tag as String, merId, merName))
            }
        }
    }

    override fun showCreateStoreResult(createStoreInfo: CreateStoreInfo) {
        // These keys are the ones CreateSuccessActivity reads; finish removes the form so going
        // back does not return to it.
        startActivity<CreateSuccessActivity>(
                "KEY_BRA_ID" to createStoreInfo.braId,
                "KEY_MER_ID" to merId
        )
        finish()
    }

    override fun showManageType(manageTypeData: ManageTypeData) {
        // A new dialog is built on each load, listing the entries from manageTypeData.list.
        val dialog = ChooseManageTypeDialog(this, manageTypeData.list)
        dialog.setActionListener(object : ChooseManageTypeDialog.OnManageTypeChooseListener {
            override fun onManageTypeChosen(memberInfo: ManageTypeInfo) {
                rmvShopType.setBelowEtValue(memberInfo.text)
                // The text is shown to the user, while the value is kept in the tag for the
                // request.
                rmvShopType.tag = memberInfo.value
            }
        })
        dialog.show()
    }
}
