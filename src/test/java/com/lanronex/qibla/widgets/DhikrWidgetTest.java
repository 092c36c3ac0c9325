/*
 * Adds a dhikr through the app's add form, then reads the first row of the dhikr widget's list and
 * checks the placed widget's premium overlay. Robolectric runs posted main-looper work only when
 * the looper is idled, so each step that posts work is followed by idleMainLooper before its
 * result is read.
 */
package com.lanronex.qibla.widgets;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RemoteViewsService;

import com.lanronex.qibla.AppTestRunner;
import com.lanronex.qibla.R;
import com.lanronex.qibla.activity.MainActivity;
import com.lanronex.qibla.data.Constants;
import com.lanronex.qibla.enums.AdTriggerType;
import com.lanronex.qibla.fragment.DhikrScreen.DhikrAddFragment;
import com.lanronex.qibla.helper.AppSettings;
import com.lanronex.qibla.widgets.providers.DhikrWidgetProvider;
import com.lanronex.qibla.widgets.services.DhikrRemoteViewsService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The dhikr widget after a dhikr is added with the app's add form; its rows come from its RemoteViewsService. */
@RunWith(AppTestRunner.class)
public class DhikrWidgetTest {

    @Test
    public void listsTheDhikrAddedInTheAppFirst() {
        Application app = RuntimeEnvironment.getApplication();
        HomeScreenWidgetsTest.place(DhikrWidgetProvider.class, R.layout.widget_dhikr);
        Intent rows = new Intent(app, DhikrRemoteViewsService.class);
        Robolectric.setupService(DhikrRemoteViewsService.class).onGetViewFactory(rows);

        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
        AppSettings.getInstance(app).set(Constants.ONBOARDING_SHOWED, true);
        Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLooper.idleMainLooper();
        DhikrAddFragment add = new DhikrAddFragment();
        MainActivity.switchScreen(add, "DHIKR_ADD", AdTriggerType.INTERSTITIAL_DISABLED);
        // Runs the work switchScreen posted, so the fragment gets its view; before that getView()
        // gives null and the casts below would throw.
        ShadowLooper.idleMainLooper();
        ((EditText) add.getView().findViewById(R.id.dhikr_name)).setText("Alhamdulillah");
        ((EditText) add.getView().findViewById(R.id.dhikr_pieces)).setText("33");
        add.getView().findViewById(R.id.dhikr_add_button).performClick();
        ShadowLooper.idleMainLooper();

        // A new factory, made after the add, so its rows come from what is stored now.
        RemoteViewsService.RemoteViewsFactory list = Robolectric.setupService(DhikrRemoteViewsService.class).onGetViewFactory(rows);
        // RemoteViews only describe views; apply inflates them, with the FrameLayout as parent, so
        // the TextView can be read.
        android.view.View first = list.getViewAt(0).apply(app, new FrameLayout(app));
        assertEquals("Alhamdulillah", HomeScreenWidgetsTest.text(first, R.id.w_dhikr_tv_dhikrName));

        // Robolectric gives each test a new application, so the widget placed at the start is this
        // provider's only one.
        int id = AppWidgetManager.getInstance(app).getAppWidgetIds(new ComponentName(app, DhikrWidgetProvider.class))[0];
        // Fetched again, not taken from place, so the overlay check sees the provider's latest
        // update.
        HomeScreenWidgetsTest.assertUnpaidOverlay(shadowOf(AppWidgetManager.getInstance(app)).getViewFor(id));
    }
}
