/*
 * Arranges child RadioButtons left to right and acts as a single-choice group for them. A new row
 * starts when the next child plus its margins would pass the width inside the padding. onMeasure
 * sizes the container with this wrapping rule, and onLayout repeats it to place the children. Each
 * child added through addView gets this view as its checked listener. onCheckedChanged keeps one
 * button checked and mirrors the choice into specAttrVos by child index, so that list must line up
 * with the children.
 */
package com.valbetor.baselibrary.widgets.multspecselectview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.valbetor.baselibrary.data.protocol.SpecAttrVo;

import java.util.ArrayList;
import java.util.List;

public class FlowLayout extends ViewGroup implements CompoundButton.OnCheckedChangeListener {

    private String title;
    /**
     * Rows and their heights are rebuilt on every onLayout pass; entries at the same index belong
     * together.
     */
    private List<List<View>> rows = new ArrayList<>();
    private List<Integer> rowHeights = new ArrayList<>();
    /**
     * Entry i describes child i. onCheckedChanged reads it by child index, so it needs at least
     * getChildCount() entries.
     */
    private List<SpecAttrVo> specAttrVos = new ArrayList<>();
    private OnSelectedListener listener;

    /**
     * Every child must be a RadioButton, or the cast throws. Only this one-argument overload
     * attaches the listener, and a button checked before being added fires no callback.
     */
    @Override
    public void addView(View child) {
        ((RadioButton) child).setOnCheckedChangeListener(this);
        super.addView(child);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Children inflated from XML get MarginLayoutParams, which onMeasure and onLayout cast
        // their params to.
        return new MarginLayoutParams(getContext(), attrs);
    }

    public String getTitle() {
        return title;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // 清空缓存的行和行高列表，准备重新布局
        rows.clear();
        rowHeights.clear();
        
        // 获取容器宽度
        int width = getWidth();
        
        // 用于存储当前行的视图
        List<View> line = new ArrayList<>();
        
        int lineHeight = 0;
        int lineWidth = 0;
        int childNum = getChildCount();
        
        // 遍历所有子View来计算行的排版
        for (int i = 0; i < childNum; i++) {
            View childView = getChildAt(i);
            // 获取子View的测量宽高和margins
            int cWidth = childView.getMeasuredWidth();
            int cHeight = childView.getMeasuredHeight();
            MarginLayoutParams cParams = (MarginLayoutParams) childView.getLayoutParams();
            
            // 如果当前行宽度加上子View宽度（包含margins）超过容器宽度
            if (cWidth + lineWidth + cParams.leftMargin + cParams.rightMargin > 
                width - getPaddingLeft() - getPaddingRight()) {
                // 保存当前行的高度并准备换行
                rowHeights.add(lineHeight);
                // A child too wide even for an empty line still triggers this. An empty row of
                // height 0 is then recorded before it, and the child sits alone on the next row.
                rows.add(line);
                // 重置行高和行宽，准备新的一行
                lineHeight = cHeight + cParams.topMargin + cParams.bottomMargin;
                line = new ArrayList<>();
                lineWidth = 0;
            }
            
            // 更新当前行宽度和行高
            lineWidth += cWidth + cParams.leftMargin + cParams.rightMargin;
            // Row height is the tallest child including vertical margins; children are top-aligned
            // within it.
            lineHeight = Math.max(lineHeight, cHeight + cParams.topMargin + 
                cParams.bottomMargin);
            
            // 将子View添加到当前行
            line.add(childView);
        }
        
        // 保存最后一行
        rowHeights.add(lineHeight);
        rows.add(line);

        // 计算布局位置
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int lineNum = rows.size();

        // 遍历每一行
        for (int i = 0; i < lineNum; i++) {
            List<View> lineViews = rows.get(i);
            lineHeight = rowHeights.get(i);
            
            // 遍历每行中的子View
            for (int j = 0; j < lineViews.size(); j++) {
                View child = lineViews.get(j);
                if (child.getVisibility() == View.GONE) {
                    continue;
                }
                // 获取margins
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                // 计算子View的实际位置
                int cl = left + lp.leftMargin;
                int ct = top + lp.topMargin;
                int cr = cl + child.getMeasuredWidth();
                int cb = ct + child.getMeasuredHeight();
                // 布局子View
                child.layout(cl, ct, cr, cb);
                // 更新left位置
                left += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            }
            
            // 换行后重置left位置，更新top位置
            left = getPaddingLeft();
            // The next row starts right below the tallest child of this one.
            top += lineHeight;
        }
    }

