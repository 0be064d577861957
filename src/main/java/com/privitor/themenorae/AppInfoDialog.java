/*
 * Shows a fixed information layout in a dialog with no title, which closes from its OK button;
 * touches outside it do not dismiss it.
 */
package com.privitor.themenorae;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

public class AppInfoDialog extends Dialog implements View.OnClickListener {

    private Button okButton;

    public AppInfoDialog(Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
        // The OK button is the only view this dialog registers itself on.
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The title feature must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        this.setContentView(R.layout.app_info_dialog);

        okButton = (Button) this.findViewById(R.id.ui_btn_ok);
        okButton.setOnClickListener(this);
    }
}
