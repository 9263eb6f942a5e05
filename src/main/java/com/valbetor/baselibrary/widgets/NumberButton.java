/*
 * Keeps an int count shown between a minus and a plus control. Each tap goes through change, which
 * checks the next value in long arithmetic against MIN and MAX, then updates the field, redraws
 * through show and notifies whichever of the two listener kinds is set. setNum, setCurrentNumber
 * and setInitialNumber are aliases of setNumber, which clamps and redraws.
 */
package com.valbetor.baselibrary.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A quantity stepper: "-", the count, "+". The count stays between 0 and Integer.MAX_VALUE. Only
 * taps on "-" and "+" call the listeners; the setters change the count silently, so a recycled
 * row can be set before its new listener is attached.
 */
public class NumberButton extends LinearLayout {

    /**
     * This and OnNumberChangeListener may both be set at once; on each tap this one is told first.
     */
    public interface OnValueChangeListener {
        void onNumberChanged(int number);

        void onReachLimit(int number);
    }

    public interface OnNumberChangeListener {
        void onNumberChanged(int number);

        void onNumberOutOfRange(int number);
    }

    private static final int MIN = 0;
    private static final int MAX = Integer.MAX_VALUE;

    private final TextView tvCount;
    private int number;
    private OnValueChangeListener valueChangeListener;
    private OnNumberChangeListener onNumberChangeListener;

    public NumberButton(Context context) {
        this(context, null);
    }

    public NumberButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        TextView tvSub = step(context, "-", -1);
        tvCount = new TextView(context);
        tvCount.setGravity(Gravity.CENTER);
        tvCount.setMinEms(2);
        TextView tvAdd = step(context, "+", 1);
        addView(tvSub);
        addView(tvCount);
        addView(tvAdd);
        show();
    }

    private TextView step(Context context, String text, final int delta) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        // Horizontal padding of 8dp converted to pixels, e.g. 16 px at density 2.0.
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, 0, pad, 0);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // delta is fixed per control when it is built: -1 for minus, +1 for plus.
                change(delta);
            }
        });
        return view;
    }

    /**
     * A step past the range leaves the count and reports the limit instead.
     */
    private void change(int delta) {
        // Widened to long so that plus at Integer.MAX_VALUE gives 2147483648 and is caught as out
        // of range instead of wrapping to a negative int.
        long next = (long) number + delta;
        if (next < MIN || next > MAX) {
            if (valueChangeListener != null) {
                // Listeners get the unchanged count, e.g. 0 when minus is tapped at zero.
                valueChangeListener.onReachLimit(number);
            }
            if (onNumberChangeListener != null) {
                onNumberChangeListener.onNumberOutOfRange(number);
            }
            return;
        }
        // The cast is lossless because next already lies within MIN and MAX.
        number = (int) next;
        // The field and text change before the listeners run, so a listener calling getNumber sees
        // the new count.
        show();
        if (valueChangeListener != null) {
            valueChangeListener.onNumberChanged(number);
        }
        if (onNumberChangeListener != null) {
            onNumberChangeListener.onNumberChanged(number);
        }
    }

    private void show() {
        tvCount.setText(String.valueOf(number));
    }

    public int getNum() {
        return number;
    }

    public void setNum(int num) {
        setNumber(num);
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        // Clamps out-of-range input, e.g. -3 becomes 0.
        this.number = Math.max(MIN, Math.min(MAX, number));
        show();
    }

    public void setCurrentNumber(int number) {
        setNumber(number);
    }

    public void setInitialNumber(int number) {
        setNumber(number);
    }

    public OnValueChangeListener getValueChangeListener() {
        return valueChangeListener;
    }

    public void setValueChangeListener(OnValueChangeListener valueChangeListener) {
        this.valueChangeListener = valueChangeListener;
    }

    public void setOnNumberChangeListener(OnNumberChangeListener listener) {
        this.onNumberChangeListener = listener;
    }
}
