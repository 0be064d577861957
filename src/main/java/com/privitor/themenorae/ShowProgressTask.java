/*
 * Makes the fragment's progress bar visible if it is not already shown; loadPage posts it to the
 * UI thread before each load.
 */
package com.privitor.themenorae;

import android.view.View;

class ShowProgressTask implements Runnable{
	
	final TagSearchFragment fragment;
	
	ShowProgressTask(TagSearchFragment fragment){
		
		this.fragment=fragment;
	}
	
	@Override
	public void run() {
		if (!fragment.progressBar.isShown()) {
			fragment.progressBar.setVisibility(View.VISIBLE);

		}

	}

}
