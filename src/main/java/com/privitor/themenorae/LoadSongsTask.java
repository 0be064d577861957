/*
 * Loads songs off the UI thread and builds two lists: SongItem rows in singer_idx order, and index
 * entries marking where each first letter begins. doInBackground runs the query with the filter
 * passed to execute, and onPostExecute hands both lists to the listener on the UI thread. The
 * lists are fields, and AsyncTask permits one execute per instance, so each load needs a new task.
 */
package com.privitor.themenorae;

import android.database.Cursor;
import android.os.AsyncTask;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class LoadSongsTask extends AsyncTask<String, Integer, Integer> {

    /**
     * Each index entry maps "index" to the first character of singer_idx and "pos" to its starting
     * row as a string.
     */
    private List indexItems = new ArrayList();
    private List songItems = new ArrayList();
    final private MyFavoriteFragment fragment;

    /**
     * Receives the loaded songs and index items.
     */
    public SongsLoadedListener listener = null;

    LoadSongsTask(MyFavoriteFragment fragment) {
        super();
        this.fragment = fragment;
    }

    /**
     * filter[0] is a WHERE clause without the keyword, e.g. "tm_fav=1"; singer and title arrive as
     * Base64 of UTF-8 text.
     */
    protected Integer queryTracks(String ...filter) {

        SongDatabase db = new SongDatabase(fragment.context);
        Cursor c = db.queryRows("tbl_song",
                new String[] { "sid", "singer", "title",
                        "num_k", "num_t", "singer_idx", "tm_fav" },
                filter[0], null, null, "singer_idx ASC");

        int n = 0;

        if (c != null) {
            if (c.getCount() > 0) {

                try {
                    indexItems.clear();
                    songItems.clear();

                    while (c.moveToNext()) {

                        // convert encoded value to original string
                        byte[] data = Base64.decode(c.getString(1), Base64.NO_WRAP);
                        String singer = new String(data, "UTF-8");
                        data = Base64.decode(c.getString(2), Base64.NO_WRAP);
                        String title = new String(data, "UTF-8");

                        // the first char of singer-index is chosen
                        String idxstr = c.getString(5);

                        // favorite flag
                        boolean favorite = c.getString(6).equals("1");

                        // singer_idx must not be empty, since substring(0, 1) throws on an empty
                        // string.
                        String idx = idxstr.substring(0, 1);
                        HashMap hashmap = new HashMap();

                        if (n == 0) {

                            hashmap.put("index", idx);
                            hashmap.put("pos", String.valueOf(n));
                            indexItems.add(hashmap);

                        } else if (n > 0) {
                            int size = indexItems.size();
                            boolean addIndex = false;

                            // After the loop addIndex reflects only the last entry, so a section
                            // starts whenever the key differs from the most recent one; rows A, A,
                            // B give entries A at 0 and B at 2.
                            for (int k = 0; k < size; k++) {
                                String s = (String) ((HashMap) indexItems.get(k)).get("index");
                                addIndex = !s.equals(idx);
                            }

                            if (addIndex) {
                                hashmap.put("index", idx);
                                hashmap.put("pos", String.valueOf(n));
                                indexItems.add(hashmap);
                            }
                        }

                        SongItem s = new SongItem(
                                c.getString(0), // sid
                                c.getString(3), // num_k
                                c.getString(4), // num_t
                                singer, title, favorite);
                        songItems.add(s);

                        n++;
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            c.close();
        }

        db.close();

        // Always 0, so the listener is called even when nothing matched, and it then gets empty
        // lists.
        return 0;
    }

    protected void onResult(Integer result) {
        if (result == 0) {
            listener.onSongsLoaded(result, songItems, indexItems);
        }
    }

    @Override
    protected Integer doInBackground(String ...filter) {
        return queryTracks(filter);
    }

    @Override
    protected void onPostExecute(Integer result) {
        onResult(result);
    }
}
