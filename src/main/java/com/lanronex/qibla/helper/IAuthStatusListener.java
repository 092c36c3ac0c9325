/*
 * Notified with whether the user is logged in after the status changes.
 */
package com.lanronex.qibla.helper;

public interface IAuthStatusListener {
    public void onStatusChanged(boolean isLoggedIn);
}
