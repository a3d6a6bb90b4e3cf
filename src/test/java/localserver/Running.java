package localserver;

import java.io.IOException;

/**
 * The one local server of a test run. AppTestRunner keeps this package out of Robolectric's
 * sandbox, so the runner and the tests inside the sandbox share this instance.
 */
public final class Running {
    private static LocalServer server;

    private Running() {
    }

    /** Starts the server on a free port at first use and points the app's base URLs at it. */
    public static synchronized LocalServer server() {
        if (server == null) {
            try {
                server = LocalServer.start(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("alvatia.api.url", server.url());
            System.setProperty("alvatia.cms.url", server.cmsUrl());
            System.setProperty("alvatia.remoteconfig.url", server.remoteConfigUrl());
            MediaHost.pointAt(server.url());
        }
        return server;
    }
}
