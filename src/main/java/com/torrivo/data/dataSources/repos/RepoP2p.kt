/*
 * Stores P2pSession records as a single list in shared preferences, using a source it creates
 * itself rather than one passed in. Every change reads the whole list, edits a copy and writes it
 * all back.
 */
package com.torrivo.data.dataSources.repos

import com.torrivo.data.dataSources.definitions.DataSourceP2p
import com.torrivo.data.dataSources.definitions.DataSourceSharedPreferences
import com.torrivo.data.internal.dataSourceImpl.local.SharedPreferenceDataSource
import com.torrivo.data.models.remote.P2pSession

// -----------------------------------------------------------------
// Peer 2 Peer
// -----------------------------------------------------------------
internal class RepoP2p : DataSourceP2p {

    /**
     * Created lazily on first access.
     */
    private val mSpDS: DataSourceSharedPreferences by lazy{
        SharedPreferenceDataSource()
    }

    override fun getAllSessions(): List<P2pSession>? {
        return mSpDS.getP2pSessions()
    }

    override fun clearAllSessions() {
        mSpDS.clearAllP2pSessions()
    }

    override fun getSession(sessionId: String): P2pSession? {
        return getAllSessions()?.find { it.sessionId == sessionId }
    }

    override fun addNewSession(p2pSession: P2pSession) {
        // A null stored list counts as empty. Ids already present are not checked, so duplicates
        // can build up.
        val list = getAllSessions()?.toMutableList() ?: mutableListOf()
        list.add(p2pSession)
        mSpDS.saveP2pSessions(list)
    }

    override fun removeSession(p2pSessionId: String) {
        val list = getAllSessions()?.toMutableList() ?: mutableListOf()
        val revisedList = list.filterNot { it.sessionId == p2pSessionId }
        // Every entry with that id is dropped. An empty result clears storage rather than saving
        // an empty list.
        if (revisedList.isNotEmpty()) {
            mSpDS.saveP2pSessions(revisedList)
        } else {
            clearAllSessions()
        }
    }

    /**
     * Remove then add, so the updated session ends up last in the list.
     */
    override fun updateSession(p2pSession: P2pSession) {
        removeSession(p2pSession.sessionId)
        addNewSession(p2pSession)
    }
}
