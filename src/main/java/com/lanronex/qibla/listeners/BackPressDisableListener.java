/*
 * Callback that passes one boolean status to its implementer through onChangeBackPressStatus.
 */
package com.lanronex.qibla.listeners;

public interface BackPressDisableListener {
    void onChangeBackPressStatus(boolean status);
}
