/*
 * Drives the app's alert dialogs under Robolectric. Each test starts MainActivity through AppHost,
 * triggers a dialog, takes the latest one from ShadowDialog, clicks its buttons and checks the
 * outcome. Work that a click queues on the main looper runs only when the looper is idled, so
 * settle() follows each confirm before any result is read. The two dhikr tests share openDhikr,
 * which writes a counter to the database before the detail screen reads it.
 */
package com.lanronex.qibla.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanronex.qibla.AppTestRunner;
import com.lanronex.qibla.R;
import com.lanronex.qibla.activity.MainActivity;
import com.lanronex.qibla.data.db.DBHelper;
import com.lanronex.qibla.data.model.Dhikr;
import com.lanronex.qibla.fragment.DhikrScreen.DhikrDetailFragment;
import com.lanronex.qibla.fragment.ModuleSettingsFragment;
import com.lanronex.qibla.sweetalertdialog.SweetAlertDialog;
import com.lanronex.qibla.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(AppTestRunner.class)
public class DialogsTest {

    /**
     * Runs the main-looper tasks due within one second of simulated time, so dismissals and
     * activity starts posted by a button click take effect before the assertions read them.
     */
    private static void settle() {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @Test
    public void playServicesAlertOffersTheStoreAndCloses() {
        MainActivity main = AppHost.startMain(true);
        // The alert is built and shown during this call, so the latest dialog that ShadowDialog
        // recorded is this alert.
        Utils.googlePlayServicesAlert(main, main);
        SweetAlertDialog alert = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        assertEquals(main.getString(R.string.gps_error_title), ((TextView) alert.findViewById(R.id.sweet_title)).getText().toString());
        assertEquals(main.getString(R.string.gps_error_content), ((TextView) alert.findViewById(R.id.sweet_content)).getText().toString());

        // Confirming must both start a view intent aimed at the Play services package and dismiss
        // the alert, and both are checked only after settling.
        alert.findViewById(R.id.sweet_confirm).performClick();
        settle();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().contains("com.google.android.gms"));
        assertFalse(alert.isShowing());
    }

    /**
     * Inserts a dhikr row and then overwrites its current count, so the detail screen opens on a
     * known count. The id returned by insertDhik links the stored row to the fragment argument.
     */
    private static DhikrDetailFragment openDhikr(MainActivity main, int currentCount) {
        DBHelper db = DBHelper.getInstance(main);
        int id = db.insertDhik(new Dhikr("Subhanallah", 1700000000000L, 33, 12, "Subhanallah", "Glory be to Allah", "سبحان الله"));
        db.updateCurrentCount(currentCount, id);
        return AppHost.open(DhikrDetailFragment.newInstance(id), "DHIKR_DETAIL");
    }

    @Test
    public void dhikrResetAlertResetsTheCounter() {
        MainActivity main = AppHost.startMain(true);
        // A count of 5 is nonzero, so reading "0" afterwards proves that the reset ran rather than
        // that a fresh row was shown.
        DhikrDetailFragment dhikr = openDhikr(main, 5);
        // RoboMenuItem carries only the item id, which is all the bottom-sheet click handler
        // branches on here.
        dhikr.onBottomSheetItemClick(new RoboMenuItem(R.id.menu_reset));
        SweetAlertDialog alert = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        // The reset asks first: a warning alert with a visible cancel button, and only the confirm
        // clears the count.
        assertEquals(SweetAlertDialog.WARNING_TYPE, alert.getAlertType());
        assertEquals(View.VISIBLE, alert.findViewById(R.id.sweet_cancel).getVisibility());

        alert.findViewById(R.id.sweet_confirm).performClick();
        settle();
        assertFalse(alert.isShowing());
        assertEquals("0", ((TextView) dhikr.mView.findViewById(R.id.currentCount)).getText().toString());
    }

    @Test
    public void dhikrButtonPickerListsTheButtonsAndCloses() {
        MainActivity main = AppHost.startMain(true);
        DhikrDetailFragment dhikr = openDhikr(main, 0);
        dhikr.onBottomSheetItemClick(new RoboMenuItem(R.id.menu_dhikr_button));
        // The picker is a dialog fragment added under a tag, and idling lets that fragment
        // transaction commit before it is looked up.
        ShadowLooper.idleMainLooper();
        ModuleSettingsFragment picker = (ModuleSettingsFragment) main.getSupportFragmentManager().findFragmentByTag("DHIKR_BUTTON_SETTINGS");
        assertTrue(picker.getDialog().isShowing());
        RecyclerView buttons = picker.getView().findViewById(R.id.moduleSettingsAdapter);
        // The list must hold exactly one row per entry of the dhikr_button_id resource array.
        assertEquals(main.getResources().obtainTypedArray(R.array.dhikr_button_id).length(), buttons.getAdapter().getItemCount());
        // A refresh of the list binds the rows again, each keeping its one button icon.
        buttons.getAdapter().notifyDataSetChanged();
        ShadowLooper.idleMainLooper();
        assertEquals(1, ((ViewGroup) buttons.getChildAt(0).findViewById(R.id.moduleIsActive)).getChildCount());

        picker.getView().findViewById(R.id.closeDialogBtn).performClick();
        ShadowLooper.idleMainLooper();
        // The dismissal may still be in progress or may be complete when this is checked, so
        // either removing or no longer added counts as closed.
        assertTrue(picker.isRemoving() || !picker.isAdded());
    }
}
