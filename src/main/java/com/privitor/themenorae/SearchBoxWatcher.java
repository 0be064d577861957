package com.privitor.themenorae;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;

import java.io.UnsupportedEncodingException;

//watcher for searchbox
class SearchBoxWatcher implements TextWatcher {

	final TagSearchFragment fragment;

	//constructor
	SearchBoxWatcher(TagSearchFragment fragment){

		this.fragment=fragment;
	}

	//not used
	@Override
	public void beforeTextChanged(CharSequence s, int start,
			int count, int after) {}

	//not used
	@Override
	public void onTextChanged(CharSequence s, int start,
			int before, int count) {}

	@Override
	public void afterTextChanged(Editable s) {
		if(s.length()>0){
			
			String filterStr = s.toString().trim();

			//variable to hold the encoded filter string
			String encodedFilter = "";
			// Non-blank text only stores the clause; the reload waits for the search action.
			if(filterStr.length()>0){

				//encode filter text as Base64
				try {

					// singer and title are matched against the Base64 text, which holds no quotes,
					// while the _idx columns get the raw text with quotes doubled, e.g. it's
					// becomes it''s.
					encodedFilter = Base64.encodeToString(filterStr.getBytes("UTF-8"), Base64.NO_WRAP);

					//escape quotes for the SQL string literals
					String escapedStr = filterStr.replace("'", "''");
					
					//create filter string
					//WARNING: parameter starts with a whitespace
					fragment.filterClause = " AND (singer LIKE '%"+encodedFilter+"%' OR title LIKE '%"+encodedFilter+"%' OR singer_idx LIKE '%"+escapedStr+"%' OR title_idx LIKE '%"+escapedStr+"%')";

				} catch (UnsupportedEncodingException e) {

					// On failure the previous filterClause is kept.
					e.printStackTrace();
				}

			}else{
				// Whitespace-only text drops the filter and reloads.
				fragment.filterClause="";
				fragment.loadPage(fragment.queryPrefix+fragment.page+fragment.filterClause);
			}
			
		}else{
			
			// Cleared text reloads only while the box has focus.
			if(fragment.searchBox.isFocused()){
				fragment.filterClause="";
				fragment.loadPage(fragment.queryPrefix+fragment.page+fragment.filterClause);
			}
			
		}
	}
}
