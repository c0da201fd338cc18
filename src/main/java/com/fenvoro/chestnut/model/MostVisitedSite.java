package com.fenvoro.chestnut.model;

/**
 * A most-visited site; token is what the start page hands back to blacklist it.
 */
public class MostVisitedSite {
    public final String title;
    public final String url;
    /**
     * Hand this back, not the url, when the start page asks to blacklist the site.
     */
    public final String token;
    public final String thumbnail;

    public MostVisitedSite(String title, String url, String token, String thumbnail) {
        this.title = title;
        this.url = url;
        this.token = token;
        this.thumbnail = thumbnail;
    }
}
