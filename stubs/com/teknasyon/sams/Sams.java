// Stands in for Teknasyon Sams (attribution service, not rebuilt): init reports an error to the registered listeners.
package com.teknasyon.sams;

import android.content.Context;

import com.teknasyon.sams.base.SamsEnvironment;
import com.teknasyon.sams.event.SamsListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps listeners without duplicates; init ignores its arguments and sends each listener one
 * error.
 */
public final class Sams {

    private static final List<SamsListener> LISTENERS = new CopyOnWriteArrayList<>();

    private Sams() {
    }

    public static void init(Context context, String token, SamsEnvironment environment) {
        for (SamsListener listener : LISTENERS) {
            listener.onSamsError("Sams attribution service is not available");
        }
    }

    public static void addListener(SamsListener listener) {
        if (!LISTENERS.contains(listener)) LISTENERS.add(listener);
    }

    public static void removeListener(SamsListener listener) {
        LISTENERS.remove(listener);
    }
}
