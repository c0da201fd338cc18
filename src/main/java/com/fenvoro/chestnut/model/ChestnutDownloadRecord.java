/*
 * Immutable snapshot of one download: each of the ten fields is final and taken unchanged from the
 * constructor. Nothing here works out percent from currentSize and totalSize, so whoever builds a
 * record must keep the three consistent; a later change to the download needs a new record.
 */
package com.fenvoro.chestnut.model;

/**
 * One download as the downloads page reads it; timestamp is in seconds since the epoch.
 */
public class ChestnutDownloadRecord {
    public final long id;
    public final String title;
    public final long timestamp;
    public final String storageType;
    public final String state;
    public final long currentSize;
    public final long totalSize;
    public final float percent;
    public final String error;
    public final String filePath;

    public ChestnutDownloadRecord(long id, String title, long timestamp, String storageType, String state, long currentSize, long totalSize, float percent, String error, String filePath) {
        this.id = id;
        this.title = title;
        this.timestamp = timestamp;
        this.storageType = storageType;
        this.state = state;
        this.currentSize = currentSize;
        this.totalSize = totalSize;
        this.percent = percent;
        this.error = error;
        this.filePath = filePath;
    }
}
