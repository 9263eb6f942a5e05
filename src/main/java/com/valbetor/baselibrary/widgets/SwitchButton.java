/*
 * The checked flag is the only state: performClick and setCurrentState change it and call
 * invalidate, and onDraw reads it to pick the track color and the thumb's side. onMeasure asks for
 * 48 by 28 dp unless the parent's spec says otherwise.
 */
package com.valbetor.baselibrary.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off toggle: a rounded track with a round thumb, on at the right. A tap flips it and tells
 * the OnCheckedChangeListener; setCurrentState sets it without telling.
 */
public class SwitchButton extends View {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchButton view, boolean isChecked);
    }

    private static final int COLOR_ON = Color.parseColor("#4CD864");
    private static final int COLOR_OFF = Color.parseColor("#DDDDDD");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private boolean checked;
    private OnCheckedChangeListener onCheckedChangeListener;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Clickable so that a tap reaches performClick.
        setClickable(true);
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * Sets the state without calling the listener.
     */
    public void setCurrentState(boolean checked) {
        this.checked = checked;
        invalidate();
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.onCheckedChangeListener = listener;
    }

    /**
     * A disabled switch does not flip.
     */
    @Override
    public boolean performClick() {
        if (isEnabled()) {
            checked = !checked;
            invalidate();
            if (onCheckedChangeListener != null) {
                onCheckedChangeListener.onCheckedChanged(this, checked);
            }
        }
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // resolveSize keeps the default unless the spec is EXACTLY or a smaller AT_MOST; e.g. at
        // density 3 the default is 144 by 84 px.
        setMeasuredDimension(resolveSize((int) (48 * density), widthMeasureSpec),
                resolveSize((int) (28 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        // Half the height rounds the track's ends fully and gives the thumb circle's center height
        // and size.
        float radius = h / 2f;
        track.set(0, 0, w, h);
        paint.setColor(checked ? COLOR_ON : COLOR_OFF);
        // Half alpha greys out a disabled switch; it is set after setColor because setColor also
        // sets alpha.
        paint.setAlpha(isEnabled() ? 255 : 128);
        canvas.drawRoundRect(track, radius, radius, paint);
        paint.setColor(Color.WHITE);
        // The thumb's center sits one radius in from the right end when on, from the left when
        // off; e.g. at 144 by 84 px it is x=102 or x=42.
        float cx = checked ? w - radius : radius;
        canvas.drawCircle(cx, radius, radius - 2f, paint);
    }
}
