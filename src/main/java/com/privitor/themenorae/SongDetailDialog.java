/*
 * Shows one song's singer, title and both numbers, plus a list of the same singer's other songs.
 * onCreate fills the views, wires the play button to DetailPlayListener, which reads context,
 * singer and title from this dialog, and then loads the list. The load finds tbl_song rows whose
 * stored singer equals the Base64 form of this singer, leaving out this sid. It shows their
 * decoded titles, sorted by title_idx, through a SongResultAdapter.
 */
package com.privitor.themenorae;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Base64;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class SongDetailDialog extends Dialog {

	/**
	 * Package-visible so DetailPlayListener can read them.
	 */
	Context context;
	String singer;
	String title;
	private String sid;
	private String numKy;
	private String numTj;
	private ImageButton playButton;
	private TextView singerView;
	private TextView titleView;
	private TextView numKyView;
	private TextView numTjView;
	private ListView songList;
	/**
	 * Raw list of SongSearchItem, left null when the singer has no other songs.
	 */
	private List results;
	
	public SongDetailDialog(Context context, String sid, String numKy, String numTj,
			String singer, String title) {
		super(context);
		this.context = context;
		this.sid = sid;
		this.numKy = numKy;
		this.numTj = numTj;
		this.singer = singer;
		this.title = title;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.detail_dialog);
		
		songList = (ListView)findViewById(R.id.ui_lv_songs_list);
		singerView = (TextView)findViewById(R.id.ui_txt_singer2);
		singerView.setText(singer);
		titleView = (TextView)findViewById(R.id.ui_txt_title2);
		titleView.setText(title);
		
		numKyView = (TextView)findViewById(R.id.ui_txt_num_ky2);
		numKyView.setText(numKy);
		numTjView = (TextView)findViewById(R.id.ui_txt_num_tj2);
		numTjView.setText(numTj);
		
		playButton = (ImageButton)findViewById(R.id.ui_ibtn_play);
		playButton.setOnClickListener(new DetailPlayListener(this));
		
		loadSongsBySinger();
	}
	
	private void loadSongsBySinger() {
		SongDatabase db = null;
		Cursor c = null;
		
		try {
			// Singer and title columns are stored Base64-encoded
			byte[] encodedSinger = Base64.encode(singer.getBytes(), Base64.NO_WRAP);
            String strSinger = new String(encodedSinger, "UTF-8");
			
			db = new SongDatabase(context);
			c = db.queryRows("tbl_song", new String[] { "title", "num_k", "num_t" },
					"singer = ? AND sid != ?", new String[] { strSinger, sid }, null, "title_idx ASC");
			// With no matching rows the adapter is never set and the list stays empty.
			if(c != null && c.getCount() > 0) {
				results = new ArrayList();
				while (c.moveToNext()) {
                    // Each title is Base64-decoded and read as UTF-8, while the two numbers are
                    // used as stored.
                    byte[] decodedTitle = Base64.decode(c.getString(0), Base64.NO_WRAP);
                    String strTitle = new String(decodedTitle, "UTF-8");
					// Every item gets this dialog's singer, since every row matched it.
					results.add(new SongSearchItem(singer, strTitle, c.getString(1), c.getString(2)));
				}
				
				SongResultAdapter adapter = new SongResultAdapter(context, results);
				adapter.notifyDataSetChanged();
				songList.setAdapter(adapter);
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} finally {
			// The finally block closes the cursor and connection even when decoding throws.
			if(c != null) c.close();
			if(db != null) db.close();
		}
	}
	
}
