/*
 * A confirm/cancel dialog with an optional text input, configured through its Builder. build
 * creates the dialog, whose init has already inflated dialog_simple, then sets the title, input,
 * message and divider visibility from the type number, copies any non-null texts into the views
 * and wires both buttons. Confirm requires non-empty input unless the type is TYPE_H, then either
 * dismisses and calls the plain listener, or passes the dialog to the no-dismiss listener so it
 * can close it later; with neither listener set it just dismisses. show re-centres the window and
 * stretches it to full width every time it appears.
 */
package com.valbetor.baselibrary.widgets

import android.app.Dialog
import android.content.Context
import android.text.Editable
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import com.valbetor.baselibrary.R
import com.valbetor.baselibrary.click.setOnClick
import com.valbetor.baselibrary.common.BaseApplication

class SimpleDialog private constructor(context: Context, theme: Int) :
    Dialog(context, theme) {

    /**
     * The only public constructor, and it always uses the LightDialog style.
     */
    constructor(context: Context) : this(context, R.style.LightDialog)

    companion object {
        // Message only: no input field
        const val TYPE_H = 2
        // Shows the title and hides the divider line
        const val TYPE_T = 3
    }

    /**
     * Runs after super.show on every show, so centring, full width, wrap-content height and zero
     * decor padding are applied again each time.
     */
    override fun show() {
        super.show()
        val params =
            if (this.window != null) this.window!!.attributes else null
        if (params != null) {
            params.gravity = Gravity.CENTER
        }
        if (params != null) {
            params.width = WindowManager.LayoutParams.MATCH_PARENT
        }
        if (params != null) {
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
        }
        this.window!!.decorView.setPadding(0, 0, 0, 0)
        this.window!!.attributes = params
    }

    init {
        // Runs during construction, so the views build looks up already exist as soon as the
        // dialog object is created.
        setContentView(R.layout.dialog_simple)
    }

    interface OnConfirmListener {
        fun onConfirm(content: String)
    }

    interface OnCancelListener {
        fun onCancel()
    }

    /**
     * Gets the dialog as well, so the caller decides when to dismiss it, for example after
     * checking the entered text.
     */
    interface OnConfirmNoDismissListener {
        fun onConfirm(content: String, dialog: SimpleDialog)
    }

    /**
     * type should be one of the companion constants; another value such as 1 shows the input field
     * and divider and hides the title and message.
     */
    class Builder(mContext: Context, type: Int) {
        private var context: Context = mContext
        private var title: String? = null
        private var content: String? = null
        private var msg: String? = null
        private var hint: String? = null
        private var cancelText: String? = null
        private var confirmText: String? = null
        /**
         * Defaults leave back-press cancellation on and outside-touch cancellation off.
         */
        private var canceledOnTouchOutside: Boolean = false
        private var cancelable: Boolean = true
        private var hideCancel: Boolean = false
        private var type: Int
        private var confirmListener: OnConfirmListener? = null
        private var confirmNoDismissListener: OnConfirmNoDismissListener? = null
        private var cancelListener: OnCancelListener? = null

        init {
            this.type = type
        }

        fun getConfirmListener(): OnConfirmListener? {
            return confirmListener
        }

        fun getCancelListener(): OnCancelListener? {
            return cancelListener
        }

        fun getConfirmNoDismissListener(): OnConfirmNoDismissListener? {
            return confirmNoDismissListener
        }

        fun setHint(hintText: String): Builder {
            hint = hintText
            return this
        }

        fun getHint(): String? {
            return hint
        }

        fun setCancelText(leftBtText: String): Builder {
            this.cancelText = leftBtText
            return this
        }

        fun setMsg(msgText: String): Builder {
            this.msg = msgText
            return this
        }

        fun setConfirmText(rightBtText: String): Builder {
            this.confirmText = rightBtText
            return this
        }

        fun setTitle(titleText: String): Builder {
            this.title = titleText
            return this
        }

        fun setCancelable(cancelableValue: Boolean): Builder {
            this.cancelable = cancelableValue
            return this
        }

        fun setHideCancel(hideCancelValue: Boolean): Builder {
            this.hideCancel = hideCancelValue
            return this
        }

        fun setConfirmListener(clickListener: OnConfirmListener): Builder {
            this.confirmListener = clickListener
            return this
        }

        fun setConfirmNoDismissListener(clickNoDismissListener: OnConfirmNoDismissListener): Builder {
            this.confirmNoDismissListener = clickNoDismissListener
            return this
        }

        fun setCancelListener(clickListener: OnCancelListener): Builder {
            this.cancelListener = clickListener
            return this
        }

        fun build(): SimpleDialog {
            val dialog = SimpleDialog(context)
            // Visibility by type: TYPE_H shows only the message and the divider, TYPE_T shows the
            // title and the input without the divider.
            dialog.findViewById<TextView>(R.id.tvTitle).visibility =
                if (type == TYPE_T) View.VISIBLE else View.GONE
            dialog.findViewById<EditText>(R.id.etInput).visibility =
                if (type == TYPE_H) View.GONE else View.VISIBLE
            dialog.findViewById<TextView>(R.id.tvMsg).visibility =
                if (type == TYPE_H) View.VISIBLE else View.GONE
            dialog.findViewById<View>(R.id.viewLine).visibility =
                if (type == TYPE_T) View.GONE else View.VISIBLE
            title?.let {
                dialog.findViewById<TextView>(R.id.tvTitle).text = title
            }
            hint?.let {
                dialog.findViewById<EditText>(R.id.etInput).hint = hint
            }
            content?.let {
                dialog.findViewById<EditText>(R.id.etInput).text =
                    Editable.Factory.getInstance().newEditable(content)
            }
            msg?.let {
                dialog.findViewById<TextView>(R.id.tvMsg).text = msg
            }
            cancelText?.let {
                dialog.findViewById<TextView>(R.id.btCancel).text = cancelText
            }
            confirmText?.let {
                dialog.findViewById<TextView>(R.id.btConfirm).text = confirmText
            }
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside)
            dialog.setCancelable(cancelable)
            dialog.findViewById<TextView>(R.id.btCancel).visibility =
                if (hideCancel) View.GONE else View.VISIBLE
            dialog.findViewById<TextView>(R.id.btConfirm).setOnClick {
                confirmListener?.let {
                    // The empty check is skipped for TYPE_H because that type hides the input;
                    // otherwise the hint text doubles as the toast message and the dialog stays
                    // open.
                    if (type != TYPE_H && (dialog.findViewById<EditText>(R.id.etInput).text.isNullOrEmpty())) {
                        Toast.makeText(BaseApplication.context, getHint(), Toast.LENGTH_SHORT)
                            .show()
                        return@setOnClick
                    }
                    // This path closes the dialog before calling onConfirm; the no-dismiss path
                    // below leaves closing to its listener.
                    dialog.dismiss()
                    it.onConfirm(
                        dialog.findViewById<EditText>(R.id.etInput).text.toString()
                    )
                }
                // When both listeners are set, the plain one has already run and dismissed the
                // dialog before this one is called with the same text.
                confirmNoDismissListener?.let {
                    if (type != TYPE_H && (dialog.findViewById<EditText>(R.id.etInput).text.isNullOrEmpty())) {
                        Toast.makeText(BaseApplication.context, getHint(), Toast.LENGTH_SHORT)
                            .show()
                        return@setOnClick
                    }
                    it.onConfirm(
                        dialog.findViewById<EditText>(R.id.etInput).text.toString(), dialog
                    )
                }
                // With no confirm listener the button just closes the dialog, without checking the
                // input.
                if (confirmListener == null && confirmNoDismissListener == null) {
                    dialog.dismiss()
                }
            }
            // Cancel always dismisses first and only then notifies the optional cancel listener.
            dialog.findViewById<TextView>(R.id.btCancel).setOnClick {
                dialog.dismiss()
                cancelListener?.onCancel()
            }
            return dialog
        }

    }
}