    /**
     * Measures each child against this view's specs; measureChild subtracts this view's padding
     * but not the child's margins. It then repeats the wrapping rule. With padding 0, widthSize
     * 300 and children 120 px wide including margins, the first two share a row (240) and the
     * third wraps. The content width is then 240 and the height is the two row heights added
     * together.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 获取父容器传递的测量信息
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int width = 0;
        int height = 0;
        
        // 记录当前行的宽度和高度
        int lineWidth = 0;
        int lineHeight = 0;
        // 子View的数量
        int cCount = getChildCount();

        // 遍历所有子View来计算总的宽高
        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);
            // 测量子View
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            
            // 获取子View的margins
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            
            // 计算子View实际的宽高（包含margins）
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;

            // 检查是否需要换行
            if (lineWidth + childWidth > widthSize - getPaddingLeft() - getPaddingRight()) {
                // 更新最大宽度
                width = Math.max(width, lineWidth);
                // 更新总高度
                height += lineHeight;
                // 重置当前行的宽度和高度
                lineHeight = childHeight;
                lineWidth = childWidth;
            } else {
                // 更新当前行的宽度和高度
                lineWidth += childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }
            
            // 处理最后一个子View
            if (i == cCount - 1) {
                // The last row is only counted here, inside the loop. With no children, width and
                // height stay 0 and the result is the padding alone.
                width = Math.max(lineWidth, width);
                height += lineHeight;
            }
        }
        
        // 根据测量模式设置最终的宽度
        width = widthMode == MeasureSpec.EXACTLY ? widthSize : width + getPaddingLeft() + getPaddingRight();
        // 根据测量模式设置最终的高度
        height = heightMode == MeasureSpec.EXACTLY ? heightSize : height + getPaddingTop() + getPaddingBottom();

        // 设置测量的尺寸
        setMeasuredDimension(width, height);
    }

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(OnSelectedListener listener) {
        this.listener = listener;
    }

    public void setSpecAttrVos(List<SpecAttrVo> specAttrVos) {
        this.specAttrVos = specAttrVos;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Unchecks every child and sets each entry's selected flag by comparing the tapped button's
     * tag with its attrId. Only for a check event does it then re-check the tapped button and
     * notify the listener. An uncheck event clears every flag and notifies nobody.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // 遍历所有子View，重置选中状态
        for (int i = 0; i < getChildCount(); i++) {
            ((RadioButton) getChildAt(i)).setChecked(false);
            specAttrVos.get(i).setSelected(false);
            // 如果当前按钮的tag匹配specAttrId，则设置为选中状态
            if (buttonView.getTag().equals(specAttrVos.get(i).getAttrId()) && isChecked) {
                specAttrVos.get(i).setSelected(true);
            } else {
                specAttrVos.get(i).setSelected(false);
            }
        }
        // 如果当前按钮被选中，则恢复选中状态并在有监听器时触发回调
        if (isChecked) {
            buttonView.setChecked(true);
            // Repeats the match because unchecking buttons in the loop above can fire nested calls
            // to this method with isChecked false, which clear every entry's flag.
            for (int i = 0; i < getChildCount(); i++) {
                // 如果tag匹配specAttrId，则设置为选中状态
                if (buttonView.getTag().equals(specAttrVos.get(i).getAttrId()) && isChecked) {
                    specAttrVos.get(i).setSelected(true);
                }
            }
            if (listener != null) {
                listener.onSelectionChanged();
            }
        }
    }
}
