// Stand-in for Couchbase Lite's QueryChangeListener: receives a live query's fresh results.
package com.couchbase.lite;

public interface QueryChangeListener {
    void changed(QueryChange change);
}
