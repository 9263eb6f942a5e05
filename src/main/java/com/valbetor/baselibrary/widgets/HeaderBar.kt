/*
 * A title bar view that inflates its own layout with a back icon, a title and right-side text,
 * configured from XML attributes and adjustable at runtime. The attributes are read in init before
 * initView runs, because initView uses them to set visibility, text and icon. The back icon hides
 * the soft keyboard and calls onBackPressed on the hosting Activity. The right text forwards
 * clicks to the OnRightClickListener most recently set through setRightOnclick or setRight.
 */
package com.valbetor.baselibrary.widgets

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.valbetor.baselibrary.R
import com.valbetor.baselibrary.click.setOnClick

class HeaderBar @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attributeSet, defStyleAttr) {

    private var showBack = true

    private var titleText: String? = null

    private var rightText: String? = null

    private var leftIcon: Drawable? = null

    private var rightListener: OnRightClickListener? = null

    init {
        // showBack defaults to true when the attribute is absent; the typed array is recycled once
        // its values have been copied into fields.
        val array = context.obtainStyledAttributes(attributeSet, R.styleable.HeaderBar)
        showBack = array.getBoolean(R.styleable.HeaderBar_showBack, true)
        titleText = array.getString(R.styleable.HeaderBar_titleText)
        rightText = array.getString(R.styleable.HeaderBar_rightText)
        leftIcon = array.getDrawable(R.styleable.HeaderBar_leftIcon)
        array.recycle()
        initView()
    }

    /**
     * The listener is looked up at click time, so it can be set at any point after construction;
     * with none set, right clicks do nothing.
     */
    fun setRightOnclick(clickListener: OnRightClickListener) {
        this.rightListener = clickListener
    }

    /**
     * This replaces any rightText applied from XML in initView.
     */
    fun setRightText(rightStr: String) {
        val tvRight = findViewById<TextView>(R.id.mRightTv)
        tvRight.text = rightStr
    }

    fun setTitle(titleStr: String) {
        val tvTitle = findViewById<TextView>(R.id.mTitleTv)
        tvTitle.text = titleStr
    }

    /**
     * The layout is inflated into this FrameLayout first, because every lookup below depends on
     * it.
     */
    private fun initView() {
        inflate(context, R.layout.layout_header_bar, this)
        findViewById<ImageView>(R.id.mLeftIv).visibility = if (showBack) View.VISIBLE else View.GONE
        if (titleText != null) {
            val tvTitle = findViewById<TextView>(R.id.mTitleTv)
            tvTitle.text = titleText
        }
        if (rightText != null) {
            val tvRight = findViewById<TextView>(R.id.mRightTv)
            tvRight.text = rightText
        }
        if (leftIcon != null) {
            findViewById<ImageView>(R.id.mLeftIv).setImageDrawable(leftIcon)
        }
        findViewById<TextView>(R.id.mRightTv).setOnClick {
            rightListener?.onClick()
        }
        findViewById<ImageView>(R.id.mLeftIv).setOnClick {
            // The context is cast to Activity, so the bar must be inflated with an Activity
            // context or this click throws.
            hideKeyboard(this)
            (context as Activity).onBackPressed()
        }
    }

    /**
     * Sets the text and the listener together, replacing whatever setRightOnclick stored before.
     */
    fun setRight(rightStr: String, clickListener: OnRightClickListener) {
        val tvRight = findViewById<TextView>(R.id.mRightTv)
        tvRight.text = rightStr
        this.rightListener = clickListener
    }

    /**
     * Hides the keyboard for the window that the given view belongs to, using its window token and
     * passing 0 for the flags.
     */
    fun hideKeyboard(view: View){
        val im = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        im.hideSoftInputFromWindow(view.windowToken, 0)
    }

    interface OnRightClickListener {
        fun onClick()
    }
}
