/*
 * Wraps Firebase Analytics for event logging, screen reporting and user properties. The companion
 * builds one FirebaseAnalytics from BaseApplication.context when it first initializes, so that
 * context must already be set by then. Every method of the privately constructed singleton
 * forwards to that shared analytics object. Callers reach it through instance or getInstanceLazy.
 */
package com.valbetor.baselibrary.utils

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.google.firebase.analytics.FirebaseAnalytics
import com.valbetor.baselibrary.common.BaseApplication
import com.valbetor.baselibrary.ui.activity.BaseActivity
import kotlin.LazyThreadSafetyMode

class DataReportUtils private constructor() {

    companion object {
        private val analytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(BaseApplication.context)

        /**
         * SYNCHRONIZED lazy creation ensures that concurrent first calls still produce a single
         * instance.
         */
        val instance: DataReportUtils by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            DataReportUtils()
        }

        fun getInstanceLazy() = instance
    }

    /**
     * Sends an empty Bundle, so the event carries no parameters.
     */
    fun logEvent(eventKey: String){

        val bundle = Bundle()

        analytics.logEvent(eventKey, bundle)

    }

    fun logEventWithBundle(eventKey: String, value: Bundle) {

        analytics.logEvent(eventKey, value)

    }
    
    /**
     * Attaches exactly one string parameter to the event.
     */
    fun logEventWithParam(eventKey: String, dataKey: String, dataValue: String){

        val bundle = Bundle()

        bundle.putString(dataKey, dataValue)

        analytics.logEvent(eventKey, bundle)

    }

    //页面统计
    fun reportActivityScreen(activity : BaseActivity) {

        // The activity's simple class name, such as "MainActivity", is used both as the screen
        // name and as the class override.
        analytics.setCurrentScreen(activity, activity.javaClass.simpleName, activity.javaClass.simpleName)

    }

    //fragment页面统计
    fun reportScreen(activity : FragmentActivity,screenId : String) {

        // The caller's screenId serves as both screen name and class override.
        analytics.setCurrentScreen(activity, screenId, screenId)

    }


    /**
     * 设置用户属性
     */
    fun setUserProperty(key : String , value : String){

        analytics.setUserProperty(key,value)

    }


}
