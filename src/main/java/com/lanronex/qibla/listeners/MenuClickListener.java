/*
 * Menu item click callback whose boolean result goes back to its caller.
 */
package com.lanronex.qibla.listeners;

import android.view.MenuItem;

public interface MenuClickListener {
    boolean onMenuItemClick(MenuItem item);
}
