// Stand-in for Couchbase Lite's AbstractReplicatorConfiguration: the directions a replication can
// take.
package com.couchbase.lite;

public abstract class AbstractReplicatorConfiguration {
    public enum ReplicatorType {
        PUSH_AND_PULL, PUSH, PULL
    }
}
