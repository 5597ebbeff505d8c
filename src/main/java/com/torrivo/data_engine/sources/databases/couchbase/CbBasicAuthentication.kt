package com.torrivo.data_engine.sources.databases.couchbase

/**
 * The user a replicator signs in as on the sync server (HTTP basic authentication).
 */
class CbBasicAuthentication(val username: String, val password: String)
