/*
 * Shows a cancelable dialog that collects a logistics company and a tracking number, checks that
 * both are filled, then hands them to a registered LogisticConfirmListener and closes. Callers
 * construct it, chain setListener, then show it.
 */
package com.valbetor.ordercenter.widgets

import android.app.Dialog
import android.content.Context
import android.widget.Button
import android.widget.Toast
import com.valbetor.baselibrary.click.setOnClick
import com.valbetor.baselibrary.common.BaseApplication
import com.valbetor.ordercenter.R
import kotlinx.android.synthetic.main.dialog_modify_logistics.*

class ModifyLogisticDialog: Dialog {
    // Optional; when null, confirming with both fields filled still closes the dialog but reports
    // nothing.
    private var listener: LogisticConfirmListener?=null

    // The public entry point always applies the LightDialog style.
    constructor(context: Context) : this(context,R.style.LightDialog)

    private constructor(context: Context, themeResId: Int) : super(context, themeResId) {
        setContentView(R.layout.dialog_modify_logistics)
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        setOnClick(findViewById<Button>(R.id.btCancel)){
            dismiss()
        }
        setOnClick(findViewById<Button>(R.id.btConfirm)){
            // The company is checked first, so with both fields empty only the company prompt
            // appears; returning from the click lambda keeps the dialog open until both are
            // filled.
            if (etCompany.text==null||etCompany.text.length==0){
                Toast.makeText(BaseApplication.context,context.getString(R.string.pls_logistics_company),Toast.LENGTH_SHORT).show()
                return@setOnClick
            }else if (etLogisticNo.text==null||etLogisticNo.text.length==0){
                Toast.makeText(BaseApplication.context,context.getString(R.string.pls_logistics_no),Toast.LENGTH_SHORT).show()
                return@setOnClick
            }

            if (listener!=null){
                listener!!.onConfirm(etCompany.text.toString(),etLogisticNo.text.toString())
            }
            dismiss()
        }

    }

    fun setListener(clickListener: LogisticConfirmListener):ModifyLogisticDialog{
        listener=clickListener
        return this
    }

    interface LogisticConfirmListener{
        fun onConfirm(comp :String,no:String)
    }
}
