/*
 * Callback that requests a dialog of an InAppPurchaseHelper.DialogType with an integer parameter.
 */
package com.lanronex.qibla.listeners;

import com.lanronex.qibla.helper.InAppPurchaseHelper;

public interface PurchaseDialogListener {
    void show(InAppPurchaseHelper.DialogType type, int param);
}
