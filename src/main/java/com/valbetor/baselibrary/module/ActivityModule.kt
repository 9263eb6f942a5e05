/*
 * Wraps an activity, and its getter calls ImmersionBar.with(activity) again on each read.
 */
package com.valbetor.baselibrary.module

import android.app.Activity
import com.gyf.barlibrary.ImmersionBar

class ActivityModule(val activity: Activity) {

    val immersionBar: ImmersionBar
        get() {
            return ImmersionBar.with(activity)
        }

}
