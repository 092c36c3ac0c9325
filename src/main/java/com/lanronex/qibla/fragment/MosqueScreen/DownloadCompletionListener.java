/*
 * Callback that receives the downloaded response text as one string.
 */
package com.lanronex.qibla.fragment.MosqueScreen;

public interface DownloadCompletionListener {
    void onTaskCompleted(String response);
}
