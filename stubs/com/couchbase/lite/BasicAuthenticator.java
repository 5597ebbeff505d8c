// Stand-in for Couchbase Lite's BasicAuthenticator: HTTP basic authentication with the sync server.
package com.couchbase.lite;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public final class BasicAuthenticator {
    final String header;

    public BasicAuthenticator(String username, String password) {
        header = "Basic " + Base64.encodeToString(
                (username + ":" + password).getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
