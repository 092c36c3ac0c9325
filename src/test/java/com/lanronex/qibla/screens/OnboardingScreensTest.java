/*
 * Drives the onboarding flow that MainActivity shows on a fresh start, under Robolectric.
 * pagesShown writes the three page flags into AppSettings before AppHost.startMain, and the pager
 * builds one page for each flag left false, so each test picks its pages before the activity
 * starts. After each click or page change the main looper is idled so that fragment transactions,
 * dialogs and services have run before anything is read. The finishing test goes on past
 * onboarding to the community dialog, the completion paywall, the come-back notification from
 * OnClearFromRecentService and the saved flags.
 */
package com.lanronex.qibla.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.lanronex.qibla.AppTestRunner;
import com.lanronex.qibla.R;
import com.lanronex.qibla.activity.MainActivity;
import com.lanronex.qibla.data.Constants;
import com.lanronex.qibla.fragment.onboarding.OnboardingCommunityFragment;
import com.lanronex.qibla.fragment.onboarding.OnboardingFindLocationFragment;
import com.lanronex.qibla.fragment.onboarding.OnboardingFragment;
import com.lanronex.qibla.fragment.onboarding.OnboardingNotificationFragment;
import com.lanronex.qibla.helper.AppSettings;
import com.lanronex.qibla.helper.FirebaseRemoteConfigHelper;
import com.lanronex.qibla.service.OnClearFromRecentService;
import com.lanronex.qibla.service.inapppurchase.PaywallTest;
import com.lanronex.qibla.view.StepProgressBar;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(AppTestRunner.class)
public class OnboardingScreensTest {

    /**
     * Writes the three flags to the shared AppSettings instance before startMain, because the
     * onboarding fragment reads them when it builds its pager: all three false gives 3 pages, and
     * only community false gives 1.
     */
    private static void pagesShown(boolean location, boolean notification, boolean community) {
        AppSettings settings = AppSettings.getInstance(RuntimeEnvironment.getApplication());
        settings.set(Constants.ONBOARDING_LOCATION_SHOWED, location);
        settings.set(Constants.ONBOARDING_NOTIFICATION_SHOWED, notification);
        settings.set(Constants.ONBOARDING_COMMUNITY_SHOWED, community);
    }

