package com.fenvoro.chestnut.model;

/**
 * Details of a downloadable theme; this build offers none.
 */
public class ThemeDetail {
}
