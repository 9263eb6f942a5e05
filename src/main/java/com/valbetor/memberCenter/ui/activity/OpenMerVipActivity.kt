/*
 * Shows the VIP packages a shop can buy, lets the user pick a tier and a card, and submits the
 * chosen package as an order. The presenter loads the packages and the shop's orders.
 * showMainPackages sorts the packages into five nullable slots and applies a default tier and
 * card. showPackageOrders offers to pay or cancel an existing order. The tier is kept in
 * tvSuperVip.tag (0 or 1) and the card in the selected flags of the three card rows, and
 * getSelectedPackage reads both back. Presenter results return through onPackageOrderCommitted and
 * onPackageOrderCancelled, and both can close the activity.
 */
package com.valbetor.memberCenter.ui.activity

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.gyf.barlibrary.ImmersionBar
import com.valbetor.baselibrary.click.formatNtdRounded
import com.valbetor.baselibrary.click.setDrawableSelected
import com.valbetor.baselibrary.click.setOnClick
import com.valbetor.baselibrary.ui.activity.BaseMvpActivity
import com.valbetor.baselibrary.utils.ImageLoader
import com.valbetor.baselibrary.utils.PreferenceUtils
import com.valbetor.baselibrary.widgets.SimpleDialog
import com.valbetor.memberCenter.R
import com.valbetor.memberCenter.contract.PackageOrderView
import com.valbetor.memberCenter.di.DaggerActivityInjector
import com.valbetor.memberCenter.injection.MainPackagePresenter
import com.valbetor.memberCenter.data.protocol.CommitMainPackageReq
import com.valbetor.memberCenter.data.protocol.MainPackageInfo
import com.valbetor.memberCenter.data.protocol.MainPackageInnerInfo
import com.valbetor.memberCenter.data.protocol.PackageOrderListReq
import com.valbetor.memberCenter.module.ServiceModule
import com.valbetor.memberCenter.ui.adapter.VipBenefitAdapter
import com.tencent.mars.xlog.Log
import kotlinx.android.synthetic.main.activity_open_vip.*
import org.jetbrains.anko.toast

/**
 * Serves as the presenter's view and as the single click listener for all its tappable views.
 */
@Route(path = "/member2/openMerVip")
class OpenMerVipActivity : BaseMvpActivity<MainPackagePresenter>(), PackageOrderView, View.OnClickListener {

    @Autowired(name = "KEY_IS_CONTINUE")
    @JvmField
    var isContinue: Boolean = false

    /**
     * One slot per package kind, filled by showMainPackages. A null slot means the shop offers no
     * such package, which blocks that card or tier.
     */
    private var superYearInfo : MainPackageInnerInfo? = null
    private var superMonthInfo : MainPackageInnerInfo? = null
    private var normalYearInfo : MainPackageInnerInfo? = null
    private var normalMonthInfo  : MainPackageInnerInfo? = null
    /**
     * Holds a zero-priced entry with the same codes that would otherwise fill superMonthInfo; its
     * row is shown only in the super tier.
     */
    private var freeCardInfo : MainPackageInnerInfo? = null

    //vip权益列表适配器
    private lateinit var vipBenefitAdapter: VipBenefitAdapter

    override fun getLayoutId(): Int = R.layout.activity_open_vip

    /**
     * Injects the presenter and binds this activity as its view; the presenter calls in initData
     * depend on both.
     */
    override fun initParams() {
        DaggerActivityInjector.builder()
                .appComponent(activityComponent)
                .memberModule(ServiceModule())
                .build()
                .inject(this)
        presenter.setView(this)
    }

    /**
     * Fills the shop name and logo from preferences, then requests the package list and the shop's
     * orders with the "F" argument; the answers arrive in showMainPackages and showPackageOrders.
     */
    override fun initData() {
        //初始化店家信息
        tvShopName.text = PreferenceUtils.getStringOrEmpty("SP_BARNAME")
        ImageLoader.loadImageWithTransform(this, PreferenceUtils.getStringOrEmpty("SP_BRA_LOGO"), ivHeaderImg)

        //初始化vip套餐信息
        presenter.loadMainPackages()

        //初始化未支付订单
        presenter.loadPackageOrders(PreferenceUtils.getStringOrEmpty("SP_BARID"), "F")

    }


