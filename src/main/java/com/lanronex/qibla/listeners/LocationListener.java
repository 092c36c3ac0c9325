/*
 * Callback for a location lookup that delivers a non-null Location or reports a timeout.
 */
package com.lanronex.qibla.listeners;

import android.location.Location;
import androidx.annotation.NonNull;

public interface LocationListener {

    void onLocationFound(@NonNull Location location);

    void onTimeout();
}
