package com.fenvoro.chestnut.model;

/**
 * A native ad handed to the start page; this build shows none.
 */
public class PuffinFbNativeAd {
}
