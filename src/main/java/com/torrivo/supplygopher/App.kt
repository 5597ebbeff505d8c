/*
 * Runs once at process start: keeps the application context in a companion field, initializes the
 * database under the sync bucket name and the shared-preference helper, then starts replication.
 * Server details come from string resources, and the sync runs both ways continuously.
 */
package com.torrivo.supplygopher

import android.app.Application
import android.content.Context

import com.torrivo.data.DatabaseManager
import com.torrivo.data.internal.SharedPreferenceHelper
import com.torrivo.data.models.remote.RemoteCompany
import com.torrivo.data_engine.sources.databases.couchbase.CbReplicationType

class App:Application() {

    companion object{
         /**
          * Assigned in onCreate, so it stays null until the Application has been created.
          */
         var appContext:Context?=null
    }
    override fun onCreate() {
        super.onCreate()

        appContext=applicationContext
        DatabaseManager.initializeDb(
                applicationContext,
            getString(R.string.sync_bucket)
        )

        // Prepare shared preference.
        SharedPreferenceHelper.initialize(applicationContext)

        startReplication()
    }

    private fun startReplication() {
        // Any running replications are stopped first; the completion lambda is empty, and the new
        // replication is started right after this call returns.
        DatabaseManager.stopAllReplications {

        }
        val remoteModel = RemoteCompany(

            getString(R.string.sync_url),
            getString(R.string.sync_bucket),
            getString(R.string.sync_username),
            getString(R.string.sync_password))

        startReplication(remoteModel)
    }

    /**
     * To start the replication
     *
     * PUSH_AND_PULL // Pulls new data from server to local db and pushes the changes to server
     */
    fun startReplication(remoteModel: RemoteCompany) {
        DatabaseManager.startReplication(
            remoteModel,
            CbReplicationType.PUSH_AND_PULL,
            isContinuousSync = true
        )
    }
}
