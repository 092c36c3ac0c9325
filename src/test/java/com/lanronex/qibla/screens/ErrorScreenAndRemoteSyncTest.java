/*
 * Checks two standalone components. The first is the crash screen, launched directly with the
 * intent extras the crash library supplies; its test follows the more-info button into the details
 * dialog and its copy action. The second is the remote data service started with no network, whose
 * test polls until the service stops itself.
 */
package com.lanronex.qibla.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.lanronex.qibla.R;
import com.lanronex.qibla.activity.CustomErrorActivity;
import com.lanronex.qibla.activity.SplashActivity;
import com.lanronex.qibla.service.RemoteDataService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.lanronex.qibla.AppTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(AppTestRunner.class)
public class ErrorScreenAndRemoteSyncTest {

    @Test
    public void errorScreenOffersRestartAndCopiesDetails() {
        // The extras CustomActivityOnCrash puts on the intent when it opens the error activity.
        Intent crash = new Intent(RuntimeEnvironment.getApplication(), CustomErrorActivity.class)
                .putExtra("cat.ereza.customactivityoncrash.EXTRA_STACK_TRACE", "java.lang.IllegalStateException: boom")
                .putExtra("cat.ereza.customactivityoncrash.EXTRA_RESTART_ACTIVITY_CLASS", SplashActivity.class)
                .putExtra("cat.ereza.customactivityoncrash.EXTRA_SHOW_ERROR_DETAILS", true)
                .putExtra("cat.ereza.customactivityoncrash.EXTRA_IMAGE_DRAWABLE_ID", R.drawable.customactivityoncrash_error_image);
        // setup() runs create, start and resume, so the buttons are laid out and their listeners
        // set before they are read.
        CustomErrorActivity activity = Robolectric.buildActivity(CustomErrorActivity.class, crash).setup().get();

        Button restart = activity.findViewById(R.id.customactivityoncrash_error_activity_restart_button);
        assertEquals(activity.getString(R.string.customactivityoncrash_error_activity_restart_app), restart.getText().toString());
        Button moreInfo = activity.findViewById(R.id.customactivityoncrash_error_activity_more_info_button);
        // The more-info button is visible because EXTRA_SHOW_ERROR_DETAILS is true.
        assertEquals(View.VISIBLE, moreInfo.getVisibility());

        moreInfo.performClick();
        AlertDialog details = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(details.isShowing());
        // The neutral button copies the details to the clipboard, and idling lets that finish
        // before the clip is read.
        details.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        ShadowLooper.idleMainLooper();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains("IllegalStateException: boom"));
    }

    @Test
    public void remoteSyncStopsItselfWhenOffline() throws InterruptedException {
        // The command starts the sync, which runs off the main thread, so the test has to sleep
        // and idle the looper while it waits for the outcome.
        Robolectric.buildService(RemoteDataService.class).create().startCommand(0, 1);
        Intent stopped = null;
        // Polls up to 100 times at 100 ms, about ten seconds in all, until a stop of a service is
        // recorded.
        for (int i = 0; i < 100 && stopped == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
        }
        assertNotNull(stopped);
        assertEquals(RemoteDataService.class.getName(), stopped.getComponent().getClassName());
    }
}