    override fun initView() {
        //初始化状态栏
        ImmersionBar.setTitleBar(this, headerBar)

        //初始化权益列表
        rvBenefits.layoutManager = GridLayoutManager(this, 4)
        vipBenefitAdapter = VipBenefitAdapter()
        rvBenefits.adapter = vipBenefitAdapter

        //设置点击事件
        tvSuperVip.tag = 0
        // The tag was just set to 0, so the screen starts in the normal tier; selectSuperVip and
        // selectNormalVip only switch away from the opposite tag value.
        tvSuperVip.setOnClick(this)
        tvNormalVip.setOnClick(this)
        rlMonthCard.setOnClick(this)
        mmvTreaty.setOnClick(this)
        rlYearCard.setOnClick(this)
        rlFreeCard.setOnClick(this)
        mmvCustomerService.setOnClick(this)
        btOpenNow.setOnClick(this)

        // Only the label differs; the click handling for btOpenNow is the same in both cases.
        if(isContinue){
            btOpenNow.setText(getString(R.string.continue_now))
        }else{
            btOpenNow.setText(getString(R.string.open_now))
        }
    }

    /**
     * Combines the tier tag with the row flags. For example, tag 1 with the free row selected
     * gives freeCardInfo, and tag 0 with the month row unselected gives normalYearInfo. The result
     * is null when that slot was never filled.
     */
    fun getSelectedPackage():MainPackageInnerInfo?{
        return when{
            tvSuperVip.tag == 1 -> {
                if(rlFreeCard.isSelected) {
                    freeCardInfo
                }else{
                    if(rlMonthCard.isSelected) superMonthInfo else superYearInfo
                }
            }
            else -> {
                if(rlMonthCard.isSelected) normalMonthInfo else normalYearInfo
            }
        }
    }

    /**
     * 选择普通会员
     */
    private fun selectNormalVip(){
        // Acts only when leaving the super tier; when the tag is already 0, the call changes
        // nothing.
        if(tvSuperVip.tag == 1) { //当前为超级会员

            //判断该下架套餐是否存在 不存在则不允许选择
            if(normalMonthInfo == null && normalYearInfo == null){
                toast(getString(R.string.you_cant_select_this_package))
                return
            }

            // The free card exists only for the super tier, so its row is hidden here.
            rlFreeCard.visibility = View.GONE
            tvSuperVip.tag = 0
            tvNormalVip.isSelected = true
            tvNormalVip.setDrawableSelected(true)
            tvSuperVip.isSelected = false
            tvSuperVip.setDrawableSelected(false)
            tvBenefitType.text = getString(R.string.benefit11)
            vipBenefitAdapter.showBenefitList(false)
            // "--" is reset first and replaced only for packages that exist; selectCard treats a
            // remaining "--" as a missing package.
            tvNowPrice.text = "--"
            tvNowPrice2.text = "--"
            normalMonthInfo?.let{
                tvNowPrice.text = formatNtdRounded(it.detailMoney)
            }
            normalYearInfo?.let{
                tvNowPrice2.text = formatNtdRounded(it.detailMoney)
            }
        }
    }

    /**
     * 选择超级会员
     */
    private fun selectSuperVip(){
        // Acts only when leaving the normal tier, and is refused when none of the three super
        // slots is filled.
        if(tvSuperVip.tag == 0) { //当前为普通会员

            //判断该下架套餐是否存在 不存在则不允许选择
            if(superMonthInfo == null && superYearInfo == null && freeCardInfo == null){
                toast(getString(R.string.you_cant_select_this_package))
                return
            }

            // The free row appears only when the shop has a zero-priced super entry.
            rlFreeCard.visibility = if(freeCardInfo != null) View.VISIBLE else View.GONE
            tvSuperVip.tag = 1
            tvSuperVip.isSelected = true
            tvSuperVip.setDrawableSelected(true)
            tvNormalVip.isSelected = false
            tvNormalVip.setDrawableSelected(false)
            tvBenefitType.text = getString(R.string.benefit10)
            vipBenefitAdapter.showBenefitList(true)
            tvNowPrice.text = "--"
            tvNowPrice2.text = "--"
            // All three prices are reset so that values from the normal tier cannot remain.
            tvNowPrice0.text = "--"
            superMonthInfo?.let{
                tvNowPrice.text = formatNtdRounded(it.detailMoney)
            }
            superYearInfo?.let{
                tvNowPrice2.text = formatNtdRounded(it.detailMoney)
            }
            freeCardInfo?.let{
                tvNowPrice0.text = formatNtdRounded(it.detailMoney)
            }

        }
    }

    /**
     * 选择套餐
     */
    private fun selectCard(card: Int){

        // Card codes: 0 free, 1 month, 2 year. A "--" price means the current tier has no such
        // package, so the choice is refused and the current selection is kept.
        if(card == 1 && tvNowPrice.text.toString() == "--"){
            toast(getString(R.string.you_cant_select_this_package))
            return
        }

        if(card == 2 && tvNowPrice2.text.toString() == "--"){
            toast(getString(R.string.you_cant_select_this_package))
            return
        }

        // For card 0, 1 or 2, exactly one row and its mark end up selected, so getSelectedPackage
        // sees a single card.
        rlYearCard.isSelected = card == 2
        rlMonthCard.isSelected = card == 1
        rlFreeCard.isSelected = card == 0
        ivMark2.visibility = if(card == 2) View.VISIBLE else View.GONE
        ivMark.visibility = if(card == 1) View.VISIBLE else View.GONE
        ivMark0.visibility = if(card == 0) View.VISIBLE else View.GONE
    }

