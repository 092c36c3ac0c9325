/*
 * Describes one shortcut entry with an int ID, a title, an int cover value, an icon URL, a tag, an
 * indicator flag and a click listener, each behind a plain getter and setter that add no logic.
 */
package com.lanronex.qibla.data.model;

import android.view.View;

//shortcut class for shortcuts.
public class Shortcut {
    private int shortcutID;
    private String shortcutTitle;
    /**
     * The cover is an int while iconUrl is a string, so one entry can carry both values; this
     * class never chooses between them.
     */
    private int shortcutCover;
    private String iconUrl;
    private String shortcutTag;
    private boolean indicator;
    /**
     * Holds the listener by reference, so anything the listener captures stays reachable while
     * this object is reachable; it is null until the setter is called.
     */
    private View.OnClickListener onClickListener;

    public String getShortcutTag() {
        return shortcutTag;
    }

    public void setShortcutTag(String shortcutTag) {
        this.shortcutTag = shortcutTag;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public int getShortcutCover() {
        return shortcutCover;
    }

    public void setShortcutCover(int shortcutCover) {
        this.shortcutCover = shortcutCover;
    }

    public String getShortcutTitle() {
        return shortcutTitle;
    }

    public void setShortcutTitle(String shortcutTitle) {
        this.shortcutTitle = shortcutTitle;
    }

    public int getShortcutID() {
        return shortcutID;
    }

    public void setShortcutID(int shortcutID) {
        this.shortcutID = shortcutID;
    }

    public boolean isIndicator() {
        return indicator;
    }

    public void setIndicator(boolean indicator) {
        this.indicator = indicator;
    }
}
