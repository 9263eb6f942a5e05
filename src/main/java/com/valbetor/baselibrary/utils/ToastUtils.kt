/*
 * Shows short or long toasts from the context held by BaseApplication, either as a plain message
 * centered on screen or as a custom inflated layout.
 */
package com.valbetor.baselibrary.utils

import android.view.Gravity
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast
import com.valbetor.baselibrary.R
import com.valbetor.baselibrary.common.BaseApplication

object ToastUtils {
    @JvmField
    val instance = this

    fun showCustomView(layoutId: Int) {
        val toast = Toast(BaseApplication.context)
        toast.apply {
            // Inflated with no parent, so the root's layout params are not applied and the toast
            // shows the view as inflated.
            view = LayoutInflater.from(BaseApplication.context).inflate(layoutId, null)
            duration = Toast.LENGTH_SHORT
            setGravity(Gravity.CENTER, 0, 0)
        }.show()
    }

    fun showCustomMessage(msg: String) {
        val toast = Toast(BaseApplication.context)
        val view = LayoutInflater.from(BaseApplication.context).inflate(R.layout.toast_print_msg, null)
        // The toast_print_msg layout must contain a TextView with id tvMsg; otherwise findViewById
        // returns null and the text assignment throws.
        val textView = view.findViewById<TextView>(R.id.tvMsg)
        textView.text = msg
        toast.apply {
            this.view = view
            setDuration(Toast.LENGTH_LONG)
            setGravity(Gravity.TOP, 0, 0)
        }.show()
    }

    fun showMessage(msg: String) {
        Toast.makeText(BaseApplication.context, msg, Toast.LENGTH_SHORT).apply {
            setGravity(Gravity.CENTER, 0, 0)
        }.show()
    }
}
