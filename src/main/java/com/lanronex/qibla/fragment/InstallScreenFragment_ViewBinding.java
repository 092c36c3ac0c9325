/*
 * Binds the views of an InstallScreenFragment: a toolbar, an AdhanAlarmTitle text, a row and label
 * for each of six times from Fajr to Isha, the startApplication layout, main, a settings title,
 * and a vibration switch with its container. The constructor resolves each view by id from the
 * root view into the fragment's fields, and unbind clears the same nineteen fields once.
 */
package com.lanronex.qibla.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanronex.qibla.R;

public class InstallScreenFragment_ViewBinding implements Unbinder {
    private InstallScreenFragment target;

    public InstallScreenFragment_ViewBinding(InstallScreenFragment target, View view) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // These ids and field names keep their capitalized form, so the layout ids must match them
        // exactly, including case, for the lookup to find them.
        target.AdhanAlarmTitle = Utils.findRequiredViewAsType(view, R.id.AdhanAlarmTitle, "field 'AdhanAlarmTitle'", TextView.class);
        // Each time of day uses a pair: a TextView label found by its Radio...Text id and a
        // RelativeLayout row found by the bare name. The label is bound first.
        target.RadioFajrText = Utils.findRequiredViewAsType(view, R.id.RadioFajrText, "field 'RadioFajrText'", TextView.class);
        target.Fajr = Utils.findRequiredViewAsType(view, R.id.Fajr, "field 'Fajr'", RelativeLayout.class);
        target.RadioSunriseText = Utils.findRequiredViewAsType(view, R.id.RadioSunriseText, "field 'RadioSunriseText'", TextView.class);
        target.Sunrise = Utils.findRequiredViewAsType(view, R.id.Sunrise, "field 'Sunrise'", RelativeLayout.class);
        target.RadioDhuhrText = Utils.findRequiredViewAsType(view, R.id.RadioDhuhrText, "field 'RadioDhuhrText'", TextView.class);
        target.Dhuhr = Utils.findRequiredViewAsType(view, R.id.Dhuhr, "field 'Dhuhr'", RelativeLayout.class);
        target.RadioAsrText = Utils.findRequiredViewAsType(view, R.id.RadioAsrText, "field 'RadioAsrText'", TextView.class);
        target.Asr = Utils.findRequiredViewAsType(view, R.id.Asr, "field 'Asr'", RelativeLayout.class);
        target.RadioMaghribText = Utils.findRequiredViewAsType(view, R.id.RadioMaghribText, "field 'RadioMaghribText'", TextView.class);
        target.Maghrib = Utils.findRequiredViewAsType(view, R.id.Maghrib, "field 'Maghrib'", RelativeLayout.class);
        target.RadioIshaText = Utils.findRequiredViewAsType(view, R.id.RadioIshaText, "field 'RadioIshaText'", TextView.class);
        target.Isha = Utils.findRequiredViewAsType(view, R.id.Isha, "field 'Isha'", RelativeLayout.class);
        target.startApplication = Utils.findRequiredViewAsType(view, R.id.startApplication, "field 'startApplication'", RelativeLayout.class);
        target.main = Utils.findRequiredViewAsType(view, R.id.main, "field 'main'", LinearLayout.class);
        target.settingOnlyTitle = Utils.findRequiredViewAsType(view, R.id.settingOnlyTitle, "field 'settingOnlyTitle'", TextView.class);
        target.vibrationContainer = Utils.findRequiredViewAsType(view, R.id.vibrationContainer, "field 'vibrationContainer'", LinearLayout.class);
        // vibration is typed as SwitchCompat, so a plain framework Switch in the layout would fail
        // the cast check and throw.
        target.vibration = Utils.findRequiredViewAsType(view, R.id.vibration, "field 'vibration'", SwitchCompat.class);
    }

    @Override
    public void unbind() {
        // unbind mirrors the constructor field for field. The null check on target makes a
        // repeated call throw instead of silently doing nothing.
        InstallScreenFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.toolbar = null;
        target.AdhanAlarmTitle = null;
        target.RadioFajrText = null;
        target.Fajr = null;
        target.RadioSunriseText = null;
        target.Sunrise = null;
        target.RadioDhuhrText = null;
        target.Dhuhr = null;
        target.RadioAsrText = null;
        target.Asr = null;
        target.RadioMaghribText = null;
        target.Maghrib = null;
        target.RadioIshaText = null;
        target.Isha = null;
        target.startApplication = null;
        target.main = null;
        target.settingOnlyTitle = null;
        target.vibrationContainer = null;
        target.vibration = null;
    }
}
