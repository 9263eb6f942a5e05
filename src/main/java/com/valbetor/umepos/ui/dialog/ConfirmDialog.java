/*
 * Bottom-anchored, full-width confirmation dialog whose constructor inflates the layout and wires
 * three controls. The close button dismisses the dialog itself. Confirm and cancel only forward to
 * the listener, so the listener decides whether to dismiss.
 */
package com.valbetor.umepos.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.valbetor.umepos.R;

public class ConfirmDialog extends Dialog {

    private final Context context;

    Button closeButton;
    LinearLayout confirmLayout, cancelLayout;
    /**
     * May stay null; taps on confirm or cancel are then ignored.
     */
    private ConfirmListener listener;

    public ConfirmDialog(Context context) {
        super(context, R.style.ConfirmDialog);
        this.context = context;
        initViews();
    }

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    /**
     * Runs from the constructor, so the controls exist and are wired before the caller can set a
     * listener. The click handlers read the listener field at tap time, so setting it later still
     * works.
     */
    private void initViews(){
        View view = View.inflate(context, R.layout.dialog_confirm, null);
        closeButton = view.findViewById(R.id.close_button);
        confirmLayout = view.findViewById(R.id.confirm_layout);
        cancelLayout = view.findViewById(R.id.cancel_layout);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ConfirmDialog.this.dismiss();
            }
        });

        confirmLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });

        cancelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });

        setContentView(view);
        Window dialogWindow = getWindow();
        // The window's attribute object is edited in place to full width, content height and the
        // bottom edge, and is then passed to onWindowAttributesChanged.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        onWindowAttributesChanged(lp);
    }

    public interface ConfirmListener{
        void onCancel();
        void onConfirm();
    }
}
