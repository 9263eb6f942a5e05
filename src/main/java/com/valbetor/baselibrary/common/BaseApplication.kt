/*
 * Sets up app-wide services when the process starts and holds state that screens read later.
 * onCreate runs in a fixed order: dependency component, static context, router, network endpoints,
 * payment SDK, speech utility, then activity callbacks. Payment setup reads the device serial, and
 * only serials starting with "N5" also start N5Api. The pay-way flags and definedPayInfos are set
 * from outside, and activityCount follows started screens.
 */
package com.valbetor.baselibrary.common

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.lzy.okgo.OkGo
import com.alibaba.android.arouter.launcher.ARouter
import com.valbetor.baselibrary.component.AppComponent
import com.valbetor.baselibrary.component.ApplicationComponent
import com.valbetor.baselibrary.data.n5.N5Api
import com.valbetor.baselibrary.data.n5.core.DecodeUtils
import com.valbetor.baselibrary.data.protocol.DefinedPayInfo
import com.valbetor.baselibrary.module.AppModule
import com.valbetor.baselibrary.utils.DeviceUuidFactory
import com.valbetor.baselibrary.utils.PreferenceUtils
import com.iflytek.cloud.SpeechUtility
import com.solsatia.k206.PayApi
import java.util.HashMap

/**
 * 配置依赖注入、网络框架、路由框架、支付与语音相关
 */

class BaseApplication : Application() {
    /**
     * Built in initComponent, the first step of onCreate; reading it before then throws.
     */
    lateinit var appComponent: AppComponent

    /**
     * True only when the serial read in initPayment starts with "N5".
     */
    var isN5: Boolean = false
        private set
    var definedPayInfos: MutableList<DefinedPayInfo>? = null
    private var statusFlag = false
    private var modeFlag = false
    private var optionFlag = false

    /**
     * Counts started minus stopped activities, so hasActivities is true while any screen is
     * visible.
     */
    var activityCount = 0
    val hasActivities: Boolean get() = activityCount > 0

    /**
     * Empty until initPayment reads the serial.
     */
    private var sn = ""
    fun getSn() = sn

    fun isStatusFlag(): Boolean {
        return statusFlag
    }

    fun setStatusFlag(flag: Boolean) {
        statusFlag = flag
    }

    fun isModeFlag(): Boolean {
        return modeFlag
    }

    fun setModeFlag(flag: Boolean) {
        modeFlag = flag
    }

    fun isOptionFlag(): Boolean {
        return optionFlag
    }

    /**
     * The pay ways the pay-way lists offer besides cash: scan pay (statusFlag), swipe card
     * (modeFlag) and LINE Pay (optionFlag); all off until the main screen sets them from the
     * store's pay channels.
     */
    val isScanPayEnabled: Boolean get() = statusFlag
    val isSwipeCardEnabled: Boolean get() = modeFlag
    val isLinePayEnabled: Boolean get() = optionFlag

    fun setOptionFlag(flag: Boolean) {
        optionFlag = flag
    }

    override fun onCreate() {
        super.onCreate()

        initComponent()

        // Must be set before the steps below, because initNetwork and initPayment read this
        // lateinit static context.
        context = this

        initRouter()

        initNetwork()

        initPayment()

        SpeechUtility.createUtility(context, "appid=YOUR_APP_ID")

        registerActivityCallbacks()
    }

    private fun initNetwork() {

        OkGo.getInstance().init(context)

        // Global endpoints live in ServerConfig and are assigned once, here at start-up.
        // A host chosen on SwitchBasePostActivity (kept under "KEY_BASE_HOST") replaces the default.
        ServerConfig.apiBaseUrl = PreferenceUtils.getStringOrEmpty("KEY_BASE_HOST").ifEmpty { "https://api.shop.example/" }
        ServerConfig.websocketUrl = "wss://push.shop.example/websocket/pos/"
    }


    private fun initRouter() {
        // ARouter applies logging and debug mode only when both are switched on before init.
        ARouter.openLog()
        ARouter.openDebug()
        ARouter.init(this)
    }

    private fun initPayment() {
        val initMap: MutableMap<String, Any?> = HashMap()
        val snt = DeviceUuidFactory(this).sn
        sn = snt
        // Only N5 serials add the sn entry, the EMV parameters and the key write; other devices
        // reach PayApi.init with just the debug flag.
        if (sn.startsWith("N5")) {

            initMap["sn"] = sn
            isN5 = true
            N5Api.initEmvParam(context)
            // The bytes come from DecodeUtils.mainParser applied to the embedded constant, then
            // from hex2byte.
            N5Api.writeMKey(com.valbetor.baselibrary.data.n5.core.CodecUtils.hex2byte(DecodeUtils.mainParser("B514DA4BA290D84FE8E6E6C8FA520A4DD34BBD182BE70569229168C77EDB26417832AAA75C163AD2")))
        }
        initMap["debug"] = false

        PayApi.init(context, initMap)
    }

    private fun initComponent() {

        appComponent = ApplicationComponent.builder()
            .contextModule(AppModule(this))
            .build()

    }

    private fun registerActivityCallbacks() {
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) { }
            override fun onActivityStarted(activity: Activity) {
                activityCount++
            }
            override fun onActivityResumed(activity: Activity) { }
            override fun onActivityPaused(activity: Activity) { }
            override fun onActivityStopped(activity: Activity) {
                activityCount--
            }
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle?) { }
            override fun onActivityDestroyed(activity: Activity) { }
        })
    }

    companion object {
        /**
         * Assigned in onCreate right after the component is built; reading it before then throws.
         */
        lateinit var context: BaseApplication
    }

}
