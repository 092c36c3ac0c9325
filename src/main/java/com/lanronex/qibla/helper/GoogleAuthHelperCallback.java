/*
 * Receives a signed-in Google user's fields as a map, or an error message.
 */
package com.lanronex.qibla.helper;

import java.util.HashMap;

public interface GoogleAuthHelperCallback {
    public void callback(HashMap<String, String> user);
    public void error(String msg);
}
