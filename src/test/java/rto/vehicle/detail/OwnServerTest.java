/*
 * Gives each test in a subclass its own StandInServer and points the shared static
 * GlobalReferenceEngine.API_BASE_URL at it. After the test it puts the earlier URL back and stops
 * that server.
 */
package rto.vehicle.detail;

import org.junit.After;
import org.junit.Before;

import java.io.IOException;

import rto.vehicle.detail.allconst.GlobalReferenceEngine;
import stubs.server.StandInServer;

/** A stand-in of its own for each test: the stand-in counts anonymous vehicle searches against a daily limit. */
public abstract class OwnServerTest extends AppTest {

    protected StandInServer server;
    private String appServer;

    @Before
    public void ownServer() throws IOException {
        server = StandInServer.start(0);
        // The previous URL is kept before it is overwritten, because the field is static and later
        // tests would otherwise call a stopped server.
        appServer = GlobalReferenceEngine.API_BASE_URL;
        GlobalReferenceEngine.API_BASE_URL = server.getBaseUrl();
    }

    @After
    public void appServerBack() {
        // The URL is restored before the server is stopped, so nothing is left pointing at a
        // server that no longer answers.
        GlobalReferenceEngine.API_BASE_URL = appServer;
        server.stop();
    }
}
