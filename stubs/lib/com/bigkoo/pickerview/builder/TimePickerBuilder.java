// Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview, not served by the registry): only the members this app calls.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

/** Collects the options of a date/time chooser and builds it. */
public class TimePickerBuilder {

    private final Context context;
    private final OnTimeSelectListener listener;
    private boolean[] type = {true, true, true, false, false, false};
    private String cancelText;
    private String submitText;
    private int cancelColor;
    private int submitColor;
    private boolean isDialog;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** Which of year, month, day, hours, minutes, seconds are chosen. */
    public TimePickerBuilder setType(boolean[] type) {
        this.type = type;
        return this;
    }

    public TimePickerBuilder setCancelText(String text) {
        this.cancelText = text;
        return this;
    }

    public TimePickerBuilder setSubmitText(String text) {
        this.submitText = text;
        return this;
    }

    /** The standard DatePicker/TimePicker label their own fields, so these labels are not shown. */
    public TimePickerBuilder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
        return this;
    }

    /** False shows the chooser as a sheet at the bottom of the screen, true as a centred dialog. */
    public TimePickerBuilder isDialog(boolean isDialog) {
        this.isDialog = isDialog;
        return this;
    }

    public TimePickerBuilder setSubmitColor(int color) {
        this.submitColor = color;
        return this;
    }

    public TimePickerBuilder setCancelColor(int color) {
        this.cancelColor = color;
        return this;
    }

    /** The standard DatePicker/TimePicker size their own text, so this size is not applied. */
    public TimePickerBuilder setContentTextSize(int size) {
        return this;
    }

    public TimePickerView build() {
        return new TimePickerView(context, listener, type, cancelText, submitText, cancelColor, submitColor, isDialog);
    }
}
