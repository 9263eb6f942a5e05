/*
 * A bottom dialog that lists member grades and reports the grade the user taps. The init block
 * sets the layout, stretches the window to full width at the bottom and builds the adapter. The
 * secondary constructor then loads the grade list into that adapter. Tapping a row hands its
 * MemberGradeInfo to the listener given through setActionListener and closes the dialog. The close
 * icon and a touch outside only dismiss it.
 */
package com.valbetor.memberCenter.widgets

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valbetor.baselibrary.click.setOnClick
import com.valbetor.baselibrary.data.protocol.MemberGradeInfo
import com.valbetor.memberCenter.R
import com.valbetor.memberCenter.ui.adapter.MemberGradeAdapter

class ChooseMemberLevelDialog(context: Context,themeResId:Int):Dialog(context,themeResId){

    private lateinit var memberGradeAdapter: MemberGradeAdapter

    private lateinit var onChooseActionListener:OnChooseActionListener

    /**
     * Kotlin runs the init block before this body, so memberGradeAdapter already exists when
     * setNewData is called here. The BottomDialog style comes from the base library.
     */
    constructor(context: Context,memberGradeList:List<MemberGradeInfo>):this(context,com.valbetor.baselibrary.R.style.BottomDialog){
        memberGradeAdapter.setNewData(memberGradeList);
    }
    
    fun setActionListener(onChooseActionListener: OnChooseActionListener){
        this.onChooseActionListener = onChooseActionListener
    }
    
    /**
     * setContentView must run before initView, because initView finds its views with findViewById
     * on this layout.
     */
    init {

        setContentView(R.layout.dialog_choose_member_grade)
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        window?.let {
            val params = it.attributes
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            it.attributes = params
            it.attributes.gravity = Gravity.BOTTOM
        }
        initView()
    }

    //界面初始化
    private fun initView(){
        
        memberGradeAdapter = MemberGradeAdapter().apply { 
            // The clicked position is used to read the item from the same adapter, so the callback
            // receives the grade shown in the tapped row.
            setOnItemClickListener { _, _, position ->

                //通知选择回调接口
                notifyGradeChosen(memberGradeAdapter.getItem(position)!!)
                this@ChooseMemberLevelDialog.dismiss()
            }
        }
        
        findViewById<RecyclerView>(R.id.rvMemberLevel).apply {
            layoutManager = LinearLayoutManager(this@ChooseMemberLevelDialog.context)
            adapter = memberGradeAdapter
        }

        //关闭按钮
       findViewById<ImageView>(R.id.ivClose).setOnClick {
           this@ChooseMemberLevelDialog.dismiss()
       }
        
    }

    /**
     * Forwards the chosen grade to the registered listener. The dialog itself keeps no record of
     * the selection.
     */
    private fun notifyGradeChosen(memberInfo:MemberGradeInfo){
        if (onChooseActionListener != null) {
            onChooseActionListener.onGradeChosen(memberInfo)
        }
    }

    /**
     * Implemented by the dialog's owner to receive the grade picked from the list.
     */
    interface OnChooseActionListener{
        fun onGradeChosen(memberInfo:MemberGradeInfo)
    }
}
