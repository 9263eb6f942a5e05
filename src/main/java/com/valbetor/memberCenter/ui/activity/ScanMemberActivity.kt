/*
 * Identifies a member either by camera scan or by a typed bar code, then returns the result to the
 * calling screen and closes. A decoded scan is returned as a raw string with result code 215. A
 * typed code goes to the presenter, which answers through showMemberInfo, and the found MemberInfo
 * is returned with result code 230.
 */
package com.valbetor.memberCenter.ui.activity

import android.content.Intent
import android.view.View
import cn.simonlee.xcodescanner.view.AdjustTextureView
import cn.simonlee.xcodescanner.view.ScannerFrameView
import com.gyf.barlibrary.ImmersionBar
import com.valbetor.baselibrary.click.setOnClick
import com.valbetor.baselibrary.data.protocol.MemberInfo
import com.valbetor.baselibrary.ui.activity.BaseScanActivity
import com.valbetor.memberCenter.R
import com.valbetor.memberCenter.di.DaggerActivityInjector
import com.valbetor.memberCenter.module.ServiceModule
import com.valbetor.memberCenter.injection.MemberByNumberPresenter
import com.valbetor.memberCenter.contract.MemberView
import kotlinx.android.synthetic.main.activity_scan_member.*

class ScanMemberActivity : BaseScanActivity<MemberByNumberPresenter>(), View.OnClickListener, MemberView {

    override fun getLayoutId(): Int {
        return R.layout.activity_scan_member
    }

    override fun getScannerFrame(): ScannerFrameView {
        return scannerFrame
    }

    override fun getTextureView(): AdjustTextureView {
        return textureView
    }

    override fun initParams() {
        DaggerActivityInjector.builder().appComponent(activityComponent).memberModule(ServiceModule()).build().inject(this)
        presenter.setView(this)
    }

    override fun bindViews() {
        ImmersionBar.setTitleBar(this, headerBar)
        // The confirm button is the only view registered, so onClick does not check which view was
        // clicked.
        btConfirm.setOnClick(this)
    }

    override fun showMemberInfo(memberInfo: MemberInfo) {
        val intent = Intent()
        intent.putExtra("KEY_SCAN_RESULT2", memberInfo)
        // The 230 code tells the caller that the extra is a MemberInfo under KEY_SCAN_RESULT2,
        // unlike the raw code returned with 215.
        setResult(230, intent)
        finish()
    }

    override fun onResultDecoded(scanCode: String) {
        // Pausing first keeps further decodes from arriving while the activity finishes.
        pauseScanning()
        val intent = Intent()
        intent.putExtra("KEY_SCAN_RESULT", scanCode)
        setResult(215, intent)
        finish()
    }

    override fun onClick(v: View) {
        val barCode = etBarCode.text.toString()
        // Empty input is ignored and sends no lookup request.
        if (barCode.isEmpty()) {
            return
        }
        presenter.loadMemberByNumber(barCode)
    }
}
