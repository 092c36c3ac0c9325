package com.lanronex.qibla.listeners;

/**
 * Shows (true) or hides (false) the bottom container.
 */
public interface HideBottomContainerListener {
    void onShowStatus(boolean status);
}
