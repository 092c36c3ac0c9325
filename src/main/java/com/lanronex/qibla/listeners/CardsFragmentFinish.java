package com.lanronex.qibla.listeners;

/**
 * Callback invoked when the cards fragment finishes.
 */
public interface CardsFragmentFinish {
    /**
     * Takes no arguments, so implementers cannot tell how the fragment finished.
     */
    void onFinishCardsFragment();
}
