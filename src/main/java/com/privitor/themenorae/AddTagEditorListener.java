/*
 * Submits the dialog's tag when the keyboard's Done action fires, and leaves other editor actions
 * unhandled.
 */
package com.privitor.themenorae;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class AddTagEditorListener implements TextView.OnEditorActionListener {

    final AddTagDialog dialog;

    AddTagEditorListener(AddTagDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

       // Masking with IME_MASK_ACTION strips the option flags, so only the action part is
       // compared.
       if ((actionId & EditorInfo.IME_MASK_ACTION) == EditorInfo.IME_ACTION_DONE) {
           dialog.submitTag();
           return true;
       }

       return false;
    }
}
