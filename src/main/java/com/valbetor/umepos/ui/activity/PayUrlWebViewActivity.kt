/*
 * onCreate inflates the layout, fits the header under the immersive status bar, titles it and only
 * then configures the web view, because initWebView needs wvWebView to exist after setContentView.
 */
package com.valbetor.umepos.ui.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.webkit.WebViewClient
import com.gyf.barlibrary.ImmersionBar
import com.valbetor.baselibrary.ui.activity.BaseActivity
import com.valbetor.baselibrary.utils.PreferenceUtils
import com.valbetor.umepos.R
import kotlinx.android.synthetic.main.activity_web_view.*

/**
 * Shows the store's payment-link page, whose URL the login stored in SP_RECEIVE_PAY_URL. Links
 * open inside this view.
 */
class PayUrlWebViewActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_view)
        immersionBar = ImmersionBar.with(this)
        immersionBar.init()
        // setTitleBar pads headerBar by the status bar height so the title is not drawn beneath
        // it.
        ImmersionBar.setTitleBar(this, headerBar)
        headerBar.setTitle(getString(R.string.receive_url))
        initWebView()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView() {
        // The default WebViewClient keeps navigation here instead of handing clicked links to an
        // outside browser.
        wvWebView.webViewClient = WebViewClient()
        wvWebView.settings.javaScriptEnabled = true
        // WebView turns DOM storage off by default; pages that use localStorage need it on.
        wvWebView.settings.domStorageEnabled = true
        wvWebView.loadUrl(PreferenceUtils.instance.getStringOrEmpty("SP_RECEIVE_PAY_URL"))
    }
}
