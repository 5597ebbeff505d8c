// Stand-in for Couchbase Lite's CouchbaseLiteException: a failure of the local database or of a
// replication, with a numeric code (replication HTTP errors use 10000 + the HTTP status).
package com.couchbase.lite;

public final class CouchbaseLiteException extends Exception {
    private final int code;

    public CouchbaseLiteException(String message, int code) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
