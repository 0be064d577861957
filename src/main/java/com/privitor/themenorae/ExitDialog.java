/*
 * Confirmation dialog that acts as the click listener for both its own buttons. onCreate wires
 * them once the layout is inflated, and onClick tells them apart only by view id.
 */
package com.privitor.themenorae;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

/**
 * Asks before leaving. OK closes the dialog and finishes the activity; cancel only closes the
 * dialog.
 */
public class ExitDialog extends Dialog implements View.OnClickListener {

    /**
     * Kept so that OK can finish the activity that opened the dialog, not just the dialog.
     */
    private Activity activity;
    private Button okButton, cancelButton;

    public ExitDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (v.getId() == R.id.ui_btn_ok) {
            activity.finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before setContentView, because Android rejects window feature requests once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        this.setContentView(R.layout.exit_dialog);

        okButton = (Button) this.findViewById(R.id.ui_btn_ok);
        okButton.setOnClickListener(this);

        cancelButton = (Button) this.findViewById(R.id.ui_btn_cancel);
        cancelButton.setOnClickListener(this);
    }
}
