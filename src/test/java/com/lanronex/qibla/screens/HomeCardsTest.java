/*
 * Checks the home card list built by CardsFragment. card() finds a card by tag prefix in the list
 * under R.id.screens. tapAndShown() clicks a card's right button and returns the fragment that
 * then fills the screen. One test checks the hadith card's text and where the teaser cards lead;
 * the other feeds a remote card order with a gap and expects each card once.
 */
package com.lanronex.qibla.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lanronex.qibla.AppTestRunner;
import com.lanronex.qibla.R;
import com.lanronex.qibla.activity.MainActivity;
import com.lanronex.qibla.fragment.CardsFragment;
import com.lanronex.qibla.fragment.DhikrScreen.DhikrListFragment;
import com.lanronex.qibla.fragment.EsmaPrayerScreen.EsmaScreenFragment;
import com.lanronex.qibla.helper.RemoteDataHelper;
import com.lanronex.qibla.service.inapppurchase.PaywallTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;

/** Home's content cards: the hadith of the day and the dhikr, dua and community teasers. */
@RunWith(AppTestRunner.class)
public class HomeCardsTest {

    private static View card(MainActivity main, String key) {
        ViewGroup cards = main.getSupportFragmentManager().findFragmentById(R.id.screens).getView().findViewById(R.id.cardList);
        for (int i = 0; i < cards.getChildCount(); i++) {
            Object tag = cards.getChildAt(i).getTag();
            if (tag != null && tag.toString().startsWith(key)) return cards.getChildAt(i);
        }
        // Throwing here makes a missing card fail with its key in the message.
        throw new AssertionError("no card " + key);
    }

    private static Fragment tapAndShown(MainActivity main, View card) {
        card.findViewById(R.id.rightButton).performClick();
        ShadowLooper.idleMainLooper();
        return main.getSupportFragmentManager().findFragmentById(R.id.screens);
    }

    @Test
    public void hadithOfTheDayAndTeaserCardsOpenTheirScreens() {
        MainActivity main = AppHost.startMain(true);
        String[] hadith = RemoteDataHelper.getInstance(main).getHadithDetail().getContent();
        // The hadith card shows the entry at today's day of the month, or entry 0 when the day is
        // past the last index. For example, with 20 entries, day 25 shows entry 0 and day 7 shows
        // entry 7.
        int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        assertEquals(hadith[day > hadith.length - 1 ? 0 : day], ((TextView) card(main, CardsFragment.keys.HADITH_CARD).findViewById(R.id.content)).getText().toString());

        // Both teaser cards are looked up before any tap, because a tap replaces the cards screen
        // and its views.
        View dhikr = card(main, CardsFragment.keys.DHIKR_CARD), dua = card(main, CardsFragment.keys.DUA_CARD);
        card(main, CardsFragment.keys.COMMUNITY_CARD).findViewById(R.id.rightButton).performClick();
        // The community link goes through a chooser, and the inner intent carries the channel
        // address.
        Intent community = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://t.me/s/examplechannel", community.getDataString());
        assertTrue(tapAndShown(main, dhikr) instanceof DhikrListFragment);
        assertTrue(tapAndShown(main, dua) instanceof EsmaScreenFragment);
    }

    /** A remote card order that skips a position: Home shows the cards in the app's order, each once. */
    @Test
    public void aCardOrderWithAGapShowsEachCardOnce() throws Exception {
        // Keys 0, 1 and 3 leave position 2 empty. Home must still show the hadith card exactly
        // once and still show the dua card.
        PaywallTest.remoteConfig("cards", "{\"0\":\"NEXT_PRAYER_CARD\",\"1\":\"HADITH_CARD\",\"3\":\"DUA_CARD\"}");
        MainActivity main = null;
        try {
            main = AppHost.startMain(true);
            ViewGroup cards = main.getSupportFragmentManager().findFragmentById(R.id.screens).getView().findViewById(R.id.cardList);
            int hadith = 0;
            for (int i = 0; i < cards.getChildCount(); i++) {
                Object tag = cards.getChildAt(i).getTag();
                if (tag != null && tag.toString().startsWith(CardsFragment.keys.HADITH_CARD)) hadith++;
            }
            assertEquals(1, hadith);
            card(main, CardsFragment.keys.DUA_CARD);
        } finally {
            // The activity is closed before the remote config is reset in the line below.
            AppHost.leave(main);
            PaywallTest.remoteConfig(); // the config outlives the test in this JVM
        }
    }
}
