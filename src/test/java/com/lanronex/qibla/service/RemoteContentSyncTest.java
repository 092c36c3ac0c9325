package com.lanronex.qibla.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.lanronex.qibla.AppTestRunner;
import com.lanronex.qibla.helper.AppSettings;
import com.lanronex.qibla.helper.RemoteDataHelper;
import com.lanronex.qibla.utils.Utils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import replacement.ReplacementServer;

/** The content sync the app starts, against the replacement server on this machine (pom argLine names it). */
@RunWith(AppTestRunner.class)
public class RemoteContentSyncTest {

    private static final File DATA = new File("stubs/replacement/data");
    private final ReplacementServer server = new ReplacementServer(DATA, new File("target/replacement"));

    @Before
    public void startServer() throws Exception {
        server.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void syncAtStartCachesTheServedModules() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent started = shadowOf(app).getNextStartedService();
        while (started.getComponent() == null || !started.getComponent().getClassName().equals(RemoteDataService.class.getName()))
            started = shadowOf(app).getNextStartedService();
        Robolectric.buildService(RemoteDataService.class, started).create().startCommand(0, 1);

        Intent stopped = null;
        for (int i = 0; i < 300 && stopped == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            stopped = shadowOf(app).getNextStoppedService();
        }
        assertNotNull(stopped);

        File version = new File(DATA, "cdn.prayer-content.example/data/version.json");
        assertEquals(version.lastModified() / 1000 * 1000, AppSettings.getInstance(app).getLong("LAST_UPDATE_DATE", 0));
        JSONObject served = new JSONObject(new String(Files.readAllBytes(new File(DATA, "cdn.prayer-content.example/data/duas.json").toPath()), StandardCharsets.UTF_8));
        JSONObject bundled = new JSONObject(Utils.loadJSONFromAsset(app, "duas.json"));
        int servedCount = served.getJSONObject("contents").getJSONObject("en").getJSONArray("title").length();
        assertNotEquals(bundled.getJSONObject("contents").getJSONObject("en").getJSONArray("title").length(), servedCount);
        assertEquals(servedCount, RemoteDataHelper.getInstance(app).getDuaDetail().getTitle().length);
    }
}
