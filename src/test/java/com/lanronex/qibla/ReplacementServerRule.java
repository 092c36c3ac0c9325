package com.lanronex.qibla;

import org.junit.rules.ExternalResource;

import java.io.File;

import replacement.ReplacementServer;

/** The replacement server (stubs/replacement) answering for the app's outside hosts while a test runs. */
public class ReplacementServerRule extends ExternalResource {

    public final ReplacementServer server = new ReplacementServer(new File("stubs/replacement/data"), new File("target/replacement"));

    @Override
    protected void before() throws Exception {
        server.start();
    }

    @Override
    protected void after() {
        server.stop();
    }
}
