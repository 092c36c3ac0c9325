/*
 * Callback interface that hands a found Location to its implementer.
 */
package com.lanronex.qibla.listeners;

import android.location.Location;

public interface LocationFoundListener {

    void LocationFound(Location location);
}
