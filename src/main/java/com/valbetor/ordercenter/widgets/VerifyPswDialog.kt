/*
 * Asks for a staff password and a super-manager password, or only the latter when built with
 * hideStuffPsw, checks that the required fields are filled, and passes both values through
 * Md5Util.MD5Sign before calling PasswordVerifyListener.onVerify. The public constructor runs the
 * private one first, which wires the buttons, then stores the flag and hides the staff field; the
 * confirm handler reads the flag at tap time, so it sees the stored value.
 */
package com.valbetor.ordercenter.widgets

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.Toast
import com.valbetor.baselibrary.click.setOnClick
import com.valbetor.baselibrary.common.BaseApplication
import com.valbetor.baselibrary.utils.Md5Util
import com.valbetor.ordercenter.R
import kotlinx.android.synthetic.main.dialog_verify_psw.*

class VerifyPswDialog : Dialog {
    private var listener: PasswordVerifyListener?=null
    private var hideStuffPsw:Boolean=false

    private constructor(context: Context,theme:Int): super(context,theme){
        setContentView(R.layout.dialog_verify_psw)
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        setOnClick(findViewById<Button>(R.id.btCancel)){
            dismiss()
        }
        setOnClick(findViewById<Button>(R.id.btConfirm)){
            // The staff check is skipped when that field is hidden; an empty required field shows
            // a toast and returns, leaving the dialog open.
            if ((etStuffPsw.text==null||etStuffPsw.text.isEmpty())&&!hideStuffPsw){
                Toast.makeText(BaseApplication.context,context.getString(R.string.pls_stuff_psw),Toast.LENGTH_SHORT).show()
                return@setOnClick
            }else if(etSuperPsw.text==null||etSuperPsw.text.isEmpty()){
                Toast.makeText(BaseApplication.context,context.getString(R.string.pls_super_manage_psw),Toast.LENGTH_SHORT).show()
                return@setOnClick
            }

            if (listener!=null){
                // With the staff field hidden, both arguments are the signed super password, so
                // the listener always receives two strings.
                if (hideStuffPsw){
                    var psw =Md5Util.MD5Sign(etSuperPsw.text.toString())
                    var superPsw = Md5Util.MD5Sign(etSuperPsw.text.toString())
                    listener!!.onVerify(psw, superPsw)
                }else{
                    var psw =Md5Util.MD5Sign(etStuffPsw.text.toString())
                    var superPsw = Md5Util.MD5Sign(etSuperPsw.text.toString())
                    listener!!.onVerify(psw, superPsw)
                }

            }
            dismiss()
        }
    }

    constructor(context: Context,hideStuffPsw:Boolean) : this(context,R.style.LightDialog){
        this.hideStuffPsw=hideStuffPsw
        etStuffPsw.visibility= if (hideStuffPsw) View.GONE else View.VISIBLE
    }

    fun setListener(clickListener: PasswordVerifyListener):VerifyPswDialog{
        listener=clickListener
        return this
    }

    interface PasswordVerifyListener{
        fun onVerify(psw:String,superPsw:String)
    }
}
