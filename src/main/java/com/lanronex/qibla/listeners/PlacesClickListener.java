/*
 * Click callback that hands the selected Places object to onPlacesClick.
 */
package com.lanronex.qibla.listeners;

import com.lanronex.qibla.data.model.Places;

public interface PlacesClickListener {
    void onPlacesClick(Places place);
}
