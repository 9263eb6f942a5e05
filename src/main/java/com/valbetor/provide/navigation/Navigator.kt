/*
 * Wraps ARouter navigation by route path and reports login state from a stored preference token.
 */
package com.valbetor.provide.navigation

import android.app.Activity
import com.alibaba.android.arouter.launcher.ARouter
import com.valbetor.baselibrary.utils.PreferenceUtils

object Navigator {

/**
 * A user counts as logged in whenever the SP_TOKEN preference holds any non-empty string.
 */
fun isLoggedIn(): Boolean{
    return PreferenceUtils.instance.getStringOrEmpty("SP_TOKEN").isNotEmpty()
}

fun navigate(pathStr: String) {
    ARouter.getInstance().build(pathStr).navigation()
}

fun navigateForResult(activity: Activity, pathStr: String, requestCode: Int) {
    ARouter.getInstance().build(pathStr).navigation(activity, requestCode)
}
}
