package com.torrivo.data

import android.content.Context
import android.util.Log
import com.couchbase.lite.CouchbaseLiteException
import com.torrivo.data.dataSources.repos.RepoSharedPreferences
import com.torrivo.data.internal.DataUtils
import com.torrivo.data.models.remote.RemoteCompany
import com.torrivo.data_engine.sources.databases.couchbase.CbBasicAuthentication
import com.torrivo.data_engine.sources.databases.couchbase.CbHelper
import com.torrivo.data_engine.sources.databases.couchbase.CbReplicationType
import com.torrivo.data_engine.sources.databases.couchbase.CbReplicator
import com.torrivo.data_engine.sources.databases.couchbase.CbSyncStateListener
import com.torrivo.data_engine.sources.databases.couchbase.DeSyncChange
import com.torrivo.data_engine.utilites.GsonConverterFactory
import java.util.Date

/**
 * Every member that touches mCbHelper or mContext needs initializeDb to have run first. Until then
 * the lateinit read throws UninitializedPropertyAccessException.
 */
object DatabaseManager {
    private const val CHANEL_DEFAULT = "default"
    private const val CHANEL_CONFIG = "config"
    private const val CHANEL_FILE = "file"
    private const val CHANEL_MAINTENANCE_TICKET = "maintenance_ticket"
    private const val CHANEL_USER_IMAGES = "user_images"
    private const val CHANEL_DATE_FORMAT = "yyyy-MM-dd"

    private lateinit var mCbHelper: CbHelper

    val cbHelper: CbHelper
        get() = mCbHelper

    private lateinit var mContext: Context
    private var mPrimaryReplicator: CbReplicator? = null
    private var mSecondaryReplicator: CbReplicator? = null
    private val TAG = DatabaseManager::class.java.simpleName
    /**
     * Created lazily, so RepoSharedPreferences is only built when the first sync time is saved.
     */
    private val repoSharedPreferences by lazy { RepoSharedPreferences() }
    /**
     * Shared by every replication started here. One listener hears events from whichever
     * replicator fires them.
     */
    private var mSyncListenersList = mutableListOf<SyncCallback>()

    /**
     * Only documents of these types are handed to purgeDocuments. Other types are never purged
     * through this object.
     */
    private val PURGE_DOCUMENT_TYPES = arrayOf(
        "_gh_equipment_state",
        "_gh_task",
        "_gh_op_task",
        "_gh_util_supplies",
        "_gh_ops_location",
        "_gh_task_progress",
        "_gh_util_forms",
        "_gh_ops_machine",
        "_gh_consumables",
        "_gh_engine_hours",
        "_gh_across_shift",
        "_gh_app_session",
        "_gh_session_history"
    )

    /**
     * Enum for different types of synchronization channels
     */
    enum class PULL_TYPE {
        CONFIG,
        DEFAULT,
        DATE,
        FILE,
        MAINTENANCE
    }

    /**
     * Initialize database manager
     */
    fun initializeDb(context: Context, bucket: String) {
        // A second call replaces both the context and the helper. Replicators started on the old
        // helper are not stopped here.
        mContext = context
        mCbHelper = CbHelper.Builder(context, bucket)
            .setConverterFactory(GsonConverterFactory())
            .build()
    }

