/*
 * Shows a bottom sheet listing bank branches and reports the one the user taps. The init block
 * sets the layout and a full-width bottom window, then calls initView, which wires the close icon
 * and item clicks and loads the constructor list into a new adapter. A tap hands the item to the
 * listener given through setActionListener and dismisses the dialog. Closing any other way
 * dismisses without notifying.
 */
package com.valbetor.usercenter.widgets

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.valbetor.baselibrary.click.setOnClick
import com.valbetor.usercenter.R
import com.valbetor.usercenter.data.protocol.BankBranchInfo
import com.valbetor.usercenter.ui.adapter.ChooseBankBranchAdapter
import kotlinx.android.synthetic.main.dialog_choose_bank_branch.*

class ChooseBankBranchDialog(context: Context, private val bankBranchList: List<BankBranchInfo>) :
    Dialog(context, R.style.BottomDialog) {

    private lateinit var chooseBankBranchAdapter: ChooseBankBranchAdapter

    // Stays null until setActionListener is called, so a tap before that only dismisses the
    // dialog.
    private var onChooseActionListener: OnBankBranchChooseListener? = null

    init {
        setContentView(R.layout.dialog_choose_bank_branch)
        setCancelable(true)
        setCanceledOnTouchOutside(true)

        val lp = window.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        window.attributes = lp
        window.attributes.gravity = Gravity.BOTTOM

        initView()
    }

    private fun initView() {
        ivClose.setOnClick { dismiss() }

        chooseBankBranchAdapter = ChooseBankBranchAdapter()

        //item点击事件
        chooseBankBranchAdapter.setOnItemClickListener { _, _, position ->
            notifyBranchChosen(chooseBankBranchAdapter.getItem(position)!!)
            dismiss()
        }

        rvBankBranchs.layoutManager = LinearLayoutManager(context)
        rvBankBranchs.adapter = chooseBankBranchAdapter

        chooseBankBranchAdapter.setNewData(bankBranchList)
    }

    interface OnBankBranchChooseListener {
        fun onBankBranchChosen(info: BankBranchInfo)
    }

    // Returns the dialog itself so the listener can be set in a chain right after construction.
    fun setActionListener(onChooseActionListener: OnBankBranchChooseListener): ChooseBankBranchDialog {
        this.onChooseActionListener = onChooseActionListener
        return this
    }

    private fun notifyBranchChosen(info: BankBranchInfo) {
        onChooseActionListener?.onBankBranchChosen(info)
    }
}
