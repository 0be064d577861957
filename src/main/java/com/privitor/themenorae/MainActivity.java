/*
 * Hosts the main screen: a radio group of tab buttons, a title bar, an ad banner and a fragment
 * container. Checking a tab makes TabCheckListener call showTab with an index from 0 to 6, and
 * showTab swaps either the favorites fragment or a tag-search fragment into the container. On a
 * back press, the favorite song ids are written to a text file on external storage, one per line,
 * before an exit dialog opens. SplashActivity builds the same file path from the same resources
 * and reads the file back.
 */
package com.privitor.themenorae;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class MainActivity extends FragmentActivity {

	private RadioGroup tabGroup;
	private RadioGroup.OnCheckedChangeListener tabListener = new TabCheckListener(this);
	
	/**
	 * Reads the sid of every song with tm_fav=1, ordered by singer_idx, and joins them, each
	 * followed by a newline. The result then replaces the backup file. When external storage is
	 * not mounted, nothing is written. With no favorites, the file is overwritten with an empty
	 * string.
	 */
	private void saveFavorites() {
		//백업할 즐겨찾기 가져오기
		try {
			SongDatabase db = new SongDatabase(this);
			Cursor result = db.queryRows(getResources().getString(R.string.tbl_song), new String[] {
				"sid"
			}, "tm_fav=1", null, null, "singer_idx ASC");
			
			String backupData = "";
			
			if(result != null && result.getCount() > 0) {
				while(result.moveToNext()) {
					backupData += result.getString(0) + "\n";
				}
			}
			if(result != null) result.close();
			// The database is closed before any file work starts, so only the file steps below can
			// raise the caught IOException.
			db.close();
			
			//즐겨찾기 백업 - 외부저장소 사용 가능한 경우
			if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				//SD카드의 지정된 디렉토리 가져오기
				File backupDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + getResources().getString(R.string.dev_corp) + File.separator + getResources().getString(R.string.app_path) + File.separator + getResources().getString(R.string.backup_path));
				
				//디렉토리 미존재시 생성
				if(!backupDir.exists()) backupDir.mkdirs();
				
				//백업파일 쓰기
				File file = new File(backupDir + File.separator + getResources().getString(R.string.backup_file));
				// FileWriter truncates any older backup, so the file holds only the current
				// favorites.
				FileWriter fw = new FileWriter(file);
				fw.write(backupData);
				fw.flush();
				fw.close();
			}
		} catch(IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Index 0 shows favorites. Indexes 1 to 6 each build a TagSearchFragment from a column prefix
	 * such as "tm_genre = " and that column's string array of tag values. An index outside 0 to 6
	 * matches no case and keeps the defaults: a new favorites fragment and an empty title.
	 */
	public void showTab(int tabIndex) {
		Fragment tabView = new MyFavoriteFragment();
		String tabTitle = "";
		String[] tags;
		switch(tabIndex) {
			case 0:
				tabView = new MyFavoriteFragment();
				tabTitle = getResources().getString(R.string.c_m1);
			break;
			case 1:
				tags = getResources().getStringArray(R.array.tm_genre);
				tabView = new TagSearchFragment("tm_genre = ", tags);
				tabTitle = getResources().getString(R.string.c_m2);
			break;
			case 2:
				tags = getResources().getStringArray(R.array.tm_age);
				tabView = new TagSearchFragment("tm_age = ", tags);
				tabTitle = getResources().getString(R.string.c_m3);
			break;			
			case 3:
				tags = getResources().getStringArray(R.array.tm_year);
				tabView = new TagSearchFragment("tm_year = ", tags);
				tabTitle = getResources().getString(R.string.c_m4);
			break;
			case 4:
				tags = getResources().getStringArray(R.array.tm_feel);
				tabView = new TagSearchFragment("tm_feel = ", tags);
				tabTitle = getResources().getString(R.string.c_m5);
			break;
			case 5:
				tags = getResources().getStringArray(R.array.tm_season);
				tabView = new TagSearchFragment("tm_season = ", tags);
				tabTitle = getResources().getString(R.string.c_m6);
			break;
			case 6:
				tags = getResources().getStringArray(R.array.tm_event);
				tabView = new TagSearchFragment("tm_event = ", tags);
				tabTitle = getResources().getString(R.string.c_m7);
			break;
		}
		
		// titleView must already be bound. onCreate assigns it before making its own showTab(0)
		// call.
		titleView.setText(tabTitle);
		
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		// replace drops the fragment currently in the container, so each tab switch builds a new
		// fragment that loads its data again.
		ft.replace(R.id.ui_frag_container, tabView);
		ft.commit();
	}
	
	private TextView titleView;
	
	@Override
	public void onBackPressed() {
		// Favorites are saved on every back press, before the exit dialog opens, whether or not
		// the user then exits.
		saveFavorites();
		
		ExitDialog exitDialog = new ExitDialog(this);
		exitDialog.show();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_activity);
		
		tabGroup = (RadioGroup)findViewById(R.id.ui_rbtn_grp);
		tabGroup.setOnCheckedChangeListener(tabListener);
		
		titleView = (TextView)findViewById(R.id.ui_txt_top);
		
		AdView mAdView = (AdView)findViewById(R.id.ui_adview);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
		
		// The first tab is shown directly without changing the radio group's checked state, so
		// TabCheckListener does not fire for it.
		showTab(0);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
			case R.id.action_settings:
				AppInfoDialog appInfo = new AppInfoDialog(this);
				appInfo.show();
				
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}
}
