/*
 * A settings-style row that inflates layout_mine_msg into itself and configures it once from XML
 * attributes: an optional icon, a left title, a star marker, a divider, and a right side whose
 * widgets depend on a mode number. The init block reads every attribute into fields and recycles
 * the TypedArray before initViews touches any view, so the fields must be filled first. Afterwards
 * callers change text through the setters, which ignore null, and read back the right text or the
 * edit field's content.
 */
package com.valbetor.baselibrary.widgets

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Editable
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.valbetor.baselibrary.R
import kotlinx.android.synthetic.main.layout_mine_msg.view.*

class MineMsgView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {
    private var icon: Drawable?
    private var showDivider: Boolean
    private var rightValueText: String?
    private var leftTitleText: String?
    private var rightViewMode: Int
    private var showStar: Boolean
    private var rightHintText: String?
    private var rightTextColor: Int

    init {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.MineMsgView)
        icon = ta.getDrawable(R.styleable.MineMsgView_srcIcon)
        showDivider = ta.getBoolean(R.styleable.MineMsgView_showDividerForMine, true)
        rightValueText = ta.getString(R.styleable.MineMsgView_rightValueTextForMine)
        rightHintText = ta.getString(R.styleable.MineMsgView_rightHintTextForMine)
        showStar = ta.getBoolean(R.styleable.MineMsgView_showStar, false)
        leftTitleText = ta.getString(R.styleable.MineMsgView_leftTitleTextForMine)
        // Mode number that chooses the right-side widgets; without the attribute it is 0, which
        // shows only the arrow.
        rightViewMode = ta.getInt(R.styleable.MineMsgView_rightViewForMine, 0)
        rightTextColor = ta.getColor(
            R.styleable.MineMsgView_rightTvColor,
            ContextCompat.getColor(context, R.color.text_light_dark)
        );
        // Recycled only after all reads; from here on only the copied field values are used.
        ta.recycle()
        initViews()
    }

    private fun initViews() {
        View.inflate(context, com.valbetor.baselibrary.R.layout.layout_mine_msg, this)
        // Mode table: 0 shows only the arrow, 1 only the text value, 2 the arrow plus the text, 3
        // only the editable field; any other number hides all three.
        ivArrow.visibility = if (rightViewMode == 0 || rightViewMode == 2) {
            View.VISIBLE
        } else {
            View.GONE
        }
        tvRightValue.visibility = if (rightViewMode == 1 || rightViewMode == 2) {
            View.VISIBLE
        } else {
            View.GONE
        }
        etRightValue2.visibility = if (rightViewMode == 3) {
            View.VISIBLE
        } else {
            View.GONE
        }
        vLine.visibility = if (showDivider) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // INVISIBLE rather than GONE keeps the star's space, so the title sits in the same place
        // whether or not the star shows.
        ivStar.visibility = if (showStar) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }
        // ivImage is only ever made visible here, never hidden, so without an icon it keeps the
        // visibility the layout gives it.
        val iconNonNull = icon
        if (iconNonNull != null) {
            ivImage.visibility = View.VISIBLE
            ivImage.setImageDrawable(icon)
        }
        val leftTitleTextNonNull = leftTitleText
        if (leftTitleTextNonNull != null) {
            tvLeftTitle.text = leftTitleTextNonNull
        }
        val rightValueTextNonNull = rightValueText
        if (rightValueTextNonNull != null) {
            tvRightValue.text = rightValueTextNonNull
        }
        // The hint goes to both right-side widgets because the mode decides which of them is
        // shown.
        val rightHintTextNonNull = rightHintText
        if (rightHintTextNonNull != null) {
            tvRightValue.hint = rightHintTextNonNull
            etRightValue2.hint = rightHintTextNonNull
        }
        // The colour falls back to text_light_dark when the attribute is missing, and only the
        // text value uses it, not the edit field.
        tvRightValue.setTextColor(rightTextColor)
    }

    fun setArrowGone(gone: Boolean) {
        ivArrow.visibility = if (gone) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    fun setRightValue(value: String?) {
        if (value != null) {
            tvRightValue.text = value
        }
    }

    fun setLeftValue(value: String?) {
        if (value != null) {
            tvLeftTitle.text = value
        }
    }

    fun setRightEtValue(value: String?) {
        if (value != null) {
            etRightValue2.text = Editable.Factory.getInstance().newEditable(value)
        }
    }

    // Reads the edit field even when mode 3 is not active; it then returns whatever was set
    // through setRightEtValue, or an empty string.
    fun getRightEdValue(): String {
        return etRightValue2.text.toString()
    }

    fun getRightTextValue(): String {
        return tvRightValue.text.toString()
    }
}
