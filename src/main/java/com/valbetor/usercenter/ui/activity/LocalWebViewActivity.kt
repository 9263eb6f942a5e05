/*
 * Shows a page in a WebView, taking the URL and header title from the intent extras KEY_WEB_URL
 * and KEY_WEB_TITLE. It is reachable through its ARouter path. onCreate sets the layout and the
 * immersive title bar before initWebView, because that method uses headerBar and wvWebView from
 * this layout.
 */
package com.valbetor.usercenter.ui.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.alibaba.android.arouter.facade.annotation.Route
import com.gyf.barlibrary.ImmersionBar
import com.valbetor.baselibrary.ui.activity.BaseActivity
import com.valbetor.usercenter.R
import kotlinx.android.synthetic.main.activity_web_view.*

@Route(path = "/userCenter2/web")
class LocalWebViewActivity: BaseActivity(){


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_web_view)
        immersionBar = ImmersionBar.with(this)
        immersionBar.init()
        ImmersionBar.setTitleBar(this,headerBar)
        initWebView()
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun initWebView(){
        val url = intent.getStringExtra("KEY_WEB_URL");
        val titleStr = intent.getStringExtra("KEY_WEB_TITLE")
        headerBar.setTitle(titleStr)
        // The custom client keeps link navigation inside this WebView.
        wvWebView.webViewClient = LocalWebViewClient()
        wvWebView.settings.javaScriptEnabled =true //js开启
        wvWebView.settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING
        wvWebView.settings.loadWithOverviewMode = true// 缩放至屏幕的大小
        //设置是否出现缩放工具
        wvWebView.settings.setSupportZoom(true)
        wvWebView.settings.useWideViewPort = true //将图片调整到适合webView的大小
        wvWebView.loadUrl(url)
    }

    // Overrides the String-URL form of the callback: it reloads the link in the same view and
    // returns true, so the system does not hand it to another app.
    class LocalWebViewClient: WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView, request: String): Boolean {
            view.loadUrl(request)
            return true
        }
    }

}
