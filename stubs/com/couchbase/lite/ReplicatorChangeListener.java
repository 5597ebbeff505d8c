// Stand-in for Couchbase Lite's ReplicatorChangeListener: told each time a replicator's status
// changes.
package com.couchbase.lite;

public interface ReplicatorChangeListener {
    void changed(ReplicatorChange change);
}
