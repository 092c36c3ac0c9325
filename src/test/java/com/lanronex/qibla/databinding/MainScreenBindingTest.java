/*
 * Inflates two view-binding classes under the app theme. It checks that the listed view fields
 * come out non-null and belong to the inflated tree.
 */
package com.lanronex.qibla.databinding;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import com.lanronex.qibla.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.lanronex.qibla.AppTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class MainScreenBindingTest {

    private LayoutInflater inflater() {
        // Wrapping the application context in AppTheme lets layouts that read theme attributes
        // inflate outside an activity.
        return LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
    }

    @Test
    public void mainScreenInflatesWithItsViews() {
        ActivityCardUiBinding binding = ActivityCardUiBinding.inflate(inflater());
        assertNotNull(binding.bottomViewBar);
        assertNotNull(binding.customAdView);
        // The root view of screens is the binding's root, which shows that screens lies inside
        // this inflated tree.
        assertSame(binding.getRoot(), binding.screens.getRootView());
    }

    @Test
    public void cardsScreenInflatesWithItsViews() {
        FragmentCardsBinding binding = FragmentCardsBinding.inflate(inflater());
        assertNotNull(binding.cardList);
        assertNotNull(binding.cardScrollContainer);
        assertNotNull(binding.dottedView);
        assertNotNull(binding.getAutoLocation);
        assertNotNull(binding.getManualLocation);
        assertNotNull(binding.onFailLocation);
        assertNotNull(binding.progressBarContainer1);
        assertNotNull(binding.rejectedLocationPermission);
        // findViewById must return the very object the binding holds, so the field and
        // R.id.cardScroll name one view.
        assertSame(binding.cardScroll, binding.getRoot().findViewById(R.id.cardScroll));
    }
}
