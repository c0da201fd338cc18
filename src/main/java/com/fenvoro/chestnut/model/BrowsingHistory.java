package com.fenvoro.chestnut.model;

/**
 * One visited page of the history list; time is in seconds since the epoch.
 */
public class BrowsingHistory {
    public final int id;
    public final String url;
    public final String title;
    public final String displayTitle;
    /**
     * Seconds, not milliseconds, so multiply by 1000 before making a java.util.Date: 1700000000
     * becomes 1700000000000.
     */
    public final long time;

    public BrowsingHistory(int id, String url, String title, String displayTitle, long time) {
        this.id = id;
        this.url = url;
        this.title = title;
        this.displayTitle = displayTitle;
        this.time = time;
    }
}
