package com.valbetor.baselibrary.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valbetor.baselibrary.R;
import com.valbetor.baselibrary.click.ExtensionsKtKt;

/**
 * A label/value row: star, left title (the layout's leftTitleText), then on the right a text, an
 * edit field (with the layout's hint), a switch and an icon. The edit field shows until the row is
 * given a non-empty text value or used as a switch; the switch and the icon show once they are used.
 */
public class CommonMsgView extends LinearLayout {

    private final TextView tvStar;
    private final TextView tvLeftTitle;
    private final TextView tvRightValue;
    private final EditText etRightValue;
    private final SwitchButton sbRight;
    private final ImageView ivRightIcon;

    public CommonMsgView(Context context) {
        this(context, null);
    }

    public CommonMsgView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonMsgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        tvStar = new TextView(context);
        tvStar.setText("*");
        tvStar.setVisibility(GONE);
        tvLeftTitle = new TextView(context);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CommonMsgView);
        tvLeftTitle.setText(ta.getString(R.styleable.CommonMsgView_leftTitleText));
        tvRightValue = new TextView(context);
        tvRightValue.setGravity(Gravity.END);
        etRightValue = new EditText(context);
        etRightValue.setGravity(Gravity.END);
        etRightValue.setHint(ta.getString(R.styleable.CommonMsgView_android_hint));
        ta.recycle();
        sbRight = new SwitchButton(context);
        sbRight.setVisibility(GONE);
        ivRightIcon = new ImageView(context);
        ivRightIcon.setVisibility(GONE);
        addView(tvStar);
        addView(tvLeftTitle);
        addView(tvRightValue, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1f));
        addView(etRightValue, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1f));
        addView(sbRight);
        addView(ivRightIcon);
    }

    public void setLeftTitleText(String text) {
        tvLeftTitle.setText(text);
    }

    public void hideStar() {
        tvStar.setVisibility(GONE);
    }

    public void setRightTvValue(String value) {
        if (!TextUtils.isEmpty(value)) etRightValue.setVisibility(GONE);
        tvRightValue.setText(value);
    }

    /**
     * Shows the amount as NT$ rounded to 2 decimals, e.g. -12.5 as "NT$-12.5".
     */
    public void setCurrencyValue(double value) {
        setRightTvValue(ExtensionsKtKt.formatNtdRounded(value));
    }

    public String getRightTextValue() {
        return tvRightValue.getText().toString();
    }

    public void setRightEtValue(String value) {
        etRightValue.setVisibility(VISIBLE);
        etRightValue.setText(value);
    }

    /**
     * The edit field's text, "" when empty, never null.
     */
    public String getRightEdTextValue() {
        return etRightValue.getText().toString();
    }

    public void setUneditable() {
        etRightValue.setEnabled(false);
    }

    private SwitchButton switchButton() {
        etRightValue.setVisibility(GONE);
        sbRight.setVisibility(VISIBLE);
        return sbRight;
    }

    public boolean getRightSwitchBtnStatus() {
        return switchButton().isChecked();
    }

    /**
     * Sets the switch without calling its listener.
     */
    public void setRightSwitchBtnStatus(boolean checked) {
        switchButton().setCurrentState(checked);
    }

    public void setRightSwitchBtnEnable(boolean enabled) {
        switchButton().setEnabled(enabled);
    }

    public void setSwitchListener(SwitchButton.OnCheckedChangeListener listener) {
        switchButton().setOnCheckedChangeListener(listener);
    }

    public ImageView getRightIconView() {
        ivRightIcon.setVisibility(VISIBLE);
        return ivRightIcon;
    }
}
