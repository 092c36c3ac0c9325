/*
 * Callback that receives the integer id of a clicked card through clickCard.
 */
package com.lanronex.qibla.listeners;

public interface EsmaCardListener {
    void clickCard(int esmaId);
}
