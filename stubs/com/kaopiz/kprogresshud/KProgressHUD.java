package com.kaopiz.kprogresshud;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Stand-in for KProgressHUD (not served): a dialog with a spinner and a label, under the member
 * names that the app calls.
 */
public class KProgressHUD {

    public enum Style {SPIN_INDETERMINATE}

    private final Dialog dialog;
    private final TextView label;

    public KProgressHUD(Context context) {
        dialog = new Dialog(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(32, 32, 32, 32);
        layout.addView(new ProgressBar(context));
        label = new TextView(context);
        layout.addView(label);
        dialog.setContentView(layout);
    }

    public KProgressHUD setStyle(Style style) {
        return this;
    }

    /** Sets how much the window behind the HUD is dimmed. */
    public KProgressHUD c(float dimAmount) {
        dialog.getWindow().setDimAmount(dimAmount);
        return this;
    }

    /** Sets the label. */
    public KProgressHUD d(String text) {
        label.setText(text);
        return this;
    }

    /** Sets whether Back cancels the HUD. */
    public KProgressHUD b(boolean cancellable) {
        dialog.setCancelable(cancellable);
        return this;
    }

    /** Shows the HUD. */
    public KProgressHUD f() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
        return this;
    }

    /** Dismisses the HUD. */
    public void a() {
        dialog.dismiss();
    }
}
