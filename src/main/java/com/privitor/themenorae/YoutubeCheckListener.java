/*
 * Saves the dialog's checkbox state as the boolean "youtube" in the app's private preferences
 * file, which a string resource names, each time the box changes.
 */
package com.privitor.themenorae;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CompoundButton;

class YoutubeCheckListener implements CompoundButton.OnCheckedChangeListener {

    final private YoutubeDialog dialog;

    YoutubeCheckListener(YoutubeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SharedPreferences prf =
                dialog.context.getSharedPreferences(
                        dialog.context.getResources().getString(R.string.prf_name), Context.MODE_PRIVATE);
        // commit writes synchronously on the calling thread, unlike apply.
        prf.edit().putBoolean("youtube", isChecked).commit();
    }
}
