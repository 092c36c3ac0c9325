/*
 * Holds shared helpers for the Dhikr screen tests and a test of editing and deleting. start
 * launches MainActivity with a screen_status extra of dhikr. row, choose and confirm then drive
 * the list, its long-press bottom sheet and the SweetAlertDialog confirmation. The test edits the
 * first seeded dhikr through several rejected saves before a successful one, deletes it from the
 * list, and checks that the add form refuses a count of zero. widgetRefreshes counts
 * DHIKR_LIST_CHANGED broadcasts, so a test can check that exactly one is sent per save.
 */
package com.lanronex.qibla.fragment.DhikrScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lanronex.qibla.AppTestRunner;
import com.lanronex.qibla.R;
import com.lanronex.qibla.activity.MainActivity;
import com.lanronex.qibla.data.Constants;
import com.lanronex.qibla.data.db.DBHelper;
import com.lanronex.qibla.data.model.Dhikr;
import com.lanronex.qibla.helper.AppSettings;
import com.lanronex.qibla.sweetalertdialog.SweetAlertDialog;
import com.lanronex.qibla.widgets.helper.WidgetHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

@RunWith(AppTestRunner.class)
public class DhikrEditTest {

    /** Opens the app through its "dhikr" shortcut. */
    static MainActivity start() {
        Application app = RuntimeEnvironment.getApplication();
        // Permissions are granted on the shadow application before the activity is built, so
        // checks made during its creation already see them.
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.VIBRATE);
        AppSettings.getInstance(app).set(Constants.ONBOARDING_SHOWED, true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("screen_status", "dhikr")).setup().get();
        ShadowLooper.idleMainLooper();
        return main;
    }

    static Fragment top(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.screens);
    }

    /**
     * Searches only the laid-out children of the list's RecyclerView and returns the clickable
     * dhikrListView of the matching row, or null when no attached row has exactly that title.
     */
    static View row(MainActivity main, String title) {
        RecyclerView rows = ((DhikrListFragment) top(main)).binder.recyclerViewDhikr;
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (((TextView) rows.getChildAt(i).findViewById(R.id.dhikrTitle)).getText().toString().equals(title)) return rows.getChildAt(i).findViewById(R.id.dhikrListView);
        }
        return null;
    }

    /** Taps the row titled {@code title} in the open bottom sheet. */
    static void choose(String title) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText collects views showing the title inside the latest dialog's window,
        // and clicking the parent of the first match taps the whole sheet row; a title that is not
        // found throws from get(0).
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
        ((View) found.get(0).getParent()).performClick();
        ShadowLooper.idleMainLooper();
    }

    static long widgetRefreshes() {
        // Robolectric keeps every broadcast sent during the test, so this total only grows, and
        // callers compare a value taken before an action with one taken after it.
        return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream().filter(i -> WidgetHelper.DHIKR_LIST_CHANGED.equals(i.getAction())).count();
    }

    static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.sweet_confirm).performClick();
        // Idling for one second of simulated time also runs work the confirm click posted with a
        // delay, not just work that is already due.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @Test
    public void editSetsCountThenDeleteFromTheListAndFormsRefuseOutOfRangeCounts() {
        MainActivity main = start();
        DBHelper db = DBHelper.getInstance(main);
        Dhikr first = db.getAllDhikr().get(0);
        row(main, first.dhikrTitle).performLongClick();
        choose(main.getString(R.string.dhikr_edit_title));
        DhikrEditFragment edit = (DhikrEditFragment) top(main);
        assertEquals(first.dhikrTitle, edit.binder.dhikrName.getText().toString());

        // A name of a single space must be rejected the same way as an empty one.
        edit.binder.dhikrName.setText(" ");
        edit.binder.dhikrAddButton.performClick();
        assertEquals(main.getString(R.string.no_empty), String.valueOf(edit.binder.dhikrName.getError()));
        edit.binder.dhikrName.setText("Edited");
        edit.binder.dhikrPieces.setText("1000000");
        edit.binder.dhikrAddButton.performClick();
        // 1000000 is above the accepted range, so the toast names the limits 0 and 999999 and
        // nothing is saved.
        assertEquals(main.getString(R.string.dhikr_max_counter, "0", "999999"), ShadowToast.getTextOfLatestToast());
        edit.binder.dhikrPieces.setText("50");
        edit.binder.dhikrCurrent.setText("50");
        // Equal count and current values bring up a SweetAlertDialog instead of saving, and the
        // title check below shows that neither this path nor the empty current value changed the
        // stored row.
        edit.binder.dhikrAddButton.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        confirm();
        edit.binder.dhikrCurrent.setText("");
        edit.binder.dhikrAddButton.performClick();
        assertEquals(main.getString(R.string.no_empty), String.valueOf(edit.binder.dhikrCurrent.getError()));
        assertEquals(first.dhikrTitle, db.getDetail(main, first.dhikrId).dhikrTitle);

        long refreshes = widgetRefreshes();
        // Restoring the original current count together with the new count of 50 is accepted, so
        // title, count and current count are written in one save with one widget refresh
        // broadcast.
        edit.binder.dhikrCurrent.setText(String.valueOf(first.dhikrCount));
        edit.binder.dhikrAddButton.performClick();
        ShadowLooper.idleMainLooper();
        Dhikr saved = db.getDetail(main, first.dhikrId);
        assertEquals("Edited", saved.dhikrTitle);
        assertEquals(50, saved.dhikrCount);
        assertEquals(first.dhikrCount, saved.dhikrCurrentCount);
        assertEquals(refreshes + 1, widgetRefreshes());
        View edited = row(main, "Edited");
        // The row label is built from list_dhikr_count with the current count first and the total
        // second.
        assertEquals(main.getString(R.string.list_dhikr_count, String.valueOf(first.dhikrCount), "50"), ((TextView) edited.findViewById(R.id.dhikrCount)).getText().toString());

        int count = db.getAllDhikr().size();
        // Deleting goes through the same long-press sheet plus a confirmation, after which the row
        // is gone from the database and the adapter holds one item fewer.
        edited.performLongClick();
        choose(main.getString(R.string.dhikr_delete));
        confirm();
        assertNull(db.getDetail(main, first.dhikrId));
        DhikrListFragment list = (DhikrListFragment) top(main);
        assertEquals(count - 1, list.binder.recyclerViewDhikr.getAdapter().getItemCount());

        list.binder.fab.performClick();
        ShadowLooper.idleMainLooper();
        DhikrAddFragment add = (DhikrAddFragment) top(main);
        add.binder.dhikrName.setText("Added");
        // Zero is refused by the add form, the expected toast is the dhikr_max_counter string with
        // no arguments filled in, and no row is added.
        add.binder.dhikrPieces.setText("0");
        add.binder.dhikrAddButton.performClick();
        assertEquals(main.getString(R.string.dhikr_max_counter), ShadowToast.getTextOfLatestToast());
        assertEquals(count - 1, db.getAllDhikr().size());
    }
}
