/*
 * Opens screens through AppHost after a normal start and checks that each shows its content. The
 * screens are the grid of all screens, the other-notification switches, the notification setup
 * rows with a reminder's dialog, and the Qibla screen's two pages with its dial picker. Each
 * screen is asserted resumed before its views are read, and main.onUserInteraction precedes the
 * taps that change saved settings.
 */
package com.lanronex.qibla.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lanronex.qibla.AppTestRunner;
import com.lanronex.qibla.R;
import com.lanronex.qibla.activity.MainActivity;
import com.lanronex.qibla.fragment.ModuleSettingsFragment;
import com.lanronex.qibla.fragment.NotificationSettingScreenFragment;
import com.lanronex.qibla.fragment.OtherFragment;
import com.lanronex.qibla.fragment.OtherNotificationFragment;
import com.lanronex.qibla.fragment.QiblaScreen.QiblaScreenFragment;
import com.lanronex.qibla.helper.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(AppTestRunner.class)
public class QiblaAndOtherScreensTest {

    @Test
    public void allScreensGridListsTheScreens() {
        AppHost.startMain(true);
        // Both the adapter count and the laid-out children must be above zero, so the grid has
        // data and also rows on screen.
        OtherFragment other = AppHost.open(new OtherFragment(), "OTHER_SCREEN");
        assertTrue(other.isResumed());
        RecyclerView grid = other.mView.findViewById(R.id.fragment_other_recylerview);
        assertTrue(grid.getAdapter().getItemCount() > 0);
        assertTrue(grid.getChildCount() > 0);
    }

    @Test
    public void otherNotificationSwitchSavesAfterATouch() {
        MainActivity main = AppHost.startMain(true);
        OtherNotificationFragment screen = AppHost.open(new OtherNotificationFragment(), "Other Notification Settings");
        assertTrue(screen.isResumed());
        LinearLayout rows = screen.mView.findViewById(R.id.otherNotification);
        // The container holds six rows, and row 1 holds the switch tied to QURAN_SETTING.
        assertEquals(6, rows.getChildCount());

        // A touch reaches the resumed screen through MainActivity; only then do switches save.
        main.onUserInteraction();
        SwitchCompat quran = rows.getChildAt(1).findViewById(R.id.settingSwicher);
        // Read with default true, the same default the check after the click uses, so the test
        // holds whatever was stored before.
        boolean before = AppSettings.getInstance(main).getBoolean("QURAN_SETTING", true);
        quran.performClick();
        assertEquals(!before, AppSettings.getInstance(main).getBoolean("QURAN_SETTING", true));

        // Back to it from another screen, it builds its rows again
        AppHost.open(new OtherFragment(), "OTHER_SCREEN");
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();
        assertTrue(screen.isResumed());
        assertEquals(6, ((LinearLayout) screen.mView.findViewById(R.id.otherNotification)).getChildCount());
    }

    @Test
    public void notificationSetupScreenShowsItsRows() {
        MainActivity main = AppHost.startMain(true);
        NotificationSettingScreenFragment screen = AppHost.open(new NotificationSettingScreenFragment(), "NOTIFICATION_SETTINGS");
        assertTrue(screen.isResumed());
        LinearLayout rows = screen.getView().findViewById(R.id.allSettingContainer);
        assertTrue(rows.getChildCount() > 0);

        // a daily reminder switched off and on again in its dialog: all are on, and so is the group's switch
        main.onUserInteraction();
        // Row 1's link title opens a dialog holding that reminder's switch.
        rows.getChildAt(1).findViewById(R.id.settingSwitcherLinkTitle).performClick();
        ShadowLooper.idleMainLooper();
        SwitchCompat quran = ShadowDialog.getLatestDialog().findViewById(R.id.settingSwicher);
        // Two clicks turn the switch off and on again, so it ends as it started: the row's group
        // switch is checked and DUAS_SETTING reads true.
        quran.performClick();
        quran.performClick();
        assertTrue(((SwitchCompat) rows.getChildAt(1).findViewById(R.id.settingSwitcherLink)).isChecked());
        assertTrue(AppSettings.getInstance(main).getBoolean("DUAS_SETTING", true));
    }

    @Test
    public void qiblaScreenShowsTwoTabsAndOpensTheDialPicker() {
        MainActivity main = AppHost.startMain(true);
        QiblaScreenFragment qibla = AppHost.open(new QiblaScreenFragment(), "QIBLA");
        assertTrue(qibla.isResumed());
        ViewPager pager = qibla.mView.findViewById(R.id.container);
        // The qibla screen's ViewPager holds two pages.
        assertEquals(2, pager.getAdapter().getCount());

        // without location permission the compass is the first page and the map the second
        pager.setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        View editDial = qibla.mView.findViewById(R.id.edit_dial);
        // The edit-dial button is gone on page 1 and visible on page 0, where it is then clicked.
        assertEquals(View.GONE, editDial.getVisibility());
        pager.setCurrentItem(0);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, editDial.getVisibility());
        editDial.performClick();
        ShadowLooper.idleMainLooper();
        // The picker is a dialog fragment added under the tag DIAL_STYLE_SCREEN, and its list has
        // one entry for each item of the dial_id array.
        ModuleSettingsFragment picker = (ModuleSettingsFragment) main.getSupportFragmentManager().findFragmentByTag("DIAL_STYLE_SCREEN");
        assertNotNull(picker);
        assertTrue(picker.getDialog().isShowing());
        RecyclerView dials = picker.getView().findViewById(R.id.moduleSettingsAdapter);
        assertEquals(main.getResources().obtainTypedArray(R.array.dial_id).length(), dials.getAdapter().getItemCount());
    }
}
