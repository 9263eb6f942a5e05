/*
 * Creates a loading dialog only through create, which applies a fixed style and progress layout,
 * allows back-press cancel but not outside-touch cancel, and stores the new dialog in a shared
 * companion field. showDialog and dismissDialog only forward to Dialog.
 */
package com.valbetor.baselibrary.widgets

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import com.valbetor.baselibrary.R

class LoadingDialog private constructor(context: Context, theme: Int) :
    Dialog(context, theme) {
    companion object {
        /**
         * Every create call overwrites this, so it holds the most recently created dialog, whether
         * or not that dialog is showing.
         */
        var instance: LoadingDialog? = null
        fun create(context: Context): LoadingDialog {
            val dialog = LoadingDialog(context, R.style.LightDialog2)
            instance = dialog
            dialog.setContentView(R.layout.dialog_progress_bar)
            dialog.setCancelable(true)
            dialog.setCanceledOnTouchOutside(false)
            val params = dialog.window!!.attributes
            params.gravity = Gravity.CENTER
            return dialog
        }
    }

    fun showDialog() {
        super.show()
    }

    fun dismissDialog() {
        super.dismiss()
    }
}
