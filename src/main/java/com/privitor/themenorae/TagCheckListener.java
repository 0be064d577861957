/*
 * Mirrors one MoveFavDialog checkbox into the dialog's checkedTags map. It stores 1 when the box
 * is checked and 0 when it is unchecked, under the Base64 tag name the listener was built with.
 */
package com.privitor.themenorae;

import android.widget.CompoundButton;

class TagCheckListener implements CompoundButton.OnCheckedChangeListener {
	final MoveFavDialog owner;
	private final String tagName;
	
	TagCheckListener(MoveFavDialog owner, String tagName) {
		this.owner = owner;
		this.tagName = tagName;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if(isChecked) owner.checkedTags.put(tagName, 1);
		else owner.checkedTags.put(tagName, 0);
	}
}
