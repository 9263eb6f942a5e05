/*
 * Asks for a custom good's name and a tax switch, prefilling the name from preferences under
 * KEY_CUSTOM_NAME. A non-empty name on confirm is saved along with the tax flag, then passed to
 * the define listener, and the dialog closes. The tax switch is set from the caller's flag only
 * when window focus changes.
 */
package com.valbetor.goodscenter.widgets

import android.app.Dialog
import android.content.Context
import android.text.Editable
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import com.valbetor.baselibrary.click.setOnClick
import com.valbetor.baselibrary.common.BaseApplication
import com.valbetor.baselibrary.utils.PreferenceUtils
import com.valbetor.baselibrary.widgets.SwitchButton
import com.valbetor.goodscenter.R

class DefineGoodDialog private constructor(context: Context, themeResId: Int): Dialog(context, themeResId) {
    /**
     * The init block runs before this body, so taxChecked is not yet set while the views are being
     * wired up.
     */
    constructor(context: Context, isTaxChecked: Boolean) : this(context, R.style.LightDialog) {
        this.taxChecked = isTaxChecked
    }

    init {
        setContentView(R.layout.dialog_custom_goods)
        setCancelable(true)
        setCanceledOnTouchOutside(true)

        val etName = findViewById<EditText>(R.id.etName)
        etName.text = Editable.Factory.getInstance().newEditable(PreferenceUtils.instance.getStringOrEmpty("KEY_CUSTOM_NAME"))

        val cancelBt = findViewById<Button>(R.id.btCancel)
        cancelBt.setOnClick {
            dismiss()
        }

        val confirmBt = findViewById<Button>(R.id.btConfirm)
        confirmBt.setOnClick {
            val etName = findViewById<EditText>(R.id.etName)
            // An empty name shows a prompt and leaves the dialog open. Nothing is saved or
            // reported.
            if (etName.text.isNullOrEmpty()) {
                Toast.makeText(BaseApplication.context, context.getString(R.string.input_define_name), Toast.LENGTH_SHORT).show()
                return@setOnClick
            }

            // Both values are stored before the listener is called, so the next dialog prefills
            // the name even if no listener is set.
            PreferenceUtils.instance.putString("KEY_CUSTOM_NAME", findViewById<EditText>(R.id.etName).text.toString())
            PreferenceUtils.instance.putBoolean("KEY_CUSTOM_IS_RATE", findViewById<SwitchButton>(R.id.sbTax).isChecked())
            defineListener?.onDefine(findViewById<EditText>(R.id.etName).text.toString(), findViewById<SwitchButton>(R.id.sbTax).isChecked())
            dismiss()
        }
    }

    private var taxChecked = false
    private var defineListener: OnDefineListener? = null

    /**
     * Every focus change sets the switch back to taxChecked. This happens after construction, once
     * the caller's value is in place.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)

        findViewById<SwitchButton>(R.id.sbTax).setCurrentState(taxChecked)
    }

    fun setOnDefineListener(clickListener: OnDefineListener): DefineGoodDialog {
        defineListener = clickListener
        return this
    }

    interface OnDefineListener {
        fun onDefine(name: String, rate: Boolean)
    }
}
