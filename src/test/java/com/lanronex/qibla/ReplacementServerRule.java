package com.lanronex.qibla;

import org.conscrypt.OpenSSLProvider;
import org.junit.rules.ExternalResource;

import java.io.File;
import java.security.Security;

import replacement.ReplacementServer;

/**
 * The replacement server (stubs/replacement) answering for the app's outside hosts while a test runs. AppTestRunner
 * starts it before it creates the Application, as a phone's network is up before an app starts; the rule stops it.
 */
public class ReplacementServerRule extends ExternalResource {

    private static ReplacementServer started;

    public final ReplacementServer server = started;

    /** Called by AppTestRunner, before the Application is created, for a test class that has this rule. */
    public static void start() throws Exception {
        // the server's TLS is Conscrypt's, the provider Robolectric installs (later, with the app) for the app's client
        if (Security.getProvider("Conscrypt") == null) Security.insertProviderAt(new OpenSSLProvider(), 1);
        started = new ReplacementServer(new File("stubs/replacement/data"), new File("target/replacement"));
        started.start();
    }

    @Override
    protected void after() {
        server.stop();
    }
}
