/*
 * Listener that receives either a device Location or an error message string.
 */
package com.zenviza.location.interfaces;

import android.location.Location;

public interface LocationDetail {
    void detail(Location location);
    void error(String error);

}
