/*
 * Screen that binds the device to an online invoicing account, fetches the data that account
 * needs, and unbinds it again. Login input is checked and signed here and then handed to the
 * injected presenter, which answers through the InvoiceSetupView callbacks. Those callbacks store
 * results in preferences or the Room database and request the next item in turn: the user, then
 * the shops, then the love codes, after which a bus event turns the invoice service on. A saved
 * invoice token marks an active session; it decides what initView shows and whether numbers may be
 * fetched by hand. Unbinding sends the unused number ranges, then clears the stored user and
 * database data and closes the screen.
 */
package com.valbetor.invoicecenter.ui.activity

import android.text.Editable
import android.view.View
import com.eightbitlab.rxbus.Bus
import com.gyf.barlibrary.ImmersionBar
import com.valbetor.baselibrary.click.setOnClick
import com.valbetor.baselibrary.data.event.InvoiceServiceSwitchEvent
import com.valbetor.baselibrary.data.invoice.InvoiceCommonReq
import com.valbetor.baselibrary.data.invoice.InvoiceLogoutReq
import com.valbetor.baselibrary.data.invoice.InvoiceNumberBean
import com.valbetor.baselibrary.data.invoice.InvoiceShopBean
import com.valbetor.baselibrary.data.invoice.InvoiceUserBean
import com.valbetor.baselibrary.data.invoice.LogoutInvoiceNumBean
import com.valbetor.baselibrary.data.invoice.LoveCodeBean
import com.valbetor.baselibrary.data.invoice.VehTypeBean
import com.valbetor.baselibrary.room.RoomDbManager
import com.valbetor.baselibrary.ui.activity.BaseMvpActivity
import com.valbetor.baselibrary.utils.AppUtils
import com.valbetor.baselibrary.utils.DeviceUuidFactory
import com.valbetor.baselibrary.utils.InvoiceUtils
import com.valbetor.baselibrary.utils.PreferenceUtils
import com.valbetor.baselibrary.widgets.HeaderBar
import com.valbetor.baselibrary.widgets.SimpleDialog
import com.valbetor.invoicecenter.R
import com.valbetor.invoicecenter.data.protocol.InvoiceLoginReq
import com.valbetor.invoicecenter.di.InvoiceComponentImpl
import com.valbetor.invoicecenter.di.InvoiceServiceModule
import com.valbetor.invoicecenter.inject.InvoiceAccountPresenter
import com.valbetor.invoicecenter.view.InvoiceSetupView
import kotlinx.android.synthetic.main.activity_invoice_login.*
import org.jetbrains.anko.toast

class InvoiceLoginActivity : BaseMvpActivity<InvoiceAccountPresenter>(), InvoiceSetupView {

    override fun getLayoutId(): Int {
        return R.layout.activity_invoice_login
    }

    /**
     * Injection must run before the presenter is used, so the presenter is only ready once this
     * builds the component and attaches this activity as its view.
     */
    override fun initParams() {
        InvoiceComponentImpl.create()
                .appComponent(activityComponent)
                .invoiceModule(InvoiceServiceModule())
                .build()
                .inject(this)

        presenter.setView(this)
    }

