package com.lanronex.qibla.listeners;

import java.util.HashMap;

/**
 * Delivers translated verses for one language as a string-to-string map.
 */
public interface OnCallback {
    void callback(String language, HashMap<String, String> resultsTranslatedVersesHashMap);
}