    /**
     * Results of loadMainPackages; a non-empty list sets the slots and a default selection, and an
     * empty one offers only a dialog that closes the screen.
     */
    override fun showMainPackages(mainPackageList: List<MainPackageInnerInfo>) {
        //显示套餐
        if(mainPackageList.isNotEmpty()){
            mainPackageList.forEach {
                when {
                    // when takes the first matching branch, so a zero-priced "0002"/"M" entry
                    // fills freeCardInfo and never superMonthInfo. A repeated combination
                    // overwrites the earlier one, so the last one wins, and entries matching no
                    // branch are ignored.
                    it.typeCode == "0002" && it.payType == "M" && it.detailMoney == 0.0 -> {
                        freeCardInfo = it
                    }
                    it.typeCode == "0001" && it.payType == "Y" -> {
                        normalYearInfo = it
                    }
                    it.typeCode == "0001" && it.payType == "M" -> {
                        normalMonthInfo = it
                    }
                    it.typeCode == "0002" && it.payType == "Y" -> {
                        superYearInfo = it
                    }
                    it.typeCode == "0002" && it.payType == "M" -> {
                        superMonthInfo = it
                    }
                }
            }

            //设置默认选择哪个套餐
            if(superYearInfo == null && superMonthInfo == null && freeCardInfo == null){ //如果加盟店没有一个超级会员套餐则选普通会员
                if(normalYearInfo != null || normalMonthInfo != null){ //如果该加盟店的普通会员套餐中只要有一个存在 则默认选择普通会员 否则不修改
                    selectNormalVip()
                    if(normalMonthInfo != null) selectCard(1) else selectCard(2) //如果月卡存在 则默认选择月卡 ，否则默认选择年卡
                }
            }else{ //否则默认超级会员
                // Example: with only a super year entry, the month price stays "--" and the free
                // row is hidden, then selectCard(2) selects the year row.
                selectSuperVip()
                if(freeCardInfo != null) selectCard(0) else if(superMonthInfo != null) selectCard(1) else selectCard(2)//如果有免费套餐则默认选择免费套餐，否则月卡存在则选月卡，否则选年卡
            }
        }else{
            // No package was returned, so the only choice is to confirm, and confirming closes the
            // activity.
            SimpleDialog.Builder(this, 2)
                    .setMsg(getString(R.string.you_have_no_package_to_buy))
                    .setHideCancel(true)
                    .setConfirmListener(object :SimpleDialog.OnConfirmListener{
                        override fun onConfirm(inputStr: String) {
                            finish()
                        }

                    })
                    .build()
                    .show()
        }
    }

    override fun showPackageOrders(list: PackageOrderListReq) {

        Log.d("OrderList", "未支付的訂單數:" + list.total)
        // Relies on list.list holding at least one order whenever total is positive. Only the
        // first order is offered for payment or cancelling.
        if (list.total > 0) {
            val simpleDialogIns = SimpleDialog.Builder(this, 2)
            simpleDialogIns.setMsg(this.getString(R.string.you_have_package_no_pay))
            simpleDialogIns.setConfirmText(this.getString(R.string.common_go_pay))
            simpleDialogIns.setConfirmListener(object: SimpleDialog.OnConfirmListener {
                override fun onConfirm(inputStr: String) {
                    // Confirming sends the first order's number to the pay-type page and then
                    // closes this screen.
                    ARouter.getInstance().build("/orderCenter/payType")
                            .withString("KEY_ORDERNUM", list.list!![0].orderNo)
                            .navigation()
                    finish()
                }
            })
            simpleDialogIns.setCancelText(this.getString(R.string.cancle_order))
            // onPackageOrderCancelled, which closes this screen, is the view callback for a
            // finished cancel.
            simpleDialogIns.setCancelListener(object:SimpleDialog.OnCancelListener {
                override fun onCancel() {
                    // Cancelling the dialog does not cancel locally; the order is cancelled
                    // through the presenter.
                    presenter.cancelPackageOrder(list.list!![0].orderNo)
                }
            })
            simpleDialogIns.build().show()
        }

    }

