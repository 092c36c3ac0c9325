/*
 * Listener handed the View whose content the implementer shares.
 */
package com.lanronex.qibla.messageeditor.interfaces;

import android.view.View;

public interface ShareImageListener {

    void share(View view);

}