    /**
     * Starts a replication in background
     *
     * Please note that this will destroy the previously running primary replication, if any.
     * If one wants to keep all previous replications alive, they need to create them manually.
     *
     * @param remoteCompany Holds the remote syncUrl details
     * @param replicationType Type of the replication [CbReplicationType.PUSH_AND_PULL] etc.
     * @param syncListener Will add this instance to the list of callbacks
     * for listening to events of background sync
     * @param isContinuousSync [Boolean] to decide whether the replication should run continuously in the background
     */
    fun startReplication(
        remoteCompany: RemoteCompany,
        replicationType: CbReplicationType,
        syncListener: SyncCallback? = null,
        isContinuousSync: Boolean = true
    ) {
        // The listener is registered before the replicator is built and started, so it cannot miss
        // the first state change.
        syncListener?.let { addSyncListener(it) }

        // For example, syncUrl "S" and bucket "B" give "S/B".
        val url = remoteCompany.syncUrl + "/" + remoteCompany.bucket

        val replicationListener = object : CbSyncStateListener {
            override fun onSyncChange(deSyncChange: DeSyncChange) {

                // Status and error are handled in two independent passes. One change can fire a
                // status callback and then syncFailed.
                when (deSyncChange.status) {
                    CbHelper.DESyncStatus.OFFLINE -> {
                        // Device is not connected to the network
                        mSyncListenersList.forEach { it.syncInOffline() }
                        Log.e(TAG, "Primary Sync Status : Device Offline.")
                    }
                    CbHelper.DESyncStatus.SYNCING -> {
                        // Sync in progress
                        mSyncListenersList.forEach { it.syncInProgress() }
                    }
                    CbHelper.DESyncStatus.STOPPED -> {
                        // A STOPPED change only counts as completed when it has no error. A stop
                        // with an error reaches syncFailed in the error pass instead.
                        if (isSyncCompleted(deSyncChange)) mSyncListenersList.forEach {
                            it.syncCompleted()
                        }
                        // Only PUSH or PUSH_AND_PULL replications that finish without error record
                        // a sync time. A PULL-only replication never updates it.
                        if (isPushReplicationCompleted(deSyncChange)) saveLastSuccessfulSyncTime()
                        Log.e(TAG, "Primary Sync Status : Sync is Stopped.")
                    }
                    CbHelper.DESyncStatus.CONNECTING -> {
                        // Trying to connect
                        Log.i(TAG, "Primary Sync Status : Trying to connect.")
                    }
                    // As with STOPPED, an IDLE change with an error reaches only syncFailed.
                    CbHelper.DESyncStatus.IDLE -> {
                        // Replication is not running at present
                        if (isSyncCompleted(deSyncChange)) mSyncListenersList.forEach { it.syncCompleted() }
                        if (isPushReplicationCompleted(deSyncChange)) saveLastSuccessfulSyncTime()
                        Log.d(TAG, "Primary Sync Status : Sync is Idle.")
                    }
                    else -> {
                    }
                }

                // Any non-null error notifies syncFailed, whatever the status was.
                when (deSyncChange.error) {
                    null -> {

                        // Do Nothing

                    }
                    // These four errors are logged by name. All others log only their numeric
                    // code.
                    CbHelper.DESyncError.AUTHENTICATION,
                    CbHelper.DESyncError.MISSING_AUTHENTICATION,
                    CbHelper.DESyncError.CONFLICT,
                    CbHelper.DESyncError.FORBIDDEN -> {

                        // As these kind of errors aren't handled auto magically
                        // We'll have to deal with them manually

                        mSyncListenersList.forEach { it.syncFailed() }

                        Log.e(
                            TAG,
                            "Primary : ${deSyncChange.error} : Error occurred while syncing."
                        )
                    }
                    else -> {
                        mSyncListenersList.forEach { it.syncFailed() }
                        Log.e(
                            TAG,
                            "Primary : Error code: ${deSyncChange.error?.errorCode}, An unknown issue occurred while syncing."
                        )
                    }
                }
            }
        }

        // The random suffix gives each call a distinct replicator id, even for the same company.
        val primaryReplicator =
            CbReplicator.Builder(url, CbBasicAuthentication(remoteCompany.username, remoteCompany.password))
                .setReplicatorId("DefaultReplicator:${DataUtils.getRandomUDID()}")
                .setIsContinuous(isContinuousSync)
                .setReplicationType(replicationType)
                .setStateListener(replicationListener)
                .build()

        // Start the given replicator now
        val startPrimaryReplication = {
            Log.d(TAG, "Starting primary replication @" + primaryReplicator.syncUrl + " with " + primaryReplicator.channels)
            cbHelper.startReplication(primaryReplicator)
            mPrimaryReplicator = primaryReplicator
        }
        // Kill currently running primary replication if any
        // Once it's stopped we're free to start the given replication
        if (mPrimaryReplicator != null) {
            // The old primary is stopped first, and the new one starts only from the stop
            // callback. So at most one replicator is tracked as primary at a time.
            stopReplication(
                mPrimaryReplicator!!,
                onReplicationStopped = {
                    mPrimaryReplicator = null

                    startPrimaryReplication()
                }
            )
        } else {
            startPrimaryReplication()
        }
    }


