/*
 * Callback that receives the integer index of a selected message via OnClickFridayMessage.
 */
package com.lanronex.qibla.listeners;

public interface FridayMessageListener {
    void OnClickFridayMessage(int indexOfMessage);
}
