/*
 * Dialog that adds one song to any of the user's tags it is not yet under. loadTags runs from
 * onCreate and builds one checkbox per such tag, seeding checkedTags with each encoded name mapped
 * to 0. TagCheckListener switches a name's value between 0 and 1 as its box changes. The OK button
 * inserts a tag-data row for each name mapped to 1, then rebuilds the favorites fragment and
 * scrolls it back to the given position.
 */
package com.privitor.themenorae;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Base64;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;

public class MoveFavDialog extends Dialog implements View.OnClickListener {
	private Context context;
	private String tagsTable, tagsDataTable;
	
	private RadioGroup tagGroup;
	
	/**
	 * Five view ids handed out in order to the boxes loadTags adds: the first box gets tag1, the
	 * second tag2, and so on.
	 */
	private int[] tagCheckIds = new int[] { R.id.tag1, R.id.tag2, R.id.tag3, R.id.tag4, R.id.tag5};
	
	private Button okButton, cancelButton;
	
	private String songId, songTitle, singer;
	
	/**
	 * Keyed by Base64 tag name with value 0 or 1. TagCheckListener writes to it and onClick reads
	 * it.
	 */
	HashMap checkedTags = new HashMap();
	
	private MyFavoriteFragment listFragment;
	/**
	 * Row of the favorites list to scroll back to after that list is rebuilt.
	 */
	private int listPosition = 0;
	
	private void loadTags() {
		// Clearing the group first means a repeated call rebuilds the boxes instead of adding
		// duplicates.
		tagGroup.removeAllViews();
		
		SongDatabase db = new SongDatabase(context);
		
		int recordCount = db.countRows(tagsTable, "");
		Cursor result = db.queryRows(tagsTable, new String[] {"tname"}, null, null, null, null);
		if(recordCount > 0 && result != null) {
			try {
				int loop = 0;
				while(result.moveToNext()) {
					String encTagName = result.getString(0);
					String tagName = new String(Base64.decode(encTagName, Base64.NO_WRAP), "UTF-8");
					
					// A tag gets a box only when no tag-data row already links it to this song.
					// For example, with tags A and B and the song already under A, only B is
					// shown.
					if(db.countRows(tagsDataTable, " WHERE tname='" + encTagName + "' AND tsid=" + songId) == 0) {
						CheckBox checkBox = new CheckBox(context);
						// loop counts only the boxes actually added, so the ids run from tag1
						// upward with no gaps even when tags are skipped.
						checkBox.setId(tagCheckIds[loop]);
						checkBox.setButtonDrawable(R.drawable.chk_selector);
						checkBox.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
						checkBox.setTextColor(0xff898989);
						checkBox.setText(tagName);
						checkBox.setOnCheckedChangeListener(new TagCheckListener(this, encTagName));
						
						RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
						params.setMargins(0, 5, 0, 10);
						checkBox.setLayoutParams(params);
						
						tagGroup.addView(checkBox);
						
						// Every shown tag starts at 0 in the map, so onClick sees it even if its
						// box is never touched.
						checkedTags.put(encTagName, 0);
						
						loop++;
					}
				}
			} catch (UnsupportedEncodingException e) { e.printStackTrace(); }
			result.close();
		}
		
		db.close();
	}
	
	@Override
	public void onClick(View v) {
		//선택한 태그에 적용
		if(v.getId() == R.id.ui_btn_ok) {
			// checkedTags holds only tags that got a box. When none did, pressing OK does nothing
			// and the dialog stays open.
			if(checkedTags.size() > 0) {
				SongDatabase db = new SongDatabase(context);
				
				try {
					int addedCount = 0;
					Iterator it = checkedTags.keySet().iterator();
					while(it.hasNext()) {
						String encTagName = it.next().toString();
						String tagName = new String(Base64.decode(encTagName, Base64.NO_WRAP), "UTF-8");
						
						// Only names mapped to 1 are inserted. Each insert shows its own toast
						// naming the song, the singer and the tag.
						if((int)checkedTags.get(encTagName) == 1) {
							db.insertRow(tagsDataTable, new String[] {"tname", "tsid"}, new String[] {encTagName, songId});
							Toast.makeText(context, songTitle + " - " + singer + "\n[" + tagName + "]" + context.getResources().getString(R.string.msg18), Toast.LENGTH_SHORT).show();
							addedCount++;
						}
					}
					
					// If no box was ticked, a message is shown instead and the dialog stays open.
					if(addedCount > 0) {
						listFragment.resetAndBuild();
						// resetAndBuild runs first, so the scroll applies to the rebuilt list.
						listFragment.scrollTo(listPosition);
						
						dismiss();
					} else Toast.makeText(context, context.getResources().getString(R.string.msg17), Toast.LENGTH_SHORT).show();
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				
				db.close();
			}
		} else if(v.getId() == R.id.ui_btn_cancel) {
			dismiss();
		}
	}
	
	/**
	 * sid is used in the tag-data lookup in loadTags and in the inserted row. title and sname
	 * appear only in the confirmation toasts.
	 */
	public MoveFavDialog(Context context, String sid, String title, String sname, MyFavoriteFragment listFragment, int listPosition) {
		super(context);
		this.context = context;
		songId = sid;
		songTitle = title;
		singer = sname;
		this.listFragment = listFragment;
		this.listPosition = listPosition;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.movefav_dialog);
		
		tagsTable = context.getResources().getString(R.string.tbl_tags);
		tagsDataTable = context.getResources().getString(R.string.tbl_tags_data);
		
		tagGroup = (RadioGroup)findViewById(R.id.ui_rbtn_grp);
		
		okButton = (Button)findViewById(R.id.ui_btn_ok);
		okButton.setOnClickListener(this);
		
		cancelButton = (Button)findViewById(R.id.ui_btn_cancel);
		cancelButton.setOnClickListener(this);
		
		loadTags();
	}
}