    /**
     * Stops the given replicator
     */
    private fun stopReplication(
        replicator: CbReplicator,
        onReplicationStopped: (() -> Unit)? = null
    ) {
        // A non-null lambda is always passed, so the helper never receives null when no callback
        // is given.
        cbHelper.stopReplication(
            replicator,
            { onReplicationStopped?.invoke() }
        )
    }

    /**
     * mPrimaryReplicator is not cleared here. The next startReplication still runs stopReplication
     * on it before starting its own.
     */
    fun stopAllReplications(onReplicationStopped: (() -> Unit)? = null) {
        Log.d(TAG, "Killing all live replicators.")
        cbHelper.stopAllReplications({ onReplicationStopped?.invoke() })
    }

    /**
     * Register interested listeners & get a callback for
     * replication updates like change, progress & finished etc.
     *
     * @param syncCallback Interface with methods to implement depending on state.
     */
    fun addSyncListener(syncCallback: SyncCallback) {
        // Equality comes from equals, so adding the same listener twice still gives one callback
        // per event.
        if (!mSyncListenersList.contains(syncCallback))
            mSyncListenersList.add(syncCallback)
    }

    /**
     * Remove syncCallback if you do not want to get
     * latest updates regarding replications.
     *
     * @param syncCallback Interface with methods to implement depending on state.
     */
    fun removeSyncListener(syncCallback: SyncCallback) {
        if (mSyncListenersList.contains(syncCallback))
            mSyncListenersList.remove(syncCallback)
    }

    /**
     * Clear all the listeners
     * */
    fun removeAllSyncListener() {
        mSyncListenersList.clear()
    }

    /**
     * To save disk space, older data/documents
     * who have their lastUpdate older than given [noOnDays] will be purged.
     *
     * This follows the rule being given by the equation below :
     *
     * ```
     * (currentDate) - (noOnDays) = (purgeDate)
     * ```
     *
     * A document having an updatedAt date of
     * **less than** purgeDate will be purged.
     *
     * @param noOnDays No of date older date than this will be purged
     * @throws CouchbaseLiteException If a Couchbase issue occurs
     */
    @Throws(CouchbaseLiteException::class)
    fun purgeDocuments(noOnDays: Int, lastReplicationCompletionTime: String) {
        // The spread operator passes each document type as its own vararg argument.
        cbHelper.purgeByUpdatedAt(
            *PURGE_DOCUMENT_TYPES,
            noOnDays = noOnDays,
            lastReplicationCompletionTime = lastReplicationCompletionTime
        )
    }

    /**
     * Internally tracks the last successful sync time
     * and saves it into the shared preference.
     */
    internal fun saveLastSuccessfulSyncTime() {
        // Stored as epoch milliseconds, from the device clock at the moment the callback runs.
        repoSharedPreferences.saveLastSyncTime(Date().time)
    }

    /**
     * Returns true if a PUSH or PUSH_AND_PULL replication has completed without error.
     */
    internal fun isPushReplicationCompleted(deSyncChange: DeSyncChange): Boolean {
        return (deSyncChange.replicationType == CbReplicationType.PUSH_AND_PULL || deSyncChange.replicationType == CbReplicationType.PUSH) && isSyncCompleted(deSyncChange)
    }

    /**
     * Shared by the STOPPED and IDLE branches and the push check. All require STOPPED or IDLE status with no
     * error.
     */
    internal fun isSyncCompleted(deSyncChange: DeSyncChange): Boolean {
        // Check that replication is stopped or idle without any error
        return (deSyncChange.status == CbHelper.DESyncStatus.STOPPED || deSyncChange.status == CbHelper.DESyncStatus.IDLE) && deSyncChange.error == null
    }
}
