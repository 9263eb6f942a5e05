/*
 * Builds a vertical row in code: a full-width TextView added with no text, then a full-width
 * EditText holding the value, which is the only child the methods below read, fill or lock.
 */
package com.valbetor.baselibrary.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A form row of the register screens: a title line with the value field below it.
 */
public class RegisterMsgView extends LinearLayout {

    private final EditText etBelowValue;

    public RegisterMsgView(Context context) {
        this(context, null);
    }

    public RegisterMsgView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both other constructors end here, so inflating from XML and creating in code give the same
     * two children; attrs only reaches the superclass.
     */
    public RegisterMsgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        addView(new TextView(context), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        etBelowValue = new EditText(context);
        addView(etBelowValue, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * The field's text, "" when empty, never null.
     */
    public String getBelowValue() {
        return etBelowValue.getText().toString();
    }

    public void setBelowEtValue(String value) {
        // A null value leaves the current text as it is, while an empty string clears the field.
        if (value != null) {
            etBelowValue.setText(value);
        }
    }

    public void enableEdit() {
        etBelowValue.setEnabled(true);
    }

    /**
     * Disabling keeps the text, so getBelowValue still returns it.
     */
    public void disableEdit() {
        etBelowValue.setEnabled(false);
    }
}
