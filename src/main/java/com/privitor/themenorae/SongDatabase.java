/*
 * A thin wrapper over one writable SQLiteDatabase that DatabaseHelper opens in the constructor; a
 * caller creates an instance, runs its queries and calls close. Counting, querying, inserting,
 * updating and deleting take a table name with raw column and value arrays.
 */
package com.privitor.themenorae;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

public class SongDatabase {

    private DatabaseHelper helper = null;
    private SQLiteDatabase db = null;

    public SongDatabase(Context context) {
        helper = new DatabaseHelper(context);
        db = helper.getWritableDatabase();
    }

    public int countRows(String tableName, String whereClause) {
        // whereClause is appended directly, so it must be empty or begin with a space and WHERE,
        // e.g. " WHERE tm_fav=1". The count is narrowed to int.
        String sql = "SELECT COUNT(*) FROM " + tableName + whereClause;
        SQLiteStatement statement = db.compileStatement(sql);
        long count = statement.simpleQueryForLong();
        statement.close();
        return (int) count;
    }

    /**
     * fields and values are paired by index, so values needs at least fields.length entries.
     * Returns the new row id, or -1 if SQLiteDatabase.insert fails.
     */
    public long insertRow(String tableName, String[] fields, String[] values) {
        ContentValues cv = new ContentValues();
        for (int i = 0, count = fields.length; i < count; i++) {
            cv.put(fields[i], values[i]);
        }

        return db.insert(tableName, null, cv);
    }

    /**
     * Always a DISTINCT query with no HAVING or LIMIT; whereClause leaves out the WHERE keyword,
     * unlike countRows.
     */
    public Cursor queryRows(String tableName, String[] projection,
            String whereClause, String[] whereArgs, String groupBy, String sortOrder) {

        boolean distinct = true;
        return db.query(distinct, tableName, projection, whereClause, whereArgs, groupBy,
                null, sortOrder, null);
    }

    /**
     * Closes the database, then the helper; a second call does nothing because isOpen is then
     * false.
     */
    public void close() {
        if (db != null && db.isOpen()) {
            db.close();
            if (helper != null) {
                helper.close();
            }
        }
    }

    public void execute(String sql) {
        db.execSQL(sql);
    }

    public void deleteRows(String tableName, String whereClause, String[] whereArgs) {
        db.delete(tableName, whereClause, whereArgs);
    }

    public void updateRows(String tableName, String[] fields, String[] values,
            String whereClause, String[] whereArgs) {

        ContentValues updateValues = new ContentValues();
        for( int i = 0, count = fields.length; i < count; i++ ) {
            updateValues.put(fields[i], values[i]);
        }
        db.update(tableName, updateValues, whereClause, whereArgs);
    }

    /**
     * Pair with commitTransaction, which marks success before ending, so the changes made in
     * between are committed together.
     */
    public void beginTransaction() {
        db.beginTransaction();
    }

    public void commitTransaction() {
        db.setTransactionSuccessful();
        db.endTransaction();
    }
}
