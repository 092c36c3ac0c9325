/*
 * Shows a dialog that offers manual or automatic location lookup, along with the saved city name
 * or a current-location label. Callers attach click handlers through chainable setters.
 */
package com.lanronex.qibla.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lanronex.qibla.R;
import com.lanronex.qibla.helper.AppSettings;

public class LocationFindDialogView extends Dialog {

    private TextView automaticallyLocation, manuelLocation,fullLocationName;

    public LocationFindDialogView(Context context) {
        super(context);
        init();
    }

    private void init() {
        initViews();
    }

    private void initViews(){
        setContentView(R.layout.view_location_find_dialog);
        manuelLocation = findViewById(R.id.findManuelLocation);
        automaticallyLocation = findViewById(R.id.findAutomaticlyLocation);
        fullLocationName = findViewById(R.id.fullLocationName);
        // Falls back to the current_location string when no saved_city_name is stored; any
        // exception is printed so the dialog still opens.
        try {
            fullLocationName.setText(AppSettings.getInstance(getContext()).getString("saved_city_name", getContext().getString(R.string.current_location)));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Returns this dialog so both listeners can be set in one chain.
     */
    public LocationFindDialogView setManuelLocationListener(View.OnClickListener listener){
        manuelLocation.setOnClickListener(listener);
        return this;
    }

    public LocationFindDialogView setAutomaticallyLocationListener(View.OnClickListener listener){
        automaticallyLocation.setOnClickListener(listener);
        return this;
    }
}
