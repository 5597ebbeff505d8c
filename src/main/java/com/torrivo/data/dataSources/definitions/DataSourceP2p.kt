package com.torrivo.data.dataSources.definitions

import com.torrivo.data.models.remote.P2pSession

/**
 * Definition for p2p data source
 */
interface DataSourceP2p {
    /**
     * Returns [P2pSession] object for provided sessionId
     */
    fun getSession(sessionId: String): P2pSession?

    /**
     * Save/Updates the provided [P2pSession] object
     */
    fun updateSession(p2pSession: P2pSession)

    /**
     * Returns all [P2pSession] objects
     */
    fun getAllSessions(): List<P2pSession>?

    /**
     * Clears all [P2pSession] records
     */
    fun clearAllSessions()

    /**
     * Adds provided [P2pSession]
     */
    fun addNewSession(p2pSession: P2pSession)

    /**
     * Removes the [P2pSession] record specified using p2pSessionId
     */
    fun removeSession(p2pSessionId: String)
}
