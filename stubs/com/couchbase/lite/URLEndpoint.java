// Stand-in for Couchbase Lite's URLEndpoint: the URL of a database on the sync server.
package com.couchbase.lite;

import java.net.URI;

public final class URLEndpoint {
    final URI url;

    public URLEndpoint(URI url) {
        this.url = url;
    }
}
