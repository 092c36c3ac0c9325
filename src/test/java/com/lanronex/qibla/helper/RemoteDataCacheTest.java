/*
 * Serves a small duas JSON from a local HttpServer and makes RemoteDataHelper download and store
 * it through its private cacheModule. It then waits for the RemoteDataService stop and reads the
 * duas back through a newly built helper. Reflection clears the helper singleton before each
 * getInstance, so the final read does not reuse the helper that did the download.
 */
package com.lanronex.qibla.helper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.lanronex.qibla.data.model.DuaDetail;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.lanronex.qibla.AppTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

@RunWith(AppTestRunner.class)
public class RemoteDataCacheTest {

    /**
     * One English entry per array; the final assertions expect exactly these three values.
     */
    private static final String DUAS = "{\"contents\":{\"en\":{\"arabic\":[\"A-1\"],\"content\":[\"C-1\"],\"title\":[\"T-1\"]}}}";

    private final Application app = RuntimeEnvironment.getApplication();
    private HttpServer server;

    /**
     * Sets the static remoteDataHelper field to null, so getInstance builds a new helper for this
     * app.
     */
    private static RemoteDataHelper newHelper(Application app) throws Exception {
        Field instance = RemoteDataHelper.class.getDeclaredField("remoteDataHelper");
        instance.setAccessible(true);
        instance.set(null, null);
        return RemoteDataHelper.getInstance(app);
    }

    @After
    public void stopServer() {
        // A delay of 0 closes the server at once; the null check covers a test that failed before
        // the server was created.
        if (server != null) server.stop(0);
    }

    @Test
    public void downloadedModuleIsReadBackByANewHelper() throws Exception {
        // Binds the loopback interface on port 0, so the system picks a free port, which is read
        // back through getAddress; a backlog of 0 means the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/data/duas.json", exchange -> {
            byte[] body = DUAS.getBytes(StandardCharsets.UTF_8);
            // The content length equals the body's byte count, so the response is sent with a
            // fixed length.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();

        ShadowApplication shadowApp = shadowOf(app);
        while (shadowApp.getNextStoppedService() != null) ;

        // The download the version check starts for each module, here pointed at the local server.
        Method cacheModule = RemoteDataHelper.class.getDeclaredMethod("cacheModule", String.class, String.class);
        cacheModule.setAccessible(true);
        cacheModule.invoke(newHelper(app), "http://127.0.0.1:" + server.getAddress().getPort() + "/data/duas.json", "duas");

        // Once every module is stored the helper stops the RemoteDataService.
        Intent stopped = null;
        // Polls up to 500 times at 10 ms each, about five seconds, idling the main looper each
        // round so callbacks posted from the download thread run.
        for (int i = 0; i < 500 && stopped == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            stopped = shadowApp.getNextStoppedService();
        }
        // Null here means no stop was seen within the polling window.
        assertNotNull(stopped);

        DuaDetail duas = newHelper(app).getDuaDetail();
        assertArrayEquals(new String[]{"A-1"}, duas.getArabic());
        assertArrayEquals(new String[]{"C-1"}, duas.getContent());
        assertArrayEquals(new String[]{"T-1"}, duas.getTitle());
    }
}
