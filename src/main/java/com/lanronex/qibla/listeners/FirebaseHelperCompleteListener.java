/*
 * Completion callback that reports a single boolean status to helperOnComplete.
 */
package com.lanronex.qibla.listeners;

public interface FirebaseHelperCompleteListener {
    void helperOnComplete(boolean status);
}
