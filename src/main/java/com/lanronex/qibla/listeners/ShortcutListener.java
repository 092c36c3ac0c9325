package com.lanronex.qibla.listeners;

/**
 * The tag arrives as Object, so implementers must cast it themselves.
 */
public interface ShortcutListener {
    void clickItem(int position, Object tag);
}
