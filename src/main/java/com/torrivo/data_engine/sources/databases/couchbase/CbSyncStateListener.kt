package com.torrivo.data_engine.sources.databases.couchbase

/**
 * Hears each state change of one replicator.
 */
interface CbSyncStateListener {
    fun onSyncChange(deSyncChange: DeSyncChange)
}
