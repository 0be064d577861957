/*
 * Holds one row by value, with getters only. Its constructor takes the names before the two
 * numbers, unlike SongItem, so arguments must be passed in that order.
 */
package com.privitor.themenorae;

/**
 * One of the singer's other songs listed in SongDetailDialog.
 */
public class SongSearchItem {

    private String singer;
    private String title;
    private String numK;
    private String numT;

    public SongSearchItem(String singer, String title, String numK, String numT) {
        this.singer = singer;
        this.title = title;
        this.numK = numK;
        this.numT = numT;
    }

    public String getSinger() {
        return singer;
    }

    public String getTitle() {
        return title;
    }

    public String getNumK() {
        return numK;
    }

    public String getNumT() {
        return numT;
    }
}
