package com.lanronex.qibla;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.lanronex.qibla.activity.MainActivity;
import com.lanronex.qibla.fragment.onboarding.OnboardingFragment;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The app started from the launcher on its first run, as a phone starts it (see StartApp). */
@RunWith(AppTestRunner.class)
public class FirstStartTest {

    @Test
    public void firstRunOpensTheOnboarding() {
        Activity activity = StartApp.launch();
        assertTrue(activity instanceof MainActivity);
        assertTrue(((MainActivity) activity).getSupportFragmentManager().findFragmentById(R.id.screens) instanceof OnboardingFragment);
    }
}
