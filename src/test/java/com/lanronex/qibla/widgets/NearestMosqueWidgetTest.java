/*
 * Saves a place, places the nearest-mosque widget and waits for its mosque name to be filled in
 * before checking the name and the premium overlay.
 */
package com.lanronex.qibla.widgets;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.view.View;

import com.lanronex.qibla.AppTestRunner;
import com.lanronex.qibla.ReplacementServerRule;
import com.lanronex.qibla.R;
import com.lanronex.qibla.widgets.providers.NearestMosqueWidgetProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The nearest-mosque widget added after a place was saved: it asks the mosque host (replacement server) and shows the nearest. */
@RunWith(AppTestRunner.class)
public class NearestMosqueWidgetTest {

    @Rule
    public final ReplacementServerRule replacement = new ReplacementServerRule();

    @Test
    public void showsTheNearestMosqueTheAppFound() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Saves the coordinates (30.0459, 31.2625) before placing, so they are stored when the
        // provider's first update runs.
        HomeScreenWidgetsTest.savePlace();
        HomeScreenWidgetsTest.place(NearestMosqueWidgetProvider.class, R.layout.widget_nearestmosque);

        int id = AppWidgetManager.getInstance(app).getAppWidgetIds(new ComponentName(app, NearestMosqueWidgetProvider.class))[0];
        View widget = shadowOf(AppWidgetManager.getInstance(app)).getViewFor(id);
        // An empty name means the answer has not arrived yet. Each round sleeps 100 ms so work off
        // the main thread can finish, idles the looper to run what it posted, and re-reads the
        // view in case an update replaced it. After 100 rounds, about 10 seconds, the loop ends
        // and the assertion below fails on the empty name.
        for (int i = 0; i < 100 && HomeScreenWidgetsTest.text(widget, R.id.w_nearestmosque_name).isEmpty(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            widget = shadowOf(AppWidgetManager.getInstance(app)).getViewFor(id);
        }
        assertEquals("Al-Azhar Mosque", HomeScreenWidgetsTest.text(widget, R.id.w_nearestmosque_name));
        HomeScreenWidgetsTest.assertUnpaidOverlay(widget);
    }
}
