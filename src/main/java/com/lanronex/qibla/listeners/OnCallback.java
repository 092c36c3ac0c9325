package com.lanronex.qibla.listeners;

import java.util.HashMap;

/**
 * Delivers an event by its key (for example "USER_TOKEN", "deeplink" or "backPress") with its
 * data as a string-to-string map.
 */
public interface OnCallback {
    void callback(String key, HashMap<String, String> data);
}
