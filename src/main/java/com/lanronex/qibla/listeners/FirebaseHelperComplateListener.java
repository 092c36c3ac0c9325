/*
 * Callback reporting whether a Firebase helper task completed.
 */
package com.lanronex.qibla.listeners;

public interface FirebaseHelperComplateListener {
    void helperOnComplate(boolean isComplate);
}
