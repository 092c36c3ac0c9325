/*
 * Click callback that hands over both the clicked ModuleSettings item and a ModuleSettingsAdapter.
 */
package com.lanronex.qibla.listeners;

import com.lanronex.qibla.data.adapter.ModuleSettingsAdapter;
import com.lanronex.qibla.data.model.ModuleSettings;

public interface OnModuleClickListener {
    void clickListener(ModuleSettings moduleSettings, ModuleSettingsAdapter adapter);
}
