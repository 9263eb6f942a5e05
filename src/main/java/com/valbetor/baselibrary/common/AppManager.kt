/*
 * Keeps one shared stack of live activities so screens can be closed together. Callers push with
 * addActivity and pop with removeActivity, so the stack only knows what they report.
 * finishOtherActivities leaves one screen, and exitApp finishes all of them before ending the
 * process.
 */
package com.valbetor.baselibrary.common

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import java.util.Stack
import kotlin.system.exitProcess

/*
*   模仿[activity/service/task]管理器，管理应用程序内部的所有[Activities]
*   && 管理activity堆栈；
*/
class AppManager {

    companion object {
        /**
         * by lazy is synchronized by default, so concurrent first calls share one instance;
         * getInstanceLazy returns that same object.
         */
        val instance: AppManager by lazy {
            AppManager()
        }

        fun getInstanceLazy() = instance
    }

    private val activityStack = Stack<Activity>()

    private fun finishAllActivities() {
        for (activity in activityStack) {
            activity.finish()
        }
        // finish() only requests closing, so the stack is cleared now rather than waiting for each
        // removal.
        activityStack.clear()
    }

    /*add an activity to stack*/
    fun addActivity(activity: Activity) {
        activityStack.add(activity)
    }

    fun removeActivity(activity: Activity) {
        activityStack.remove(activity)
    }

    /*exit app*/
    fun exitApp(context: Context) {
        finishAllActivities()
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        activityManager.killBackgroundProcesses(context.packageName)
        // exitProcess stops the JVM, so nothing after this call runs.
        exitProcess(0)
    }

    fun finishOtherActivities(inActivity: Activity) {
        for (activity in activityStack) {
            if (activity != inActivity) {
                activity.finish()
            }
        }
        // Afterwards the stack holds only inActivity, even if it was never added.
        activityStack.clear()
        activityStack.add(inActivity)
    }
}
