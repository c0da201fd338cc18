package com.fenvoro.chestnut.model;

/**
 * A start-page theme and whether it is the one applied.
 */
public class Theme {
    /**
     * Applied marks the theme in use; every other theme is Default.
     */
    public enum State {
        Default,
        Applied
    }

    public final String id;
    public final String name;
    public final String previewUrl;
    public final State state;

    public Theme(String id, String name, String previewUrl, State state) {
        this.id = id;
        this.name = name;
        this.previewUrl = previewUrl;
        this.state = state;
    }
}
