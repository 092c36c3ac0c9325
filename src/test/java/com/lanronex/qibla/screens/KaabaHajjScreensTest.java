/*
 * Covers two screens that read from the replacement server: the live Kaaba page in a web view and
 * the Hajj story list fetched at startup. The Kaaba test checks the loaded address, the landscape
 * orientation and the fullscreen flag. The story test waits for the stored list, opens one story,
 * then sends a story by mail through the share form.
 */
package com.lanronex.qibla.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanronex.qibla.AppTestRunner;
import com.lanronex.qibla.ReplacementServerRule;
import com.lanronex.qibla.R;
import com.lanronex.qibla.activity.MainActivity;
import com.lanronex.qibla.fragment.CardsFragment;
import com.lanronex.qibla.fragment.HajjStories.HajjStoryDetailFragment;
import com.lanronex.qibla.fragment.KaabaFragment;
import com.lanronex.qibla.helper.AppSettings;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowLooper;

@RunWith(AppTestRunner.class)
public class KaabaHajjScreensTest {

    @Rule
    public final ReplacementServerRule replacement = new ReplacementServerRule();

    @Test
    public void kaabaLiveLoadsTheLivePageFullscreenLandscape() throws Exception {
        MainActivity main = AppHost.startMain(true);
        AppHost.open(new KaabaFragment(), "KAABA");
        String url = shadowOf((WebView) main.findViewById(R.id.webView)).getLastLoadedUrl();
        assertEquals("https://cdn.app-vendor.example/statics/live-kaaba.html", url);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, main.getRequestedOrientation());
        // The window flags form a bit mask, so the fullscreen bit is tested with a bitwise AND.
        assertTrue((main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
    }

    @Test
    public void hajjStoriesFetchedAtStartOpenAndShare() throws Exception {
        MainActivity main = AppHost.startMain(true);
        // Stories are fetched in the background at startup, so the test waits until they are
        // stored under HAJJ_STORY_LIST before it opens the card.
        OnboardingLocationTest.await(() -> AppSettings.getInstance(main).getString("HAJJ_STORY_LIST", null) != null);
        View card = CardsFragment.getInstance().getView().findViewWithTag("HAJJ_STORIES_CARD");
        card.findViewById(R.id.read_text).performClick();
        ShadowLooper.idleMainLooper();
        RecyclerView list = main.findViewById(R.id.rv_hajj_stories);
        assertEquals(2, list.getAdapter().getItemCount());
        // The second row opens the detail screen, whose action-bar title and body come from that
        // story.
        list.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.screens) instanceof HajjStoryDetailFragment);
        assertEquals("Walking to Mina", main.getSupportActionBar().getTitle());
        assertEquals("At dawn we walked to Mina with thousands of pilgrims.", ((TextView) main.findViewById(R.id.tv_content)).getText().toString());

        // The card's share link opens a form. Sending it builds a mail intent wrapped in a
        // chooser, with the summary as the mail body.
        card.findViewById(R.id.share_text).performClick();
        ShadowLooper.idleMainLooper();
        ((EditText) main.findViewById(R.id.editTextAuthor)).setText("Amina");
        ((EditText) main.findViewById(R.id.editTextSummary)).setText("My story");
        main.findViewById(R.id.btn_share).performClick();
        Intent mail = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertNotNull(mail);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("help@support-desk.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("My story", mail.getStringExtra(Intent.EXTRA_TEXT));
    }
}
