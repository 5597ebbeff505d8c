/*
 * Maps each of three replication directions to the matching Couchbase Lite replicator type, fixed
 * in the constructor and returned by getReplicationType, so callers choose a direction without
 * using the library enum directly.
 */
package com.torrivo.data_engine.sources.databases.couchbase;

import com.couchbase.lite.AbstractReplicatorConfiguration;

public enum CbReplicationType {
    PUSH_AND_PULL(AbstractReplicatorConfiguration.ReplicatorType.PUSH_AND_PULL),
    PUSH(AbstractReplicatorConfiguration.ReplicatorType.PUSH),
    PULL(AbstractReplicatorConfiguration.ReplicatorType.PULL);

    private AbstractReplicatorConfiguration.ReplicatorType type;

    CbReplicationType(AbstractReplicatorConfiguration.ReplicatorType type) {
        this.type = type;
    }

    public AbstractReplicatorConfiguration.ReplicatorType getReplicationType() {
        return type;
    }
}