    override fun initView() {
        ImmersionBar.setTitleBar(this, headerBar)

        // A stored invoice token means an account is already bound, so the saved company code,
        // account and password are shown, the balance is computed and the header gets the unbind
        // action; without a token only the vehicle types are requested.
        if (PreferenceUtils.getStringOrEmpty("SP_INVOICE_TOKEN").isNotEmpty()) {
            etCompanyCode.text = Editable.Factory.getInstance()
                    .newEditable(PreferenceUtils.getStringOrEmpty("SP_INVOICE_OFFICEID"))
            etAccount.text = Editable.Factory.getInstance()
                    .newEditable(PreferenceUtils.getStringOrEmpty("SP_INVOICE_ACCOUNT"))
            etPsw.text = Editable.Factory.getInstance()
                    .newEditable(PreferenceUtils.getStringOrEmpty("SP_INVOICE_PWD"))

            updateInvoiceBalance()
            initHeaderBar()
        } else {
            presenter.loadVehicleTypes()
        }

        btManualGet.setOnClick {
            // Fetching numbers needs a request signed with the invoice token, so it is refused
            // until a login has stored one.
            if (PreferenceUtils.getStringOrEmpty("SP_INVOICE_TOKEN").isEmpty()) {
                toast(getString(R.string.login_first))
                return@setOnClick
            }

            presenter.loadInvoiceNumbers(commonReq)
        }

        btLogin.setOnClick {
            val companyCode = etCompanyCode.text.toString()
            val account = etAccount.text.toString()
            val psw = etPsw.text.toString()

            // Fields are checked in order, and only the first empty one is reported.
            if (companyCode.isEmpty()) {
                toast(getString(R.string.pls_input_code))
                return@setOnClick
            }

            if (account.isEmpty()) {
                toast(getString(R.string.pls_input_account))
                return@setOnClick
            }

            if (psw.isEmpty()) {
                toast(getString(R.string.pls_input_psw))
                return@setOnClick
            }

            val req = InvoiceLoginReq().apply {
                braId = PreferenceUtils.getStringOrEmpty("SP_BARID")
                deviceId = DeviceUuidFactory(this@InvoiceLoginActivity).deviceUuid.toString()
                invoicePlatform = "cetustek"
                userName = account
                passWord = psw
                officeId = companyCode
                // The signature covers account, password, branch id, device id and company code
                // joined by commas, plus the app secret. braId and deviceId are read back from the
                // fields set just above, so those assignments must stay before this one.
                token = AppUtils.sha256Upper("$account,$psw,$braId,$deviceId,$companyCode," +
                        PreferenceUtils.getStringOrEmpty("SP_APP_SECRET"))
            }

            presenter.login(req)
        }

    }

    /**
     * Handles a finished unbind by broadcasting that the invoice service is off, clearing the
     * saved user and the invoice tables, restoring the login button and header, then closing the
     * screen.
     */
    override fun onSetupEmpty() {
        toast(getString(R.string.invoice_logout_success))
        Bus.send(InvoiceServiceSwitchEvent(false))
        InvoiceUtils.saveInvoiceUser(null)
        btLogin.visibility = View.VISIBLE
        headerBar.setRightText("")
        RoomDbManager.INSTANCE.clearInvoiceDBData()
        finish()
    }

    override fun showInvoiceNumbers(invoiceNumList: List<InvoiceNumberBean>) {
        // An empty list counts as a failed fetch, so nothing is saved and the shown balance stays
        // as it was.
        if (invoiceNumList.isEmpty()) {
            toast(getString(R.string.get_invoice_num_fail))
            return
        }

        toast(getString(R.string.get_invoice_num_success))
        RoomDbManager.INSTANCE.saveInvoiceNumBeans(invoiceNumList)
        updateInvoiceBalance()
    }

    /**
     * This is the last step of the post-login chain, and the only place where other listeners are
     * told the invoice service is on.
     */
    override fun showLoveCodes(loveCodeList: List<LoveCodeBean>) {
        toast(getString(R.string.login_success))
        RoomDbManager.INSTANCE.saveLoveCodes(loveCodeList)
        Bus.send(InvoiceServiceSwitchEvent(true))
    }

    override fun showVehTypes(vehTypeList: List<VehTypeBean>) {
        // Each matching entry overwrites the preference, so if several names contain a marker the
        // last one in the list wins; entries that match neither marker are ignored.
        for (vehType in vehTypeList) {
            if (vehType.vehName.contains("手機")) {
                PreferenceUtils.putString("SP_PHONE_VEH", vehType.vehCode)
            }
            if (vehType.vehName.contains("自然人")) {
                PreferenceUtils.putString("SP_PERSON_VEH", vehType.vehCode)
            }
        }
    }

