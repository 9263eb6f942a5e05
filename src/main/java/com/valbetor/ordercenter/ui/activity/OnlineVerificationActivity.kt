/*
 * Shows a verification page in a WebView and closes with a result once navigation reaches an
 * address under a fixed result prefix. onCreate sets up the WebView and its client first, then
 * loads the address passed in the "KEY_3DVERIFICATION" extra. Three client callbacks check for the
 * prefix: request interception, URL override and page finished. One navigation can match in
 * several of them, so `finished` makes sure the result is delivered once. The lifecycle overrides
 * pause and resume the WebView and tear it down on destroy.
 */
package com.valbetor.ordercenter.ui.activity

import android.content.Intent
import android.net.http.SslError
import android.os.Bundle
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.alibaba.android.arouter.facade.annotation.Route
import com.gyf.barlibrary.ImmersionBar
import com.valbetor.baselibrary.ui.activity.BaseActivity
import com.valbetor.ordercenter.R
import com.tencent.mars.xlog.Log
import kotlinx.android.synthetic.main.activity_3d_verification.*

@Route(path = "/orderCenter/3DVerification")
class OnlineVerificationActivity : BaseActivity() {
    private var url = ""
    // Once-only guard for finishWithResult; it is never cleared.
    private var finished = false

    private fun initWebSettings() {
        val webSettings = wbVerication.getSettings()
        webSettings.setAllowFileAccess(true)
        webSettings.setSupportZoom(true)
        webSettings.setBuiltInZoomControls(true)
        webSettings.setSupportMultipleWindows(false)
        webSettings.setAppCacheEnabled(true)
        webSettings.setDomStorageEnabled(true)
        webSettings.setJavaScriptEnabled(true)
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true)
        webSettings.setGeolocationEnabled(true)
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN)
        webSettings.setUseWideViewPort(true)
        webSettings.setLoadWithOverviewMode(true)


        wbVerication.setWebViewClient(object : WebViewClient() {
            // A fallback check when a result page finishes loading, in case the earlier hooks did
            // not see it.
            override fun onPageFinished(view: WebView?, url: String) {
                super.onPageFinished(view, url)
                Log.d("onPageFinished", "---------------------------" + url)

                if (isResultUrl(url)) {
                    finishWithResult(url)
                }
            }

            override fun onReceivedSslError(
                view: WebView?,
                handler: SslErrorHandler,
                error: SslError
            ) {
                // Any SSL error cancels that load and returns no result; the activity stays open
                // on the current page.
                handler.cancel()
            }

            // This sees every resource request, not only top-level navigations, so a result URL
            // fetched by the page itself also ends the activity. The default return lets the
            // request proceed unchanged.
            override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
                if (request != null) {
                    if (request.getUrl() != null)
                    {
                        var urlString = request.url.toString()
                        if (isResultUrl(urlString)) {
                            finishWithResult(urlString)
                        }
                    }
                }

                return super.shouldInterceptRequest(view, request)
            }

            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                Log.d("UrlLoading", "---------------------------" + url)

                if (isResultUrl(url)) {
                    finishWithResult(url)
                }
                // Returning true after loadUrl means the WebView handles every navigation itself.
                // A result URL is still loaded even after finishing has been requested.
                view.loadUrl(url);// 根据传入的参数再去加载新的网页
                return true
            }
        })
    }

    // A plain, case-sensitive prefix test on the http scheme only; an https address with the same
    // host would not match.
    private fun isResultUrl(url: String): Boolean {
        return url.startsWith("http://verification-result.example/")
    }

    // For example, when shouldOverrideUrlLoading and onPageFinished both see the same result URL,
    // the first call sets `finished` and returns result code 1 with an empty Intent. The second
    // call does nothing. Nothing from the URL is passed back.
    private fun finishWithResult(url: String) {
        if (!finished)
        {
            finished = true
            var intent = Intent()
            setResult(1, intent)
            finish()
        }
    }

    fun loadUrlFromIntent() {
        // `url` is non-null, so a missing extra throws at this assignment.
        url = intent.getStringExtra("KEY_3DVERIFICATION")
        wbVerication.loadUrl(url)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_3d_verification)
        ImmersionBar.setTitleBar(this, headerBar)
        // The settings and client must be in place before the first loadUrl, so that the first
        // page is already watched for the result prefix.
        initWebSettings()
        loadUrlFromIntent()
    }

    override fun onDestroy() {

        // The page is blanked, history cleared and the view detached from its parent, and only
        // then destroyed.
        if (wbVerication != null) {
            wbVerication.loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
            wbVerication.clearHistory()
            (wbVerication.getParent() as ViewGroup).removeView(wbVerication)
            wbVerication.destroy()
        }
        super.onDestroy()
    }

    override fun onPause() {
        wbVerication.onPause() //关闭webview中耗时操作
        // pauseTimers applies to every WebView in the process, not just this one; onResume undoes
        // it with resumeTimers.
        wbVerication.pauseTimers()
        super.onPause()
    }

    override fun onResume() {
        wbVerication.onResume() //激活webview
        wbVerication.resumeTimers()
        super.onResume()
    }
}
