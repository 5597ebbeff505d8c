// Stand-in for Couchbase Lite's DocumentChange: the event handed to a DocumentChangeListener (the
// project reads nothing from it; the listener re-reads the document).
package com.couchbase.lite;

public final class DocumentChange {
    DocumentChange() {
    }
}
