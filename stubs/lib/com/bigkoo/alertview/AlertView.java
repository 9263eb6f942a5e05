// Stand-in for AlertView (com.bigkoo.alertview, not served by the registry): only the members this app calls.
package com.bigkoo.alertview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * An action sheet at the bottom of the screen: optional title and message, one button per
 * destructive and other entry, then the cancel button. Tapping a button closes the sheet and
 * reports its position: destructive entries first from 0, then the others, cancel is -1.
 */
public class AlertView {

    public enum Style {
        ActionSheet
    }

    private static final int CANCEL_POSITION = -1;

    private final Dialog dialog;
    private final OnItemClickListener onItemClickListener;

    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others,
                     Context context, Style style, OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        // The sheet is a Dialog here, unlike the library, which adds its view to the activity's
        // content view.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        if (title != null) {
            TextView tvTitle = new TextView(context);
            tvTitle.setText(title);
            tvTitle.setGravity(Gravity.CENTER);
            root.addView(tvTitle, matchWidth());
        }
        if (msg != null) {
            TextView tvMsg = new TextView(context);
            tvMsg.setText(msg);
            tvMsg.setGravity(Gravity.CENTER);
            root.addView(tvMsg, matchWidth());
        }
        int position = 0;
        if (destructive != null) {
            for (String text : destructive) {
                root.addView(button(context, text, position++), matchWidth());
            }
        }
        if (others != null) {
            for (String text : others) {
                root.addView(button(context, text, position++), matchWidth());
            }
        }
        if (cancel != null) {
            root.addView(button(context, cancel, CANCEL_POSITION), matchWidth());
        }
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private Button button(Context context, String text, final int position) {
        Button button = new Button(context);
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(AlertView.this, position);
                }
            }
        });
        return button;
    }

    private static LinearLayout.LayoutParams matchWidth() {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void show() {
        dialog.show();
    }
}
