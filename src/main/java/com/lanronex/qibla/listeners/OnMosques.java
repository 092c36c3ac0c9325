/*
 * Callback that delivers a JSONObject result to its implementer through results.
 */
package com.lanronex.qibla.listeners;

import org.json.JSONObject;

public interface OnMosques {
    void results(JSONObject jsonObject);
}
