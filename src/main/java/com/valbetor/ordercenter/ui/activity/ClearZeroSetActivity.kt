/*
 * Shows and changes the clear-zero setting, which is stored as changeWay. The presenter loads the
 * common config, and showCommonSetConfig checks the matching radio button. Only after that does it
 * attach a listener that submits every later change as a ClearZeroSetReq. The presenter reports a
 * successful save through showClearZeroSet.
 */
package com.valbetor.ordercenter.ui.activity

import android.widget.Toast
import com.gyf.barlibrary.ImmersionBar
import com.valbetor.baselibrary.data.protocol.CommonSetConfigInfo
import com.valbetor.baselibrary.ui.activity.BaseMvpActivity
import com.valbetor.ordercenter.R
import com.valbetor.ordercenter.data.protocol.ClearZeroSetReq
import com.valbetor.ordercenter.inject.OrderCenterComponent
import com.valbetor.ordercenter.module.OrderServiceModule
import com.valbetor.ordercenter.presenter.ZeroSetPresenter
import com.valbetor.ordercenter.presenter.view.ClearZeroSetView
import kotlinx.android.synthetic.main.activity_clear_zero.*

class ClearZeroSetActivity : BaseMvpActivity<ZeroSetPresenter>(), ClearZeroSetView {

    override fun getLayoutId(): Int = R.layout.activity_clear_zero

    override fun initParams() {
        // Injection must come first, because the component supplies the presenter and setView is
        // called on it right after.
        OrderCenterComponent
            .builder()
            .setAppComponent(activityComponent)
            .setOrderModule(OrderServiceModule())
            .build()
            .injectClearZeroSet(this)
        presenter.setView(this)
    }

    override fun initData() {
        presenter.loadCommonConfig()
    }

    override fun initView() {
        ImmersionBar.setTitleBar(this, headerBar)
    }

    // The request is not read here; the call only confirms success with a toast.
    override fun showClearZeroSet(clearZeroSetReq: ClearZeroSetReq) {
        Toast.makeText(this, getString(R.string.modify_success), Toast.LENGTH_SHORT).show()
    }

    override fun showCommonSetConfig(commonSetConfigInfo: CommonSetConfigInfo) {
        // Any other changeWay value leaves no button checked.
        when (commonSetConfigInfo.changeWay) {
            "angle" -> rgClearType.check(rbClearJiao.id) // 抹零
            "round" -> rgClearType.check(rbSiSheWuRu.id) // 四舍五入
        }
        // The listener is attached after the initial check, so restoring the saved value does not
        // send a request.
        rgClearType.setOnCheckedChangeListener { group, checkedId ->
            commonSetConfigInfo?.let {
                when (checkedId) {
                    rbClearJiao.id -> commonSetConfigInfo.changeWay = "angle"
                    rbSiSheWuRu.id -> commonSetConfigInfo.changeWay = "round"
                }
                val clearZeroReq = ClearZeroSetReq()
                clearZeroReq.braId = commonSetConfigInfo.braId
                // Each submission sends the switch as "on", together with the newly chosen way and
                // the config's braId.
                clearZeroReq.changeSwitch = "on"
                clearZeroReq.changeWay = commonSetConfigInfo.changeWay
                presenter.submitClearZero(clearZeroReq)
            }
        }
    }

}
