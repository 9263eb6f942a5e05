/*
 * Shows a list of cart products in a full-width dialog anchored to the bottom. It has a close icon
 * and a clear action. The list adapter is created during init, and the secondary constructor
 * copies the given products into the list after init. Clearing only tells the listener and closes
 * the dialog; the list itself is left unchanged here.
 */
package com.valbetor.goodscenter.widgets

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valbetor.baselibrary.click.setOnClick
import com.valbetor.baselibrary.data.protocol.ProductInfo
import com.valbetor.goodscenter.R
import com.valbetor.goodscenter.ui.adapter.QuickCartProductListAdapter
import android.widget.ImageView
import android.widget.TextView

class QuickCheckCartDialog(context: Context, themeResId: Int) : Dialog(context, themeResId) {
    /**
     * The init block has already run and given products to the adapter before these items are
     * added.
     */
    constructor(context: Context, mutableList: List<ProductInfo>) : this(context, R.style.BottomDialog) {
        this.products.addAll(mutableList)
    }

    /**
     * Declared above init so it already exists when setupCartList uses it.
     */
    private val products: MutableList<ProductInfo> = mutableListOf()

    init {
        setContentView(R.layout.dialog_quick_cash_cart)

        setCancelable(true)
        setCanceledOnTouchOutside(true)

        val window = window
        val layoutParams = window.attributes
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        window.attributes = layoutParams
        window.attributes.gravity = Gravity.BOTTOM

        val closeButton = findViewById<ImageView>(R.id.ivClose)
        closeButton.setOnClick {
            dismiss()
        }

        val clearButton = findViewById<TextView>(R.id.tvClear)
        clearButton.setOnClick {
            // The cart data is cleared by the listener, if one is set. The dialog closes either
            // way.
            clearListener?.onClear()
            dismiss()
        }

        setupCartList()
    }

    /**
     * Assigned during init by setupCartList, so setOnModifyProductListener works right after
     * construction.
     */
    private lateinit var cartAdapter: QuickCartProductListAdapter

    private var clearListener: OnClearListener? = null

    fun setOnClearListener(onClearListener: OnClearListener) {
        clearListener = onClearListener
    }

    fun setOnModifyProductListener(onModifyProductListener: QuickCartProductListAdapter.ProductModifyListener) {
        cartAdapter.setOnModifyProductListener(onModifyProductListener)
    }

    private fun setupCartList() {
        val listView = findViewById<RecyclerView>(R.id.rvQuickCart)
        listView.layoutManager = LinearLayoutManager(context)
        cartAdapter = QuickCartProductListAdapter()
        findViewById<RecyclerView>(R.id.rvQuickCart).adapter = cartAdapter

        cartAdapter.setNewData(products)
    }

    interface OnClearListener {
        fun onClear()
    }
}
