/*
 * Loads the songs matching a condition on a background thread and hands them to a callback on the
 * main thread. doInBackground passes its first argument as the where clause to querySongs.
 * querySongs fills songItems with decoded SongItem objects and indexItems with one entry per run
 * of equal first characters of singer_idx. onPostExecute then calls callback.onSongsLoaded with
 * both lists. callback must be set before execute, because deliverResult calls it without a null
 * check.
 */
package com.privitor.themenorae;

import android.database.Cursor;
import android.os.AsyncTask;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

//노래목록 비동기 호출
class SongLoadTask extends AsyncTask<String, Void, Integer> {
	final TagSearchFragment fragment;
	
	public SongsLoadedListener callback = null;
	private List indexItems = new ArrayList();
	private List songItems = new ArrayList();
	
	protected Integer querySongs(String... where) {
		SongDatabase db = new SongDatabase(fragment.context);
		// Singer and title are stored Base64-encoded and are decoded below. Rows come back sorted
		// by singer_idx, and the index grouping depends on that order.
		Cursor result = db.queryRows("tbl_song", new String[] {"sid", "singer", "title", "num_k", "num_t", "singer_idx", "tm_fav"}, where[0], null, null, "singer_idx ASC");
		if(result != null) {
			if(result.getCount() > 0) {
				try {
					indexItems.clear();
					songItems.clear();
					
					int n = 0;
					while(result.moveToNext()) {
						String singer = new String(Base64.decode(result.getString(1), Base64.NO_WRAP), "UTF-8");
						String title = new String(Base64.decode(result.getString(2), Base64.NO_WRAP), "UTF-8");
						boolean tm_fav = result.getString(6).equals("1");
						
						String index = result.getString(5).substring(0, 1);
						HashMap<String, String> entry = new HashMap<String, String>();
						// The first row always opens an index entry at position 0.
						if(n == 0) {
							entry.put("index", index);
							entry.put("pos", String.valueOf(n));
							indexItems.add(entry);
						} else if(n > 0) {
							int size = indexItems.size();
							boolean addIndex = false;
							//마지막 색인과 다른 경우에만 새 색인 추가
							for(int i = 0; i < size; i++) {
								// Each pass overwrites addIndex, so only the last index entry counts.
								// Because rows are sorted, singer_idx "A1","A2","B1" gives
								// {A,0},{B,2}.
								addIndex = !((String)((HashMap)indexItems.get(i)).get("index")).equals(index);
							}
							if(addIndex) {
								entry.put("index", index);
								entry.put("pos", String.valueOf(n));
								indexItems.add(entry);
							}
						}
						// Songs are added in cursor order, so each index entry's "pos" is that
						// song's row in songItems and in any list built from it.
						songItems.add(new SongItem(result.getString(0), result.getString(3), result.getString(4), singer, title, tm_fav));
						
						n++;
					}
				} catch (UnsupportedEncodingException e) { e.printStackTrace(); }
			}
			result.close();
		}
		db.close();
		
		// The method returns 0 even when the query finds no rows, so deliverResult always calls
		// back. With no rows, the lists are not cleared and are passed on as they were.
		return 0;
	}

	protected void deliverResult(Integer result) {
		if(result == 0) callback.onSongsLoaded(result, songItems, indexItems);
	}
	
	@Override
	protected Integer doInBackground(String... where) {
		return querySongs(where);
	}
	
	@Override
	protected void onPostExecute(Integer result) {
		deliverResult(result);
	}
	
	SongLoadTask(TagSearchFragment fragment) {
		super();
		this.fragment = fragment;
	}
}
