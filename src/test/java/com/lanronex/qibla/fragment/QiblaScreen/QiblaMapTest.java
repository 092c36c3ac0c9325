package com.lanronex.qibla.fragment.QiblaScreen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.lanronex.qibla.AppTestRunner;
import com.lanronex.qibla.R;
import com.lanronex.qibla.activity.MainActivity;
import com.lanronex.qibla.helper.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(AppTestRunner.class)
public class QiblaMapTest {

    @Test
    public void mapPageFirstWhenOnlineWithLocationAndShowsTheMarkerTooltipOnce() {
        // with location allowed and a network the map page comes first
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        MainActivity main = QiblaCompassTest.startResumed(new Intent().putExtra("screen_status", "qibla"));
        QiblaScreenFragment qibla = (QiblaScreenFragment) main.getSupportFragmentManager().findFragmentById(R.id.screens);
        Fragment first = (Fragment) qibla.binder.container.getAdapter().instantiateItem(qibla.binder.container, 0);
        assertEquals(QiblaOnLocationFragment.class, first.getClass());

        View tooltip = first.getView().findViewById(R.id.tooltipMoveMarker);
        assertEquals(View.VISIBLE, tooltip.getVisibility());
        assertEquals(1, AppSettings.getInstance(main).getInt("qibla_open_count_%s"));
        first.getView().findViewById(R.id.tooltipMoveOkay).performClick();
        assertEquals(View.GONE, tooltip.getVisibility());
        assertEquals(1, AppSettings.getInstance(main).getInt("get_tooltip_%s"));
    }
}
