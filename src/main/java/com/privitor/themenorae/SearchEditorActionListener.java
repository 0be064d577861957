/*
 * Reloads the song list with the fragment's current prefix, page number and filter clause when the
 * keyboard's search action fires, then hides the soft keyboard.
 */
package com.privitor.themenorae;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener{
	
	final TagSearchFragment fragment;
	
	SearchEditorActionListener(TagSearchFragment fragment){
		
		this.fragment=fragment;
		
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId,
			KeyEvent event) {
		
		// Stays false for any other action, which leaves the TextView to handle that action its
		// own way.
		boolean handled = false;
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {

			//reload the list with the current filter
			fragment.loadPage(fragment.queryPrefix+fragment.page+fragment.filterClause);

			//hide keyboard on click
			View view = fragment.getActivity().getCurrentFocus();
			// The keyboard is closed against the focused view's window token, so nothing is hidden
			// when no view has focus.
			if (view != null) {
				InputMethodManager imm = (InputMethodManager)fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
			}

			handled = true;
		}
		return handled;

	}
	
	

}
