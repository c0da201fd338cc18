package com.fenvoro.chestnut.model;

/**
 * A speed-dial entry; this build has none.
 */
public class SpeedDial {
}
