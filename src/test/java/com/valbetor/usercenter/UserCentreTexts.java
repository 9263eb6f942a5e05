/*
 * Joins the text of every TextView in a view tree, walking depth-first with each parent before its
 * children, and puts one space after each text.
 */
package com.valbetor.usercenter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** The texts a view tree shows, joined. */
final class UserCentreTexts {

    private UserCentreTexts() {
    }

    static String of(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // Buttons and EditTexts extend TextView, so their texts are included.
        if (view instanceof TextView) out.append(((TextView) view).getText()).append(' ');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
