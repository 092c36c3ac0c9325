/*
 * Drives the content sync the app starts at launch through RemoteDataService, with
 * ReplacementServerRule serving files from stubs/replacement/data. syncAtStart picks the service's
 * start intent from the recorded starts, runs one start command, and polls until the service stops
 * itself. The tests then compare cached values and screen contents with the served files: the
 * update date and duas count, then the calendar, promotion card and More grid.
 */
package com.lanronex.qibla.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.anupcowkur.reservoir.Reservoir;
import com.lanronex.qibla.AppTestRunner;
import com.lanronex.qibla.ReplacementServerRule;
import com.lanronex.qibla.R;
import com.lanronex.qibla.fragment.CardsFragment;
import com.lanronex.qibla.fragment.EsmaPrayerScreen.EsmaScreenFragment;
import com.lanronex.qibla.fragment.IslamicCalendar;
import com.lanronex.qibla.fragment.OtherFragment;
import com.lanronex.qibla.helper.AppSettings;
import com.lanronex.qibla.helper.RemoteDataHelper;
import com.lanronex.qibla.screens.AppHost;
import com.lanronex.qibla.service.inapppurchase.PaywallTest;
import com.lanronex.qibla.utils.Utils;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Iterator;

/** The content sync the app starts, against the replacement server on this machine (pom argLine names it). */
@RunWith(AppTestRunner.class)
public class RemoteContentSyncTest {

    /**
     * Relative to the working directory the tests run in; the expected values are read from the
     * same files the server serves.
     */
    private static final File DATA = new File("stubs/replacement/data");
    @Rule
    public final ReplacementServerRule replacement = new ReplacementServerRule();

    /** Runs the content sync the app started, until the service stops itself. */
    private static void syncAtStart(Application app) throws Exception {
        // getNextStartedService consumes recorded starts in order; starts without a component or
        // for other services are skipped.
        Intent started = shadowOf(app).getNextStartedService();
        while (started.getComponent() == null || !started.getComponent().getClassName().equals(RemoteDataService.class.getName()))
            started = shadowOf(app).getNextStartedService();
        // Creates the service and delivers one start command with flags 0 and start id 1.
        Robolectric.buildService(RemoteDataService.class, started).create().startCommand(0, 1);

        Intent stopped = null;
        // Waits at most 300 rounds of 100 ms, about 30 seconds, for the service to stop itself.
        for (int i = 0; i < 300 && stopped == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            stopped = shadowOf(app).getNextStoppedService();
        }
        assertNotNull(stopped);
    }

    @Test
    public void syncAtStartCachesTheServedModulesAndTheDuasScreenShowsThem() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        syncAtStart(app);
        File version = new File(DATA, "cdn.prayer-content.example/data/version.json");
        // Integer division drops the milliseconds before the comparison; a modified time of
        // 1,234,567 ms becomes 1,234,000.
        assertEquals(version.lastModified() / 1000 * 1000, AppSettings.getInstance(app).getLong("LAST_UPDATE_DATE", 0));
        JSONObject served = new JSONObject(new String(Files.readAllBytes(new File(DATA, "cdn.prayer-content.example/data/duas.json").toPath()), StandardCharsets.UTF_8));
        JSONObject bundled = new JSONObject(Utils.loadJSONFromAsset(app, "duas.json"));
        int servedCount = served.getJSONObject("contents").getJSONObject("en").getJSONArray("title").length();
        // The served and bundled counts must differ, so the match below proves the served file,
        // not the bundled asset, is in use.
        assertNotEquals(bundled.getJSONObject("contents").getJSONObject("en").getJSONArray("title").length(), servedCount);
        assertEquals(servedCount, RemoteDataHelper.getInstance(app).getDuaDetail().getTitle().length);

        AppHost.startMain(true);
        // newInstance(2) opens the list under the DUAS tag; its adapter size must equal the served
        // title count.
        EsmaScreenFragment duas = AppHost.open(EsmaScreenFragment.newInstance(2), "DUAS");
        assertEquals(servedCount, ((RecyclerView) duas.getView().findViewById(R.id.recyclerViewEsma)).getAdapter().getItemCount());
    }

    @Test
    public void syncedCalendarAndPromotionsShowInTheirScreens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        syncAtStart(app);
        // The cache entries may appear after the service has stopped, so this polls up to 5
        // seconds and continues without failing on timeout.
        for (int i = 0; i < 100 && !(Reservoir.contains("islamic_calendar") && Reservoir.contains("PROMOTION_CARD_CACHE_TIME.json")); i++) Thread.sleep(50);

        AppHost.startMain(true);
        assertNotNull(PaywallTest.withText(CardsFragment.getInstance().getView(), "Hajj guide"));
        IslamicCalendar calendar = AppHost.open(new IslamicCalendar(), "CALENDAR");
        JSONObject years = new JSONObject(new String(Files.readAllBytes(new File(DATA, "cdn.prayer-content.example/data/content/2016-2022-islamic-calendar-android.json").toPath()), StandardCharsets.UTF_8)).getJSONObject("islamic_calendar");
        int events = 0;
        // Sums the keys of each year's object, so two years with 10 and 12 events expect 22 rows.
        for (Iterator<String> year = years.keys(); year.hasNext(); ) events += years.getJSONObject(year.next()).length();
        assertEquals(events, ((RecyclerView) calendar.getView().findViewById(R.id.recycler_view)).getAdapter().getItemCount());

        OtherFragment more = AppHost.open(new OtherFragment(), "OTHER_SCREEN");
        RecyclerView grid = more.mView.findViewById(R.id.fragment_other_recylerview);
        // Grid child 3 must hold the synced promotion tile, capitalized the same way
        // Utils.capitalize does.
        assertEquals(Utils.capitalize("Hajj guide"), ((TextView) grid.getChildAt(3).findViewById(R.id.moreText)).getText().toString());
    }
}
