/*
 * A mutable holder with public fields. The id and cover setters likewise assign their field and
 * return the stored value, which lets a caller set and read a field in one expression.
 */
package com.lanronex.qibla.widgets.data.model;

/**
 * One shortcut's id, cover and title. setShortcutTitle stores the title.
 */
public class Shortcut {

    public int shortcutID;
    public int shortcutCover;
    public String shortcutTitle;

    public int setShortcutID(int shortcutID) {
        this.shortcutID = shortcutID;
        return this.shortcutID;
    }

    public int setShortcutCover(int shortcutCover) {
        this.shortcutCover = shortcutCover;
        return this.shortcutCover;
    }

    public String setShortcutTitle(String shortcutTitle) {
        this.shortcutTitle = shortcutTitle;
        return this.shortcutTitle;
    }

}
