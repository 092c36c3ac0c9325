/*
 * Checks the dhikr counter's vibrate and sound toggles, its reset and the choice of counter button
 * style, on the detail screen of the first seeded dhikr. ShadowMediaPlayer hooks are installed
 * before the app starts, so every MediaPlayer the app creates is recorded and can play without
 * real media. Both toggles are kept in AppSettings, which a newly opened detail fragment reads
 * again. Counter taps reach the database and also the widget refresh broadcast that DhikrEditTest
 * counts.
 */
package com.lanronex.qibla.fragment.DhikrScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lanronex.qibla.AppTestRunner;
import com.lanronex.qibla.R;
import com.lanronex.qibla.activity.MainActivity;
import com.lanronex.qibla.data.Constants;
import com.lanronex.qibla.data.db.DBHelper;
import com.lanronex.qibla.data.model.Dhikr;
import com.lanronex.qibla.fragment.ModuleSettingsFragment;
import com.lanronex.qibla.helper.AppSettings;
import com.lanronex.qibla.screens.AppHost;
import com.lanronex.qibla.service.inapppurchase.PaywallTest;
import com.lanronex.qibla.service.inapppurchase.PurchaseService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(AppTestRunner.class)
public class DhikrSettingsTest {

    @Test
    public void vibrateAndSoundTogglesResetAndLockedButtonStyle() throws Exception {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Giving every data source an empty MediaInfo lets the shadow players accept any resource,
        // and the create listener keeps each player's shadow for the sound check.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        MainActivity main = DhikrEditTest.start();
        DBHelper db = DBHelper.getInstance(main);
        Dhikr first = db.getAllDhikr().get(0);
        DhikrEditTest.row(main, first.dhikrTitle).performClick();
        ShadowLooper.idleMainLooper();
        DhikrDetailFragment counter = (DhikrDetailFragment) DhikrEditTest.top(main);
        AppSettings settings = AppSettings.getInstance(main);

        // both start on (seeded with the default dhikrs): each menu tap flips its setting
        Vibrator vibrator = (Vibrator) main.getSystemService(Context.VIBRATOR_SERVICE);
        // Both settings start on, so the false pass turns them off and the true pass turns them
        // back on; in each pass one counter tap either vibrates for 30 ms and starts the
        // dhikr_click sound or does neither.
        for (boolean on : new boolean[]{false, true}) {
            counter.binder.vibrateMenu.performClick();
            counter.binder.volumeMenu.performClick();
            assertEquals(on, settings.getBoolean(Constants.DHIKR_VIBRATE));
            assertEquals(on, settings.getBoolean(Constants.DHIKR_SOUND));
            // The latest toast comes from the volume tap, yet it is checked against the
            // vibrate_alert text filled with active or deactive.
            assertEquals(main.getString(R.string.vibrate_alert, main.getString(on ? R.string.active : R.string.deactive)), ShadowToast.getTextOfLatestToast());
            counter.binder.dhikrButton.performClick();
            assertEquals(on ? 30 : 0, shadowOf(vibrator).getMilliseconds());
            assertEquals(on, players.stream().anyMatch(p -> p.getSourceResId() == R.raw.dhikr_click && p.getState() == ShadowMediaPlayer.State.STARTED));
        }
        // switched off, the counter opens again with the off icons
        counter.binder.vibrateMenu.performClick();
        counter.binder.volumeMenu.performClick();
        // AppHost.open builds a fresh detail fragment for the same id under the DHIKR_DETAIL tag,
        // so its off icons must come from the stored settings.
        counter = AppHost.open(DhikrDetailFragment.newInstance(first.dhikrId), "DHIKR_DETAIL");
        assertEquals(R.drawable.vibrate_ico_deactive, shadowOf(counter.binder.vibrateMenu.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.ic_volume_off_white_36dp, shadowOf(counter.binder.volumeMenu.getDrawable()).getCreatedFromResId());
        long refreshes = DhikrEditTest.widgetRefreshes();
        counter.binder.dhikrButton.performClick();
        // The two taps from the toggle loop plus this one make three increments over the count
        // read at the start.
        assertEquals(first.dhikrCurrentCount + 3, db.getDetail(main, first.dhikrId).dhikrCurrentCount);
        assertEquals(refreshes + 1, DhikrEditTest.widgetRefreshes());

        counter.binder.hideMenu.performClick();
        DhikrEditTest.choose(main.getString(R.string.reset_alert_title));
        DhikrEditTest.confirm();
        Dhikr reset = db.getDetail(main, first.dhikrId);
        assertEquals(0, reset.dhikrCurrentCount);
        // Reset clears the current count and returns the set count to 1, shown padded as 01.
        assertEquals(1, reset.dhikrSetCount);
        assertEquals("01", counter.binder.setCount.getText().toString());

        counter.binder.hideMenu.performClick();
        DhikrEditTest.choose(main.getString(R.string.dhikr_buttons));
        ModuleSettingsFragment picker = (ModuleSettingsFragment) main.getSupportFragmentManager().findFragmentByTag("DHIKR_BUTTON_SETTINGS");
        RecyclerView buttons = picker.getView().findViewById(R.id.moduleSettingsAdapter);
        // Buttons are found by view tag, and tapping heart_button as a non-paying user opens the
        // in_app_default paywall; closing it leaves circle_button selected.
        View heart = buttons.findViewWithTag("heart_button");
        heart.performClick();
        assertEquals("in_app_default", PurchaseService.getInstance().paywallKey);
        PaywallTest.close(PaywallTest.paywallShown());
        assertEquals("circle_button", settings.getString("SELECTED_DHIKR_BUTTON"));
    }
}
