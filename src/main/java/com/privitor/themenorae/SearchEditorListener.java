/*
 * Runs the search when the keyboard's Search action fires: it loads songs with the base filter
 * joined to the current search filter, then hides the soft keyboard. Other actions are left
 * unhandled.
 */
package com.privitor.themenorae;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

class SearchEditorListener implements TextView.OnEditorActionListener {

    final private MyFavoriteFragment fragment;

    SearchEditorListener(MyFavoriteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {

            // searchFilter is empty or begins with " AND", so the joined text stays one clause.
            fragment.loadSongs(fragment.baseFilter + fragment.searchFilter);

            // hide input-method keyboard
            View view = fragment.getActivity().getCurrentFocus();
            // With no focused view there is no window token to hide the keyboard from.
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) fragment.getActivity()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
            return true;
        }
        return false;
    }
}
