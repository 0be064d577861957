/*
 * Dialog that lets the user name a new tag, saves it to the tags table and then asks the owning
 * favorites fragment to reload. onCreate must run first, because it resolves the table name from
 * resources and binds the buttons and the text field that submitTag reads. The register button
 * calls submitTag, which checks in this order: the tag cap, empty input, then duplicates. It
 * inserts the row only when all three checks pass.
 */
package com.privitor.themenorae;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;

public class AddTagDialog extends Dialog implements View.OnClickListener {
	private Context context;
	private String tagsTable;

	private EditText tagNameInput;
	
	private Button regButton, cancelButton;
	
	private MyFavoriteFragment listFragment;
	
	//태그 등록 제한개수
	private final int maxTagCount = 5;
	
	final void submitTag() {
		SongDatabase db = new SongDatabase(context);
		try {
			// The empty where clause counts every row in the tags table. With maxTagCount 5, a
			// sixth tag is refused and the dialog closes before the input is even read.
			if(db.countRows(tagsTable, "") >= maxTagCount) {
				Toast.makeText(context, context.getResources().getString(R.string.msg3), Toast.LENGTH_SHORT).show();
				dismiss();
			} else {
				String tagName = tagNameInput.getText().toString().trim();
				// Names are stored as Base64 of their UTF-8 bytes with no line breaks. The
				// duplicate check and the insert both use this encoded form and never the raw
				// text.
				String encTagName = Base64.encodeToString(tagName.getBytes("UTF-8"), Base64.NO_WRAP);
				
				// Input that is only whitespace trims to empty here. The field is cleared and the
				// dialog stays open for another try.
				if(tagName.length() <= 0) {
					tagNameInput.setText("");
					Toast.makeText(context, context.getResources().getString(R.string.msg7), Toast.LENGTH_SHORT).show();
				} else {
					// The condition compares the stored encoded name with this one. A match shows
					// a message and leaves the dialog open so the name can be changed.
					int duplication = db.countRows(tagsTable, " WHERE tname = '" + encTagName + "'");
					if(duplication > 0) {
						Toast.makeText(context, context.getResources().getString(R.string.msg4), Toast.LENGTH_SHORT).show();
					} else {
						// insertRow's long result is narrowed to int. A result of -1 shows the
						// failure message and closes the dialog.
						int result = (int)db.insertRow(tagsTable, new String[] {"tname"}, new String[] {encTagName});
						if(result == -1) {
							Toast.makeText(context, context.getResources().getString(R.string.msg5), Toast.LENGTH_SHORT).show();
							dismiss();
						} else {
							// The fragment reloads before the dialog is dismissed, so its list
							// already holds the new tag when the dialog closes.
							listFragment.reload();
							
							Toast.makeText(context, context.getResources().getString(R.string.msg6), Toast.LENGTH_SHORT).show();
							
							// Hides the keyboard before closing.
							getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
							
							dismiss();
						}
					}
				}
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} finally {
			if(db != null) db.close();
		}
	}
	
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.ui_btn_reg) {
			submitTag();
		} else if(v.getId() == R.id.ui_btn_cancel) {
			dismiss();
		}
	}
	
	public AddTagDialog(Context context, MyFavoriteFragment listFragment) {
		super(context);
		this.context = context;
		this.listFragment = listFragment;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setCanceledOnTouchOutside(false);
		
		setContentView(R.layout.add_tag_dialog);
		
		tagsTable = context.getResources().getString(R.string.tbl_tags);
		
		regButton = (Button)findViewById(R.id.ui_btn_reg);
		regButton.setOnClickListener(this);
		
		cancelButton = (Button)findViewById(R.id.ui_btn_cancel);
		cancelButton.setOnClickListener(this);
		
		tagNameInput = (EditText)findViewById(R.id.ui_etxt_tag_name);
		tagNameInput.setOnEditorActionListener(new AddTagEditorListener(this));
		
		// Opens the keyboard for typing the name.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
	}
}
