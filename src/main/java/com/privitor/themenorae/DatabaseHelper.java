/*
 * Defines the SQLite schema for songs, favorites and tags, and creates it through
 * SQLiteOpenHelper. The database name and version come from string resources. Raising the version
 * resource makes onUpgrade rerun the same create statements, and existing tables and rows are left
 * as they are.
 */
package com.privitor.themenorae;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

	/**
	 * tbl_tags holds one row per tag, and SQLite assigns tno on each insert.
	 */
	private final String createTagsTableSql = "CREATE TABLE IF NOT EXISTS tbl_tags (tno INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ "tname TEXT NOT NULL)";

    /**
     * Every tm_ column defaults to 0 except tm_best, which defaults to 1, and sid alone is the
     * primary key.
     */
    private final String createSongTableSql = "CREATE TABLE IF NOT EXISTS tbl_song (sid\tINTEGER NOT NULL,"
			+ "singer TEXT,title TEXT,num_k TEXT,num_t TEXT,singer_type INTEGER DEFAULT 0,tm_fav INTEGER DEFAULT 0,tm_best INTEGER DEFAULT 1,"
			+ "tm_genre INTEGER DEFAULT 0,tm_age INTEGER DEFAULT 0,tm_year INTEGER DEFAULT 0,tm_feel INTEGER DEFAULT 0,tm_season INTEGER DEFAULT 0,"
			+ "tm_event INTEGER DEFAULT 0,tm_tv INTEGER DEFAULT 0,singer_idx TEXT DEFAULT 0,title_idx TEXT DEFAULT 0,PRIMARY KEY(sid));";

    /**
     * tbl_songs has no primary key, so the same sid can appear in more than one row.
     */
    private final String createSongsTableSql = "CREATE TABLE IF NOT EXISTS tbl_songs (sid INTEGER DEFAULT 0,favorite INTEGER DEFAULT 0);";

    /**
     * Each row pairs a tag name with a song id in tsid, and tsid may be null.
     */
    private final String createTagsDataTableSql = "CREATE TABLE IF NOT EXISTS tbl_tags_data (tno INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ "tname TEXT NOT NULL,tsid TEXT NULL)";

	public DatabaseHelper(Context context) {
		// Integer.parseInt throws NumberFormatException if the version resource is not a whole
		// number.
		super(context, context.getResources().getString(R.string.db_name), null, Integer.parseInt(context.getResources().getString(R.string.db_ver)));
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The four tables have no foreign keys between them, so the order of these statements does
		// not matter.
		db.execSQL(createTagsTableSql);
		db.execSQL(createSongTableSql);
        db.execSQL(createSongsTableSql);
        db.execSQL(createTagsDataTableSql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// All statements use IF NOT EXISTS, so re-running them only adds missing tables
		if (oldVersion < newVersion)
			onCreate(db);
	}

}
