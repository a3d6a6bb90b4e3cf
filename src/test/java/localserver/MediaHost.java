package localserver;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

/**
 * Points the CMS media host the app names (https://media.graphcms.com, where its images live) at
 * the local server's media paths, as Running points the API and CMS base URLs at it. Images are
 * fetched through java.net.URL (Glide, the big-picture notification); every other https host stays
 * unreachable, as it is on this machine anyway.
 */
final class MediaHost {

    static final String HOST = "media.graphcms.com";

    private MediaHost() {
    }

    static void pointAt(String localBase) {
        URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
            @Override
            protected URLConnection openConnection(URL u) throws IOException {
                if (!HOST.equalsIgnoreCase(u.getHost())) throw new IOException("No network here: " + u.getHost());
                String file = u.getFile().startsWith("/") ? u.getFile().substring(1) : u.getFile();
                return new URL(localBase + file).openConnection();
            }
        });
    }
}
