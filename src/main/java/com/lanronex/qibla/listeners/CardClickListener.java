/*
 * Callback for card events: a view click or a menu item selection, each with the card's
 * LinearLayout.
 */
package com.lanronex.qibla.listeners;

import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

public interface CardClickListener {
    void onCardClickListener(View v, LinearLayout cardLayout);

    void onCardMenuClickListener(final MenuItem item, LinearLayout cardLayout);
}
