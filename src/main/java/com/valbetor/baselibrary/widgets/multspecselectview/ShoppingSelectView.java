/*
 * Builds a vertical list of product spec pickers. For each ProductSpecData, setData appends a
 * title TextView and a FlowLayout holding one RadioButton per SpecAttrVo, with the first option
 * checked and marked selected. The selection flags live in the SpecAttrVo objects of the passed
 * list, which FlowLayout updates on taps, so getData reflects the current choice.
 * setOnSelectedListener must be called before setData, because the listener reaches each
 * FlowLayout only while it is built. Views are appended and never removed, so each setData call
 * adds another full set.
 */
package com.valbetor.baselibrary.widgets.multspecselectview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.valbetor.baselibrary.R;
import com.valbetor.baselibrary.data.protocol.ProductSpecData;
import com.valbetor.baselibrary.data.protocol.SpecAttrVo;

import java.util.List;

public class ShoppingSelectView extends LinearLayout {


    /**
     * Sizes in dp, converted with dpToPx each time views are built.
     */
    private int textTopMarginDp = 8;
    private int layoutPaddingRightDp = 16;
    private int buttonHeightDp = 32;
    private int buttonRightMarginDp = 10;
    private int buttonVerticalMarginDp = 4;
    private int buttonHorizontalPaddingDp = 10;

    private OnSelectedListener selectedListener;
    /**
     * Set by initView in both constructors; getView builds every child view with it.
     */
    private Context context;

    private List<ProductSpecData> productSpecs;

    public ShoppingSelectView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Fires the registered listener directly, without any tap; does nothing when none is set.
     */
    public void notifySelectionChanged() {
        if (selectedListener != null) {
            selectedListener.onSelectionChanged();
        }
    }

    public List<ProductSpecData> getData() {
        return productSpecs;
    }

    /**
     * Appends views for every spec in productSpecs, so setData must have supplied a list first.
     */
    public void getView() {
        if (productSpecs.size() < 0) {
            return;
        }
        
        // 遍历所有商品规格并创建对应的视图
        for (ProductSpecData validSpec : productSpecs) {
            // 创建显示规格名称的TextView
            TextView textView = new TextView(context);
            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            int margin = dpToPx(context, textTopMarginDp);
            
            // 设置TextView的属性
            textView.setText(validSpec.getSpecName());
            layoutParams.setMargins(0, margin, margin, margin / 2);
            textView.setLayoutParams(layoutParams);
            textView.setTextColor(Color.parseColor("#333333"));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext()
                    .getResources().getDimensionPixelSize(R.dimen.sp_16));
            addView(textView);
            
            // 创建FlowLayout来显示规格属性选项
            FlowLayout flowLayout = new FlowLayout(context);
            flowLayout.setTitle(validSpec.getSpecName());
            flowLayout.setPadding(0, 0, dpToPx(context, layoutPaddingRightDp), 0);
            
            // 设置选择监听器
            if (selectedListener != null) {
                // Only a listener set before this point reaches the FlowLayout.
                flowLayout.setListener(selectedListener);
            }
            
            // 遍历规格属性并创建RadioButton
            for (int i = 0; i < validSpec.getSpecAttrVoList().size(); i++) {
                SpecAttrVo attrVo = validSpec.getSpecAttrVoList().get(i);
                RadioButton radioButton = new RadioButton(context);
                
                // 设置默认不选中
                attrVo.setSelected(false);
                
                // 默认选中第一个选项
                if (i == 0) {
                    // This button is checked before FlowLayout.addView attaches its listener, so
                    // the default choice fires no selection callback.
                    radioButton.setChecked(true);
                    attrVo.setSelected(true);
                }
                
                // 设置RadioButton的布局参数
                LayoutParams radioParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                        dpToPx(context, buttonHeightDp));
                int horizontalPadding = dpToPx(context, buttonHorizontalPaddingDp);
                radioButton.setPadding(horizontalPadding, 0, horizontalPadding, 0);
                
                // Takes the width and the 32 dp height from radioParams and carries the margins
                // that FlowLayout reads when measuring and placing.
                MarginLayoutParams buttonMargins = new MarginLayoutParams(radioParams);
                buttonMargins.rightMargin = dpToPx(context, buttonRightMarginDp);
                buttonMargins.topMargin = dpToPx(context, buttonVerticalMarginDp);
                buttonMargins.bottomMargin = dpToPx(context, buttonVerticalMarginDp);
                
                // 设置RadioButton的属性
                radioButton.setLayoutParams(buttonMargins);
                radioButton.setGravity(Gravity.CENTER);
                radioButton.setBackgroundResource(R.drawable.tv_sel);
                radioButton.setButtonDrawable(android.R.color.transparent);
                radioButton.setTextColor(Color.parseColor("#333333"));
                radioButton.setText(attrVo.getAttrName());
                radioButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext()
                        .getResources().getDimensionPixelSize(R.dimen.sp_14));
                // FlowLayout compares this tag with SpecAttrVo.getAttrId to find the selected
                // entry.
                radioButton.setTag(attrVo.getAttrId());
                
                flowLayout.addView(radioButton);
            }
            
            // Passes the same list the buttons were built from, so child i lines up with entry i.
            flowLayout.setSpecAttrVos(validSpec.getSpecAttrVoList());
            addView(flowLayout);
        }
    }

    public void setData(List<ProductSpecData> datas) {
        this.productSpecs = datas;
        getView();
    }

    public void setOnSelectedListener(OnSelectedListener selectedListener) {
        this.selectedListener = selectedListener;
    }

    private void initView(Context context) {
        // 设置布局方向为垂直方向
        setOrientation(LinearLayout.VERTICAL);
        this.context = context;
    }

    /**
     * Rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5 = 28, and at density 3
     * gives 30.5, truncated to 30.
     */
    private int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    public ShoppingSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }
}
