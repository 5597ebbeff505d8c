// Stand-in for Couchbase Lite's DocumentChangeListener: told when one document changes.
package com.couchbase.lite;

public interface DocumentChangeListener {
    void changed(DocumentChange change);
}
