/*
 * Maps each of the seven tab radio buttons to a showTab index, m1 to 0 through m7 to 6, so
 * MainActivity swaps in that tab's fragment. Any other checked id, such as -1 when the group is
 * cleared, is ignored.
 */
package com.privitor.themenorae;

import android.widget.RadioGroup;

class TabCheckListener implements RadioGroup.OnCheckedChangeListener {
	final MainActivity activity;
	
	TabCheckListener(MainActivity activity) { this.activity = activity; }
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch(checkedId) {
			case R.id.ui_rbtn_m1:
				activity.showTab(0);
			break;
			case R.id.ui_rbtn_m2:
				activity.showTab(1);
			break;
			case R.id.ui_rbtn_m3:
				activity.showTab(2);
			break;
			case R.id.ui_rbtn_m4:
				activity.showTab(3);
			break;
			case R.id.ui_rbtn_m5:
				activity.showTab(4);
			break;
			case R.id.ui_rbtn_m6:
				activity.showTab(5);
			break;
			case R.id.ui_rbtn_m7:
				activity.showTab(6);
			break;
		}
	}
}
