/*
 * Shows a full-screen popup that lists love code entries and hands back the one the user taps. The
 * constructor inflates the layout and wires a LoveCodeAdapter into its recycler_view. Callers fill
 * the list with setLoveCodes and register a receiver with setOnclickItemListener. A tap runs from
 * the adapter's click callback into onItemChosen, which notifies the receiver and then dismisses
 * the popup.
 */
package com.valbetor.baselibrary.widgets

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valbetor.baselibrary.R
import com.valbetor.baselibrary.data.invoice.LoveCodeBean
import com.valbetor.baselibrary.widgets.adapter.LoveCodeAdapter

class LoveCodePopup(context: Activity) : PopupWindow(context) {
    private val context: Context = context

    private val loveAdapter: LoveCodeAdapter = LoveCodeAdapter()

    private var listener: OnLoveCodeSelectListener? = null

    interface OnLoveCodeSelectListener {
        fun onLoveCodeSelected(bean: LoveCodeBean)
    }

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so the context and
     * loveAdapter properties above already exist when this block uses them.
     */
    init {
        val inflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // 加载布局
        val view = inflater.inflate(R.layout.popu_love_code, null)
        // 内容
        this.contentView = view
        // 设置宽高
        this.width = ViewGroup.LayoutParams.MATCH_PARENT
        this.height = ViewGroup.LayoutParams.MATCH_PARENT
        // 背景透明
        this.setBackgroundDrawable(null)

        val layoutRecycler: RecyclerView = view.findViewById(R.id.recycler_view)
        layoutRecycler.layoutManager = LinearLayoutManager(this.context)
        // getItem yields null for a position outside the adapter's data, and the !! then throws.
        loveAdapter.setOnItemClickListener { adapter, view1, position ->
            onItemChosen(loveAdapter.getItem(position)!!)
        }

        this.isClippingEnabled = true
        // 获取焦点
        view.setFocusableInTouchMode(true)

        val adapterRecycler = view.findViewById<RecyclerView>(R.id.recycler_view)
        adapterRecycler.adapter = loveAdapter
    }

    fun setOnclickItemListener(onClickItemListener: OnLoveCodeSelectListener) {
        this.listener = onClickItemListener
    }

    /**
     * With no listener registered, a tap only closes the popup.
     */
    private fun onItemChosen(bean: LoveCodeBean) {
        if (listener != null) {
            listener!!.onLoveCodeSelected(bean)
        }
        this.dismiss()
    }

    /**
     * setNewData replaces the whole list rather than appending to it.
     */
    fun setLoveCodes(loveCodeBeans: List<LoveCodeBean>){
        loveAdapter.setNewData(loveCodeBeans)
    }
}
