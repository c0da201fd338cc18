/*
 * Immutable bookmark record: all seven fields are final and are copied unchecked from the
 * constructor, so any string can be null as passed and a changed bookmark needs a new node.
 */
package com.fenvoro.chestnut.model;

/**
 * A bookmark or bookmark folder as the start page reads it.
 */
public class BookmarkNode {
    public final int id;
    public final int parentId;
    public final boolean isFolder;
    public final String title;
    public final String url;
    public final String iconUrl;
    public final String description;

    public BookmarkNode(int id, int parentId, boolean isFolder, String title, String url, String iconUrl, String description) {
        this.id = id;
        this.parentId = parentId;
        this.isFolder = isFolder;
        this.title = title;
        this.url = url;
        this.iconUrl = iconUrl;
        this.description = description;
    }
}