    /**
     * The user is saved before initHeaderBar runs, so the unbind action appears, and the shop
     * request then starts the next step of the chain.
     */
    override fun showInvoiceUser(invoiceUserBean: InvoiceUserBean) {
        InvoiceUtils.saveInvoiceUser(invoiceUserBean)
        initHeaderBar()

        toast(getString(R.string.get_store_register_msg))
        presenter.loadShops(commonReq)
    }

    override fun showInvoiceShop(invoiceShopBean: InvoiceShopBean) {
        toast(getString(R.string.get_love_code_msg))
        RoomDbManager.INSTANCE.saveInvoiceShopBean(invoiceShopBean)
        presenter.loadLoveCodes(commonReq)
    }

    /**
     * The request is built anew on each read, so each one gets a fresh random string and
     * signature. The token hashes the invoice token, the random string and the app secret joined
     * by commas.
     */
    private val commonReq: InvoiceCommonReq
        get() {
            val req = InvoiceCommonReq().apply {
                invoiceToken = PreferenceUtils.getStringOrEmpty("SP_INVOICE_TOKEN")
                randomStr = InvoiceUtils.getTimestampSuffix4()
                token = AppUtils.sha256Upper("$invoiceToken,$randomStr,${PreferenceUtils.getStringOrEmpty("SP_APP_SECRET")}")
            }

            return req
        }

    /**
     * Hides the login button and puts an unbind action in the header, which asks for confirmation
     * before calling requestLogout.
     */
    private fun initHeaderBar() {
        btLogin.visibility = View.GONE

        headerBar.setRight(getString(R.string.invoice_unbind), object : HeaderBar.OnRightClickListener {
            override fun onClick() {
                val builder = SimpleDialog.Builder(this@InvoiceLoginActivity, 2).apply {
                    setMsg(getString(R.string.sure_logout_invoice))
                    setConfirmListener(object : SimpleDialog.OnConfirmListener {
                        override fun onConfirm(inputStr: String) {
                            requestLogout()
                        }
                    })
                }
                builder.build().show()
            }
        })

    }

    /**
     * Signed the same way as commonReq, and it also carries each available number range wrapped as
     * a LogoutInvoiceNumBean; if the database returns null, invoiceNumList is left unset.
     */
    private fun requestLogout() {
        val req = InvoiceLogoutReq().apply {
            invoiceToken = PreferenceUtils.getStringOrEmpty("SP_INVOICE_TOKEN")
            randomStr = InvoiceUtils.getTimestampSuffix4()
            token = AppUtils.sha256Upper("$invoiceToken,$randomStr,${PreferenceUtils.getStringOrEmpty("SP_APP_SECRET")}")

            val invoiceNumBeans = RoomDbManager.INSTANCE.getAvaliableInvoiceNum()
            if (invoiceNumBeans != null) {
                val logoutBeans = mutableListOf<LogoutInvoiceNumBean>()
                for (numBean in invoiceNumBeans) {
                    logoutBeans.add(LogoutInvoiceNumBean(numBean))
                }
                invoiceNumList = logoutBeans
            }

        }

        presenter.logout(req)
    }

    /**
     * Each range adds endNo + 1 - currtNo, so currtNo is the next unused number. For example,
     * endNo 50 with currtNo 41 leaves 10, while currtNo 51 means the range is used up and it is
     * skipped. The sum is kept as a Long.
     */
    private fun updateInvoiceBalance() {
        val invoiceNumBeans = RoomDbManager.INSTANCE.getAvaliableInvoiceNum()
        var count = 0L
        if (invoiceNumBeans != null) {
            // add up the numbers still left in each available range
            for (numBean in invoiceNumBeans) {
                if (numBean.endNo.toLong() + 1 != numBean.currtNo.toLong()) {
                    count = count + (numBean.endNo.toLong() + 1 - numBean.currtNo.toLong())
                }

            }

        }

        tvInvoiceBalanceNum.text = String.format(getString(R.string.invoice_balance2, count))
    }
}