    //提交套餐订单后的回调,orderNum-订单号
    override fun onPackageOrderCommitted(orderNum: String) {
        //根据支付金额判断跳转到支付方式还是直接提示开通成功
        getSelectedPackage()!!.let {
            // Reads the selection again when the result arrives. A positive price opens the
            // pay-type page with the new order number; a zero price, such as the free card, shows
            // a success dialog instead.
            if(it.detailMoney > 0){
                ARouter.getInstance().build("/orderCenter/payType")
                        .withString("KEY_ORDERNUM", orderNum)
                        .navigation()
                finish()
            }else{
                SimpleDialog.Builder(this, 2)
                        .setMsg(getString(R.string.package_pay_success))
                        .setHideCancel(true)
                        .setConfirmText(getString(R.string.common_know_tip))
                        .setConfirmListener(object :SimpleDialog.OnConfirmListener{
                            override fun onConfirm(inputStr: String) {
                                finish()
                            }
                        })
                        .build()
                        .show()
            }
        }

    }

    /**
     * Once the pending order is cancelled, the activity simply closes.
     */
    override fun onPackageOrderCancelled(orderNo: String) {
        finish()
    }

    //拨打电话
    fun dialPhone(phoneNum: String) {
        // 用intent启动拨打电话
        val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phoneNum"))
        // ACTION_DIAL only opens the dialer with the number filled in and needs no call
        // permission. ActivityNotFoundException is thrown when no app can handle it.
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            toast(getString(R.string.your_phone_cant_phone))
        }
    }

    //统一处理点击事件
    override fun onClick(v: View?) {
        // Dispatches by view id; a null view matches no branch and does nothing.
        when(v?.id){
            tvSuperVip.id -> {
                selectSuperVip()
            }
            tvNormalVip.id -> {
                selectNormalVip()
            }
            rlYearCard.id -> {
                selectCard(2)
            }
            rlMonthCard.id -> {
                selectCard(1)
            }
            rlFreeCard.id -> {
                selectCard(0)
            }
            mmvCustomerService.id -> {
                // Shows the support number; confirming passes the same digits without separators
                // to dialPhone.
                SimpleDialog.Builder(this, 2)
                        .setMsg("0800-123-456")
                        .setConfirmText(getString(R.string.call_phone))
                        .setConfirmListener(object : SimpleDialog.OnConfirmListener {
                            override fun onConfirm(inputStr: String) {
                                dialPhone("0800123456")
                            }
                        })
                        .build()
                        .show()
            }
            mmvTreaty.id -> {
                // Opens the member service agreement in the app's web page route, passing the
                // title and address as extras.
                ARouter.getInstance().build("/userCenter2/web")
                        .withString("KEY_WEB_TITLE", getString(R.string.member_service_deal))
                        .withString("KEY_WEB_URL", "https://download.vendor.example/agreement/memberservice.html")
                        .navigation()
            }
            btOpenNow.id -> {
                SimpleDialog.Builder(this, 2)
                        .setMsg(getString(R.string.sure_open_this_package))
                        .setConfirmListener(object: SimpleDialog.OnConfirmListener  {

                            override fun onConfirm(inputStr: String) {
                                // Member and merchant fields come from stored preferences; missing
                                // keys give empty strings.
                                val req = CommitMainPackageReq().apply {
                                    memberNum = PreferenceUtils.getStringOrEmpty("SP_MEMBER_NUM")
                                    merId = PreferenceUtils.getStringOrEmpty("SP_MERID")
                                    merName = PreferenceUtils.getStringOrEmpty("SP_MER_NAME")
                                    merMail = PreferenceUtils.getStringOrEmpty("SP_MER_EMAIL")
                                }
                                // This return leaves onConfirm, so no order is sent when nothing
                                // is selected.
                                val selectedPackage = getSelectedPackage() ?: run {
                                    toast(getString(R.string.you_have_no_package_to_buy))
                                    return
                                }
                                // Price and name are copied from the selected package;
                                // onPackageOrderCommitted later checks the same price.
                                req.orderMoney = selectedPackage.detailMoney
                                req.orderName = selectedPackage.productName

                                // The request holds one MainPackageInfo for the current shop,
                                // wrapping a one-item list with the selected package.
                                val packageOrderDetailVos = arrayListOf<MainPackageInfo>()
                                val packageList = arrayListOf<MainPackageInnerInfo>()
                                packageList.add(selectedPackage)
                                packageOrderDetailVos.add(MainPackageInfo().apply {
                                    braId = PreferenceUtils.getStringOrEmpty("SP_BARID")
                                    braName = PreferenceUtils.getStringOrEmpty("SP_BARNAME")
                                    umeOrderDetailPackageVos = packageList
                                })
                                req.packageOrderDetailVos = packageOrderDetailVos

                                // The new order number comes back through onPackageOrderCommitted.
                                presenter.commitMainPackage(req)
                            }
                        })
                        .build()
                        .show()
            }
        }
    }
}
