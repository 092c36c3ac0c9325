/*
 * Receives the profile map on success or an error message.
 */
package com.lanronex.qibla.helper;

import java.util.Map;

public interface FacebookCallBack{
    public void callback( Map<String, String> response);
    public void error(String errorMessage);
}