    /**
     * Searches the onboarding fragment's child fragments for one of the given type that is
     * resumed, which is the page in front. When none is resumed it fails with an AssertionError
     * naming the type rather than returning null.
     */
    private static <T extends Fragment> T page(OnboardingFragment onboarding, Class<T> type) {
        for (Fragment f : onboarding.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isResumed()) return type.cast(f);
        }
        throw new AssertionError("no resumed " + type.getSimpleName());
    }

    @Test
    public void firstStartShowsThePagesStepByStep() {
        pagesShown(false, false, false);
        MainActivity main = AppHost.startMain(false);
        // With no page flag set, onboarding fills the R.id.screens container of the started
        // activity.
        OnboardingFragment onboarding = (OnboardingFragment) main.getSupportFragmentManager().findFragmentById(R.id.screens);
        assertTrue(onboarding.isResumed());
        ViewPager2 pager = onboarding.getView().findViewById(R.id.viewPager);
        StepProgressBar steps = onboarding.getView().findViewById(R.id.stepProgressBar);
        assertEquals(3, pager.getAdapter().getItemCount());
        assertEquals(3, steps.getMax());
        // The step bar counts from 1, so the first page shows progress 1 of a max of 3.
        assertEquals(1, steps.getProgress());
        assertEquals(View.VISIBLE, page(onboarding, OnboardingFindLocationFragment.class).getView().findViewById(R.id.btn_continue).getVisibility());

        // Jumps to the second page without animation; the idle lets the pager's callbacks move the
        // step bar, so page index 1 shows progress 2.
        pager.setCurrentItem(1, false);
        ShadowLooper.idleMainLooper();
        assertEquals(2, steps.getProgress());
        assertEquals(View.VISIBLE, page(onboarding, OnboardingNotificationFragment.class).getView().findViewById(R.id.btn_continue).getVisibility());
    }

    @Test
    public void lastPageDoneLeavesOnboarding() throws Exception {
        // Only the community page is left, so the pager holds a single page and its continue
        // button is the last step.
        pagesShown(true, true, false);
        MainActivity main = AppHost.startMain(false);
        OnboardingFragment onboarding = (OnboardingFragment) main.getSupportFragmentManager().findFragmentById(R.id.screens);
        assertEquals(1, ((ViewPager2) onboarding.getView().findViewById(R.id.viewPager)).getAdapter().getItemCount());

        // Continue on the community page opens a dialog, and cancelling it still finishes
        // onboarding, as the flags read at the end show.
        page(onboarding, OnboardingCommunityFragment.class).getView().findViewById(R.id.btn_continue).performClick();
        Dialog community = ShadowDialog.getLatestDialog();
        assertTrue(community.isShowing());
        community.cancel();
        ShadowLooper.idleMainLooper();
        // the onboarding-complete paywall follows; Home comes when the user closes it
        Dialog paywall = PaywallTest.paywallShown();

        // the app swiped away from recents meanwhile: the come-back notification, with the remote title and text
        Application app = RuntimeEnvironment.getApplication();
        // Notification permission is granted before the service runs, so the come-back
        // notification can be posted and read back.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // Takes started-service intents off Robolectric's queue one at a time, skipping those for
        // other services, until it reaches the one for OnClearFromRecentService, so the service is
        // built with the intent the app started it with.
        Intent started = shadowOf(app).getNextStartedService();
        while (started.getComponent() == null || !started.getComponent().getClassName().equals(OnClearFromRecentService.class.getName()))
            started = shadowOf(app).getNextStartedService();
        // onTaskRemoved is the callback for a task swiped away from recents; null stands for the
        // removed task's intent.
        Robolectric.buildService(OnClearFromRecentService.class, started).create().get().onTaskRemoved(null);
        // The notification is read back from the shadow notification manager by its id, 660.
        Notification comeBack = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(660);
        // The expected words come from the remote value session_notification, a JSON object whose
        // title and text must equal the notification's title and text extras.
        JSONObject text = new JSONObject(FirebaseRemoteConfigHelper.getInstance(app).getDatas().getString("session_notification"));
        assertEquals(text.getString("title"), comeBack.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(text.getString("text"), comeBack.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        PaywallTest.close(paywall);

        AppSettings settings = AppSettings.getInstance(main);
        // Both flags are read with false as the default, so a key that was never written fails the
        // check.
        assertTrue(settings.getBoolean(Constants.ONBOARDING_COMMUNITY_SHOWED, false));
        assertTrue(settings.getBoolean(Constants.ONBOARDING_SHOWED, false));
        // A fragment that is no longer resumed shows that the activity has moved past onboarding.
        assertFalse(onboarding.isResumed());
    }

    /** Remote text that can't be read: the come-back notification says the app's own words. */
    @Test
    public void comeBackNotificationHasTheAppsTextWhenTheRemoteOneIsUnreadable() throws Exception {
        // An empty string for session_notification cannot be parsed as a JSON object, so the
        // notification must carry text of the app's own; the check is only that its text is not
        // empty.
        PaywallTest.remoteConfig("session_notification", "");
        // The finally block puts the remote config back even when an assertion fails.
        try {
            Application app = RuntimeEnvironment.getApplication();
            shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
            // Here the service is built without a start intent, since only its onTaskRemoved path
            // is exercised.
            Robolectric.buildService(OnClearFromRecentService.class).create().get().onTaskRemoved(null);
            Notification comeBack = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(660);
            // The empty default for getCharSequence turns a missing text extra into a failed
            // isEmpty check instead of a NullPointerException.
            assertFalse(comeBack.extras.getCharSequence(Notification.EXTRA_TEXT, "").toString().isEmpty());
        } finally {
            PaywallTest.remoteConfig(); // the config outlives the test in this JVM
        }
    }
}
