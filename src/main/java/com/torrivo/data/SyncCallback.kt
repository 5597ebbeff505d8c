package com.torrivo.data

/**
 * Hears the state of the background sync, through DatabaseManager's sync listeners.
 */
interface SyncCallback {
    fun syncInOffline()
    fun syncInProgress()
    fun syncCompleted()
    fun syncFailed()
}
