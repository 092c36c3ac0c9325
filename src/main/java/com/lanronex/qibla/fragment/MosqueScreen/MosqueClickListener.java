/*
 * Callbacks the mosque list uses to report a card tap with its map marker, and a back tap.
 */
package com.lanronex.qibla.fragment.MosqueScreen;

import com.google.android.gms.maps.model.Marker;

public interface MosqueClickListener {
    void onMosqueClick(Marker marker);
    void onBackClick();
}
