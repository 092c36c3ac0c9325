/*
 * Drives the app end to end under Robolectric. It opens the Qibla tab and moves its pager to the
 * second page, then switches to the Dhikr tab. There it adds a dhikr through the add form and
 * counts it in the detail screen. Each click is followed by idling the main looper, so queued
 * fragment transactions run before the next screen is read from the screens container. Results are
 * checked both on screen and in the rows DBHelper returns, so the database is the state the list,
 * form and counter fragments share.
 */
package com.lanronex.qibla.fragment.DhikrScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lanronex.qibla.AppTestRunner;
import com.lanronex.qibla.R;
import com.lanronex.qibla.activity.MainActivity;
import com.lanronex.qibla.data.Constants;
import com.lanronex.qibla.data.db.DBHelper;
import com.lanronex.qibla.data.model.Dhikr;
import com.lanronex.qibla.helper.AppSettings;
import com.lanronex.qibla.view.BottomBarView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(AppTestRunner.class)
public class DhikrCounterTest {

    /**
     * Returns whichever fragment currently fills the screens container, which after each
     * navigation is the screen just shown.
     */
    private static Fragment top(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.screens);
    }

    /**
     * Compares titles with equals, so case and spaces must match exactly, and returns null when no
     * stored dhikr has that title.
     */
    private static Dhikr find(MainActivity main, String title) {
        for (Dhikr dhikr : DBHelper.getInstance(main).getAllDhikr()) {
            if (dhikr.dhikrTitle.equals(title)) return dhikr;
        }
        return null;
    }

    @Test
    public void dhikrAddedThroughTheFormCountsToACompletedSet() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.VIBRATE);
        // Marking onboarding as shown lets the activity open straight on its main screens.
        AppSettings.getInstance(RuntimeEnvironment.getApplication()).set(Constants.ONBOARDING_SHOWED, true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // the Qibla tab's compass page first (second page when location is allowed), then the Dhikr tab
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        BottomBarView.mBottomBar.findViewById(R.id.tab_qibla).performClick();
        ShadowLooper.idleMainLooper();
        ((ViewPager) top(main).getView().findViewById(R.id.container)).setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        BottomBarView.mBottomBar.findViewById(R.id.tab_dhikr).performClick();
        ShadowLooper.idleMainLooper();
        DhikrListFragment list = (DhikrListFragment) top(main);
        // The database already holds seeded entries before anything is added, and this count is
        // the baseline the rejected save is checked against.
        int seeded = DBHelper.getInstance(main).getAllDhikr().size();
        assertNotEquals(0, seeded);

        list.binder.fab.performClick();
        ShadowLooper.idleMainLooper();
        DhikrAddFragment form = (DhikrAddFragment) top(main);
        // Only the count is filled, so saving must fail on the empty name, with the error on the
        // name field and the stored row count unchanged.
        form.binder.dhikrPieces.setText("33");
        form.binder.dhikrAddButton.performClick();
        assertEquals(main.getString(R.string.no_empty), String.valueOf(form.binder.dhikrName.getError()));
        assertEquals(seeded, DBHelper.getInstance(main).getAllDhikr().size());

        form.binder.dhikrName.setText("Test Dhikr");
        form.binder.dhikrRead.setText("Reading");
        form.binder.dhikrMeaning.setText("Meaning");
        form.binder.dhikrArabic.setText("عربي");
        form.binder.dhikrAddButton.performClick();
        ShadowLooper.idleMainLooper();
        // A newly added dhikr starts on set 1, and saving returns to the same list fragment
        // instance.
        assertEquals(1, find(main, "Test Dhikr").dhikrSetCount);
        assertEquals(list, top(main));

        RecyclerView rows = list.binder.recyclerViewDhikr;
        View row = null;
        // Only laid-out children are searched, and the click target is the row's dhikrListView
        // rather than its title view.
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView title = rows.getChildAt(i).findViewById(R.id.dhikrTitle);
            if (title.getText().toString().equals("Test Dhikr")) row = rows.getChildAt(i).findViewById(R.id.dhikrListView);
        }
        row.performClick();
        ShadowLooper.idleMainLooper();
        DhikrDetailFragment counter = (DhikrDetailFragment) top(main);
        // With a count of 33, 32 taps stay one short of a completed round, and each tap is already
        // written to the database.
        for (int i = 0; i < 32; i++) counter.binder.dhikrButton.performClick();
        assertEquals("32", counter.binder.currentCount.getText().toString());
        assertEquals(32, find(main, "Test Dhikr").dhikrCurrentCount);

        // The 33rd tap completes the round, so the current count wraps to 0 and the set count goes
        // from 1 to 2, shown padded to two digits as 02.
        counter.binder.dhikrButton.performClick();
        assertEquals("0", counter.binder.currentCount.getText().toString());
        Dhikr saved = find(main, "Test Dhikr");
        assertEquals(0, saved.dhikrCurrentCount);
        assertEquals(2, saved.dhikrSetCount);
        assertEquals("02", counter.binder.setCount.getText().toString());

        // after a reset the next completed round is set 2 again
        counter.binder.hideMenu.performClick();
        DhikrEditTest.choose(main.getString(R.string.reset_alert_title));
        DhikrEditTest.confirm();
        // Getting set 2 again after 33 more taps shows that the reset returned the set count to 1
        // as well as clearing the current count.
        for (int i = 0; i < 33; i++) counter.binder.dhikrButton.performClick();
        assertEquals(2, find(main, "Test Dhikr").dhikrSetCount);
        assertEquals("02", counter.binder.setCount.getText().toString());
    }
}
