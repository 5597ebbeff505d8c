package com.torrivo.data_engine.sources.databases.couchbase

/**
 * One replication with the sync server: the database's URL ([syncUrl], server URL + "/" + bucket),
 * the user, whether it runs on after catching up, its direction and who hears its state. CbHelper
 * starts and stops it; [replicatorId] tells replications apart.
 */
class CbReplicator private constructor(
    val syncUrl: String,
    val authentication: CbBasicAuthentication,
    val replicatorId: String,
    val isContinuous: Boolean,
    val replicationType: CbReplicationType,
    val stateListener: CbSyncStateListener?,
) {
    /**
     * The Sync Gateway channels pulled; empty pulls every channel the user may read.
     */
    val channels: List<String> = emptyList()

    class Builder(private val syncUrl: String, private val authentication: CbBasicAuthentication) {
        private var replicatorId = syncUrl
        private var isContinuous = false
        private var replicationType = CbReplicationType.PUSH_AND_PULL
        private var stateListener: CbSyncStateListener? = null

        fun setReplicatorId(replicatorId: String) = apply { this.replicatorId = replicatorId }

        fun setIsContinuous(isContinuous: Boolean) = apply { this.isContinuous = isContinuous }

        fun setReplicationType(replicationType: CbReplicationType) = apply { this.replicationType = replicationType }

        fun setStateListener(stateListener: CbSyncStateListener) = apply { this.stateListener = stateListener }

        fun build() = CbReplicator(syncUrl, authentication, replicatorId, isContinuous, replicationType, stateListener)
    }
}
