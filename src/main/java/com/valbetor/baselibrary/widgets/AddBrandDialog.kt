/*
 * A bottom-anchored dialog with a text field for entering a brand name, configured through its
 * nested Builder. The Builder creates the dialog, whose init has already inflated the layout. It
 * then looks up views to apply the title and hint, and wires the confirm button to pass the
 * field's current text to a BrandConfirmListener before dismissing. show() calls super.show()
 * first, and only then sets the window to full width, bottom gravity and zero decor padding.
 */
package com.valbetor.baselibrary.widgets

import android.app.Dialog
import android.content.Context
import android.text.Editable
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.valbetor.baselibrary.R
import com.valbetor.baselibrary.click.setOnClick

class AddBrandDialog private constructor(context: Context, themeResId: Int) :
    Dialog(context, themeResId) {

    /**
     * Outside callers can only use this constructor, which fixes the theme to R.style.LightDialog.
     */
    constructor(context: Context) : this(context, R.style.LightDialog)

    init {
        // Inflating in init is what lets the cancel button below, and Builder.build, find views
        // right after construction.
        setContentView(R.layout.dialog_add_brand)
        //是否可以通过返回键取消
        setCancelable(true)
        //点击外部区域是否可以取消
        setCanceledOnTouchOutside(false)
        val btCancel = findViewById<Button>(R.id.btCancel)
        btCancel.setOnClick {
            dismiss()
        }
    }

    /**
     * Layout params are changed after super.show(), once the window is showing; the width spans
     * the screen and the height follows the content.
     */
    override fun show() {
        super.show()

        val window = window
        val lp = window!!.attributes
        lp?.gravity = Gravity.BOTTOM
        lp?.width = WindowManager.LayoutParams.MATCH_PARENT
        lp?.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.decorView.setPadding(0, 0, 0, 0)
        window.attributes = lp
    }



    class Builder(private var mContext: Context) {
        private var titleText: String? = null

        private var text: String? = null

        private var hintText: String? = null

        private var hideCancel: Boolean = false

        var clickListener:BrandConfirmListener? = null
            private set

        fun setHint(hintText:String):Builder{
            this.hintText = hintText
            return this
        }

        fun setClickListener(clickListener:BrandConfirmListener):Builder{
            this.clickListener = clickListener
            return this
        }

        fun setTitle(titleText: String): Builder {
            this.titleText = titleText
            return this
        }

        /**
         * The title and hint are applied only when they are non-null, so unset values keep the
         * layout's defaults. The confirm handler reads the field at click time, so the listener
         * gets whatever the user typed; with no listener set, the click only dismisses.
         */
        fun build(): AddBrandDialog {
            val simpleDialog = AddBrandDialog(mContext)
            val btCancel = simpleDialog.findViewById<Button>(R.id.btCancel)
            btCancel.visibility = if (hideCancel) View.GONE else View.VISIBLE
            if (titleText != null) {
                val tvTitle = simpleDialog.findViewById<TextView>(R.id.tvTitle)
                tvTitle.text = titleText
            }
            if (hintText != null){
                val etBrand = simpleDialog.findViewById<EditText>(R.id.etBrand)
                etBrand.hint = hintText
            }

            if (text != null) {
                val etBrand = simpleDialog.findViewById<EditText>(R.id.etBrand)
                etBrand.text =
                    Editable.Factory.getInstance().newEditable(text)
            }

            val btConfirm = simpleDialog.findViewById<Button>(R.id.btConfirm)
            btConfirm.setOnClick {
                clickListener?.onConfirm(simpleDialog.findViewById<EditText>(R.id.etBrand).text.toString())
                simpleDialog.dismiss()
            }
            return simpleDialog
        }


    }

    /**
     * Receives the raw field text as a string, which is empty when nothing was entered.
     */
    interface BrandConfirmListener{
        fun onConfirm(value:String)
    }
}
