package com.torrivo.data_engine.sources.databases.couchbase

/**
 * One state change of a replicator: its status, the error it met (null when none) and its type.
 */
class DeSyncChange(
    val status: CbHelper.DESyncStatus,
    val error: CbHelper.DESyncError?,
    val replicationType: CbReplicationType,
)
