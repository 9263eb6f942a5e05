/*
 * Bottom sheet where the user either enters a changed amount or a discount percentage, picked with
 * a radio group. The secondary constructor stores the amount ceiling and preselects a mode from
 * the current discount rate, which is a fraction shown as a percent. On confirm, the active field
 * is checked and its number goes to the listener with a flag saying whether it is a discount. An
 * empty field just dismisses without notifying.
 */
package com.valbetor.ordercenter.widgets

import android.app.Dialog
import android.content.Context
import android.text.Editable
import android.view.Gravity
import android.view.WindowManager
import android.widget.Toast
import com.valbetor.baselibrary.click.setOnClick
import com.valbetor.baselibrary.click.trimTrailingZeros
import com.valbetor.ordercenter.R
import kotlinx.android.synthetic.main.dialog_choose_preferential_way.*

class ChoosePreferentialWayDialog(context: Context, themeResId: Int) :
    Dialog(context, themeResId) {

    private var maxAmount = 0.0
    private var listener: OnChooseActionListener? = null

    init {
        setContentView(R.layout.dialog_choose_preferential_way)
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        val window = window
        val lp = window.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        window.attributes = lp
        // Together with the `MATCH_PARENT` width above, the sheet spans the screen width and sits
        // at the bottom.
        window.attributes.gravity = Gravity.BOTTOM
        initView()
    }

    constructor(
        context: Context,
        maxValue: Double,
        modifyAmount: Double,
        discountRate: Double
    ) : this(context, R.style.BottomDialog) {
        maxAmount = maxValue
        // Any rate other than exactly 1.00 counts as an existing discount. For example, 0.85
        // selects the discount option and fills in 85.0 with trailing zeros trimmed.
        if (discountRate != 1.00) {
            rgPrintDevice.check(rbDiscount.id)
            etDiscount.text = Editable.Factory.getInstance().newEditable(trimTrailingZeros(discountRate * 100))
        } else {
            rgPrintDevice.check(rbModify.id)
            // A zero amount leaves the field blank instead of showing 0.
            if (modifyAmount != 0.00) {
                etModify.text = Editable.Factory.getInstance().newEditable(trimTrailingZeros(modifyAmount))
            }
        }
    }

    private fun initView() {
        // `init` registers this listener before the secondary constructor runs. So the `check`
        // calls there also set which field is enabled and clear the other one.
        rgPrintDevice.setOnCheckedChangeListener { _, checkedId ->
            etModify.isEnabled = checkedId == rbModify.id
            etDiscount.isEnabled = checkedId == rbDiscount.id
            if (checkedId == rbModify.id) {
                etDiscount.text = Editable.Factory.getInstance().newEditable("")
            } else {
                etModify.text = Editable.Factory.getInstance().newEditable("")
            }
        }
        ivClose.setOnClick {
            dismiss()
        }
        btConfirm.setOnClick {
            // Any checked id other than the modify button reads the discount field.
            val editText = if (rgPrintDevice.checkedRadioButtonId == rbModify.id) {
                etModify
            } else {
                etDiscount
            }
            val text = editText.text.toString()
            if (text.isNotEmpty()) {
                val value = text.toDoubleOrNull()
                // A discount must parse and be at most 100. For example, "120" shows `describe9`
                // and keeps the dialog open.
                if (rgPrintDevice.checkedRadioButtonId == rbDiscount.id && (value == null || value > 100)) {
                    Toast.makeText(context, context.getString(R.string.describe9), Toast.LENGTH_SHORT).show()
                    return@setOnClick
                }
                // An amount must parse and be no more than `maxAmount`, which stays 0.0 if the
                // primary constructor alone was used.
                if (rgPrintDevice.checkedRadioButtonId == rbModify.id && (value == null || value > maxAmount)) {
                    Toast.makeText(context, context.getString(R.string.describe24), Toast.LENGTH_SHORT).show()
                    return@setOnClick
                }
                // If neither option is checked, both checks are skipped. An unparsable value then
                // returns here without notifying or dismissing.
                notifyListener(value ?: return@setOnClick, rgPrintDevice.checkedRadioButtonId == rbDiscount.id)
            }
            // Reached after notifying, or straight away when the field is empty.
            dismiss()
        }
    }

    fun setOnChooseActionListener(onChooseActionListener: OnChooseActionListener): ChoosePreferentialWayDialog {
        listener = onChooseActionListener
        return this
    }

    // `value` is passed as entered, so a discount arrives as a percent such as 85, not as a
    // fraction.
    private fun notifyListener(value: Double, isDiscount: Boolean) {
        listener?.onActionChosen(value, isDiscount)
    }

    interface OnChooseActionListener {
        fun onActionChosen(value: Double, isDiscount: Boolean)
    }
}
