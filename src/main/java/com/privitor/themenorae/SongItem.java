/*
 * Plain value holder for one song row. The constructor takes all six values and only getters
 * follow, so adapters and listeners can read rows through this class but not change them.
 */
package com.privitor.themenorae;

/**
 * One song row of a song list, with singer and title already decoded.
 */
public class SongItem {

    /**
     * sid is the key the tests use to find the row again in tbl_song.
     */
    private String sid;
    private String numK;
    private String numT;
    private String singer;
    private String title;
    private boolean favorite;

    public SongItem(String sid, String numK, String numT, String singer, String title, boolean favorite) {
        this.sid = sid;
        this.numK = numK;
        this.numT = numT;
        this.singer = singer;
        this.title = title;
        this.favorite = favorite;
    }

    public String getSid() {
        return sid;
    }

    public String getNumK() {
        return numK;
    }

    public String getNumT() {
        return numT;
    }

    public String getSinger() {
        return singer;
    }

    public String getTitle() {
        return title;
    }

    public boolean isFavorite() {
        return favorite;
    }
}
