/*
 * Handles a tag button click by highlighting that button among its siblings, making its index the
 * page, clearing the filter and search text, and loading that page with no filter clause.
 */
package com.privitor.themenorae;

import android.view.View;
import android.widget.Button;

import java.util.ArrayList;

//listener for tag buttons

class TagPageClickListener implements View.OnClickListener{

	private final ArrayList tagList;
	private final Button button;
	private final int index;

	final TagSearchFragment fragment;
	
	TagPageClickListener(TagSearchFragment fragment, ArrayList tagList, Button button, int index){

		this.fragment=fragment;
		this.tagList=tagList;
		this.button=button;
		this.index=index;
	}

	@Override
	public void onClick(View v) {
		fragment.highlightSelected(tagList, button);
		fragment.page = index;
		fragment.filterClause = "";
		fragment.searchBox.setText("");
		fragment.loadPage(fragment.queryPrefix+String.valueOf(index));
	}

}
