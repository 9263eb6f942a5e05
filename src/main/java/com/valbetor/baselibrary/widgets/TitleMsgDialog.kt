/*
 * A title-and-message dialog with confirm and cancel buttons, created through its Builder. The
 * constructor inflates dialog_title_msg and already wires cancel to dismiss, so build only toggles
 * the cancel button, copies any title and message, and wires confirm to call the optional listener
 * and then dismiss. Back press cancels it; outside touches do not.
 */
package com.valbetor.baselibrary.widgets

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.valbetor.baselibrary.R
import com.valbetor.baselibrary.click.setOnClick

class TitleMsgDialog private constructor(context: Context, theme: Int) :
    Dialog(context, theme) {

    constructor(context: Context) : this(context, R.style.LightDialog)

    /**
     * Set up during construction, so cancel always just dismisses and does not notify any
     * listener.
     */
    init {
        setContentView(R.layout.dialog_title_msg)
        setCancelable(true)
        setCanceledOnTouchOutside(false)
        findViewById<Button>(R.id.btCancel).setOnClick({
            dismiss()
        })
    }

    interface OnConfirmListener {
        fun onConfirm()
    }

    class Builder(mContext: Context) {
        private var context: Context = mContext
        private var title: String? = null
        private var msg: String? = null
        private var hideCancel: Boolean = false
        private var listener: OnConfirmListener? = null

        fun setMsg(msgText: String): Builder {
            this.msg = msgText
            return this
        }

        fun getListener(): OnConfirmListener? {
            return listener
        }

        /**
         * Takes no argument: once called, the cancel button stays hidden for every dialog this
         * builder makes.
         */
        fun hideCancel(): Builder {
            hideCancel = true
            return this
        }

        fun setListener(clickListener: OnConfirmListener): Builder {
            this.listener = clickListener
            return this
        }

        fun setTitle(titleText: String): Builder {
            this.title = titleText
            return this
        }

        fun build(): TitleMsgDialog {
            val dialog = TitleMsgDialog(context)
            dialog.findViewById<Button>(R.id.btCancel).visibility =
                if (hideCancel) View.GONE else View.VISIBLE
            title?.let {
                dialog.findViewById<TextView>(R.id.tvTitle).text = it
            }
            msg?.let {
                dialog.findViewById<TextView>(R.id.tvMsg).text = it
            }
            dialog.findViewById<Button>(R.id.btConfirm).setOnClick {
                // The listener runs first, while the dialog is still showing, and dismissal
                // follows.
                listener?.onConfirm()
                dialog.dismiss()
            }
            return dialog
        }

    }
}
