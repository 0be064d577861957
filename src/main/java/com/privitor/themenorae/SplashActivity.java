/*
 * Shows a splash screen and, after one second, posts a SplashRunnable. initDatabase prepares the
 * song database and then moves on to MainActivity. onCreate must run first, because it resolves
 * the asset and table names from resources that initDatabase and importAssetData read. The
 * database is reloaded from a Base64-encoded SQL script in assets whenever the saved row count is
 * missing or differs from the song table. After that, favorites are restored from the backup file
 * that MainActivity writes.
 */
package com.privitor.themenorae;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Base64;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.List;

public class SplashActivity extends Activity {
	
	//노래 데이타베이스 생성 및 내부 노래목록 파일 읽어와 적재
	final void initDatabase() {
		try {
			SharedPreferences prf = getSharedPreferences(getResources().getString(R.string.prf_name), MODE_PRIVATE);
			SongDatabase database = new SongDatabase(this);
			
			int resultCount = database.countRows(songTable, "");
			
			// The import runs on the first run, when no count was saved, or when the saved count
			// no longer matches the table. For example, a saved count of 1200 with a table that
			// now holds 0 rows triggers a reimport.
			if(prf.getBoolean("first_execute", true) || prf.getInt("data_cnt", 0) == 0 || prf.getInt("data_cnt", 0) != resultCount) {
				importAssetData();
				prf.edit().putBoolean("first_execute", false).commit();
				// The count is read again after the import, so later starts compare against the
				// reloaded table.
				prf.edit().putInt("data_cnt", database.countRows(songTable, "")).commit();
			}
			
			//즐겨찾기 복구 - 외부저장소 사용 가능한 경우
			if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				//SD카드의 지정된 디렉토리 가져오기
				File backupDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + getResources().getString(R.string.dev_corp) + File.separator + getResources().getString(R.string.app_path) + File.separator + getResources().getString(R.string.backup_path));
				
				//디렉토리 미존재시 생성
				if(!backupDir.exists()) backupDir.mkdirs();
				
				//즐겨찾기 백업 파일 쓰기
				File file = new File(backupDir + File.separator + getResources().getString(R.string.backup_file));
				// A missing backup file is created empty, so nothing is restored on this start.
				if(!file.exists()) {
					FileWriter fw = new FileWriter(file);
					fw.write("");
					fw.flush();
					fw.close();
				} else {
					//백업된 즐겨찾기를 읽어와 DB에 즐겨찾기 복구
					try {
						BufferedReader reader = new BufferedReader(new FileReader(file));
						
						while(true) {
							String sid = reader.readLine();
							if(sid == null) break;
							
							// Each line is treated as one sid, and sqlEscapeString quotes it.
							// Restoring only sets tm_fav to 1, so songs that are not listed keep
							// whatever flag the table already holds.
							database.updateRows(getResources().getString(R.string.tbl_song), new String[] {"tm_fav"}, new String[] {"1"}, "sid=" + DatabaseUtils.sqlEscapeString(sid), null);
						}
						
						reader.close();
					} catch(IOException e) { e.printStackTrace(); }
				}
			}
			
			database.close();
		} catch(Exception e) {
			e.printStackTrace();
		} finally {
			// These steps sit in finally, so the app moves on to MainActivity even when setup
			// throws.
			Intent intent = new Intent(this, MainActivity.class);
			startActivity(intent);
			finish();
		}
	}
	
	//데이타베이스 파일이 asset폴더에 존재하는 지 검사
	private boolean assetExists(String dbName) {
        List<String> assets = null;
        AssetManager assetManager = getAssets();
        try {
            //루트 경로 asset 파일 리스트를 가져옴
            assets = Arrays.asList(assetManager.list(""));
        } catch(IOException e){
            e.printStackTrace();
        }
        // Only file names in the asset root are checked, and they must match exactly.
        return assets.contains(dbName);
    }
	
	private String dbName;
	private String tagsTable;
	private String tagsDataTable;
	private String songTable;
	
	private void importAssetData() {
		try {
			//asset에 데이터베이스 파일이 존재하는 경우
			if(assetExists(dbName)) {
				StringBuilder build = new StringBuilder();
				InputStream is = getAssets().open(dbName);
				if(is != null) {
					SongDatabase database = new SongDatabase(this);
					// All three tables are emptied before the script runs. Any tag rows the user
					// created are gone after a reimport unless the script recreates them.
					database.deleteRows(songTable, null, null);
					database.deleteRows(tagsTable, null, null);
					database.deleteRows(tagsDataTable, null, null);
					
					// Lines are joined with no separator before decoding, so any line breaks in
					// the asset are dropped from the Base64 text.
					BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
					
					while(true) {
						String line = reader.readLine();
						if(line == null) break;
						
						build.append(line);
					}
					
					is.close();
					reader.close();
					
					byte[] decoded = Base64.decode(build.toString(), Base64.NO_WRAP);  
					// The decoded text is an SQL script with one statement per line. The
					// statements are run in order below.
					String query = new String(decoded, "UTF-8");
					
					is = new ByteArrayInputStream(query.getBytes());
					
					reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
					// All statements run inside one transaction, which is committed once after the
					// last line.
					database.beginTransaction();
					
					while(true) {
						query = reader.readLine();
						if(query == null) break;
						
						database.execute(query);
					}
					
					database.commitTransaction();
					
					is.close();
					reader.close();
					database.close();					
				} else {
					Toast.makeText(getApplication(), getResources().getString(R.string.msg1), Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(getApplication(), getResources().getString(R.string.msg1), Toast.LENGTH_SHORT).show();
			}
		} catch(IOException e) {
			e.printStackTrace();
		}
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_activity);
        
        // These names must be set before initDatabase or importAssetData runs.
        dbName = getResources().getString(R.string.db_data);
        tagsTable = getResources().getString(R.string.tbl_tags);
        tagsDataTable = getResources().getString(R.string.tbl_tags_data);
        songTable = getResources().getString(R.string.tbl_song); 
        
        //네비게이팅 핸들러 호출
        Handler navHandler = new Handler();
        // The Handler is created on the main thread, so SplashRunnable runs there about 1000 ms
        // later.
        navHandler.postDelayed(new SplashRunnable(this), 1000);
     }
}
