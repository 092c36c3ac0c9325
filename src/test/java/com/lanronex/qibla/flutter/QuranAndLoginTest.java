package com.lanronex.qibla.flutter;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lanronex.qibla.AppTestRunner;
import com.lanronex.qibla.R;
import com.lanronex.qibla.activity.MainActivity;
import com.lanronex.qibla.fragment.CardsFragment;
import com.lanronex.qibla.service.inapppurchase.PaywallTest;
import com.lanronex.qibla.view.BottomBarView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowLooper;

import io.flutter.embedding.android.FlutterFragment;

/** The Flutter screens: the Flutter stand-in shows the route the app's engine was started on. */
@RunWith(AppTestRunner.class)
public class QuranAndLoginTest {

    static String route(MainActivity main) {
        ShadowLooper.idleMainLooper();
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.screens);
        return ((TextView) ((FlutterFragment) shown).getView()).getText().toString();
    }

    @Test
    public void quranTabShowsTheQuranRouteAndSignUpOnHomeTheAuthRoute() {
        MainActivity main = PaywallTest.start(new Intent());
        BottomBarView.mBottomBar.findViewById(R.id.tab_quran).performClick();
        assertEquals("quran", route(main));

        BottomBarView.mBottomBar.findViewById(R.id.tab_home).performClick();
        ShadowLooper.idleMainLooper();
        CardsFragment.getInstance().nextPrayerTimeView.findViewById(R.id.userLogin).performClick();
        assertEquals("auth", route(main));
    }
}
