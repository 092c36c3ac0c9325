package com.lanronex.qibla.listeners;

/**
 * The item arrives as Object, so implementers must cast it themselves.
 */
public interface ShortcutListener {
    void clickItem(int id, Object item);
}
