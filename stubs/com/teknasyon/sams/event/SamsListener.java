// Stands in for Teknasyon Sams' SamsListener: default methods that register and unregister the listener with Sams.
package com.teknasyon.sams.event;

import com.teknasyon.sams.Sams;

import java.util.HashMap;

public interface SamsListener {

    default void onSamsResult(HashMap<String, String> response) {
    }

    default void onSamsError(String message) {
    }

    default void registerSamsListener() {
        Sams.addListener(this);
    }

    default void unRegisterSamsListener() {
        Sams.removeListener(this);
    }
}
