package com.torrivo.data_engine.sources.databases.couchbase

import android.content.Context
import com.couchbase.lite.BasicAuthenticator
import com.couchbase.lite.CouchbaseLiteException
import com.couchbase.lite.DataSource
import com.couchbase.lite.Database
import com.couchbase.lite.DatabaseConfiguration
import com.couchbase.lite.Expression
import com.couchbase.lite.Meta
import com.couchbase.lite.QueryBuilder
import com.couchbase.lite.Replicator
import com.couchbase.lite.ReplicatorConfiguration
import com.couchbase.lite.SelectResult
import com.couchbase.lite.URLEndpoint
import com.google.gson.Gson
import com.torrivo.data_engine.utilites.GsonConverterFactory
import java.net.URI
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

/**
 * Opens the Couchbase database named after the bucket and holds the model converter; starts and
 * stops replications with the sync server and purges old documents.
 */
class CbHelper private constructor(context: Context, bucket: String, val converter: Gson) {

    val db = Database(bucket, DatabaseConfiguration(context))

    enum class DESyncStatus {
        OFFLINE, SYNCING, STOPPED, CONNECTING, IDLE
    }

    /**
     * A replication error; [errorCode] is the replicator's (10000 + HTTP status for the server's
     * refusals). MISSING_AUTHENTICATION is a refusal of a replicator that has no user name.
     */
    enum class DESyncError(val errorCode: Int) {
        AUTHENTICATION(10401),
        MISSING_AUTHENTICATION(10401),
        FORBIDDEN(10403),
        CONFLICT(10409),
        NETWORK(5000),
        UNKNOWN(-1)
    }

    class Builder(private val context: Context, private val bucket: String) {
        private lateinit var converterFactory: GsonConverterFactory

        fun setConverterFactory(converterFactory: GsonConverterFactory) = apply {
            this.converterFactory = converterFactory
        }

        fun build() = CbHelper(context, bucket, converterFactory.create())
    }

    fun startReplication(replicator: CbReplicator) {
        val config = ReplicatorConfiguration(db, URLEndpoint(URI(replicator.syncUrl)))
        config.setReplicatorType(replicator.replicationType.replicationType)
        config.setContinuous(replicator.isContinuous)
        config.setAuthenticator(BasicAuthenticator(replicator.authentication.username, replicator.authentication.password))
        val cblReplicator = Replicator(config)
        cblReplicator.addChangeListener { change ->
            val status = change.status
            if (status.activityLevel == Replicator.ActivityLevel.STOPPED) replicators.remove(replicator.replicatorId, cblReplicator)
            replicator.stateListener?.onSyncChange(
                DeSyncChange(syncStatus(status.activityLevel), status.error?.let { syncError(it, replicator) }, replicator.replicationType)
            )
        }
        replicators[replicator.replicatorId] = cblReplicator
        cblReplicator.start()
    }

    /**
     * Stops the replicator, whichever helper started it; [onStopped] runs once it has stopped (at
     * once when it is not running).
     */
    fun stopReplication(replicator: CbReplicator, onStopped: () -> Unit) {
        val cblReplicator = replicators[replicator.replicatorId] ?: return onStopped()
        stop(listOf(cblReplicator), onStopped)
    }

    /**
     * Stops every running replicator; [onStopped] runs once all have stopped.
     */
    fun stopAllReplications(onStopped: () -> Unit) {
        stop(replicators.values.toList(), onStopped)
    }

    /**
     * Purges the documents of the given types last updated (updatedAt) before both
     * now − [noOnDays] days and [lastReplicationCompletionTime], so nothing is lost that has not
     * been pushed yet. Both times are UTC text as the models write it (yyyy-MM-dd'T'HH:mm:ss'Z').
     */
    @Throws(CouchbaseLiteException::class)
    fun purgeByUpdatedAt(vararg types: String, noOnDays: Int, lastReplicationCompletionTime: String) {
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
        format.timeZone = TimeZone.getTimeZone("UTC")
        val purgeDate = format.format(Date(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(noOnDays.toLong())))
        val updatedAt = Expression.property("updatedAt")
        val ids = QueryBuilder.select(SelectResult.expression(Meta.id))
            .from(DataSource.database(db))
            .where(
                Expression.property("type").`in`(*types.map { Expression.value(it) }.toTypedArray())
                    .and(updatedAt.lessThan(Expression.value(purgeDate)))
                    .and(updatedAt.lessThan(Expression.value(lastReplicationCompletionTime)))
            )
            .execute().map { it.getString("id") }
        db.inBatch { ids.forEach { id -> db.getDocument(id)?.let { db.purge(it) } } }
    }

    private fun stop(toStop: List<Replicator>, onStopped: () -> Unit) {
        if (toStop.isEmpty()) return onStopped()
        val running = AtomicInteger(toStop.size)
        toStop.forEach { cblReplicator ->
            var called = false
            val stopped = {
                synchronized(cblReplicator) {
                    if (!called) {
                        called = true
                        if (running.decrementAndGet() == 0) onStopped()
                    }
                }
            }
            cblReplicator.addChangeListener { change ->
                if (change.status.activityLevel == Replicator.ActivityLevel.STOPPED) stopped()
            }
            cblReplicator.stop()
            if (cblReplicator.status.activityLevel == Replicator.ActivityLevel.STOPPED) stopped()
        }
    }

    private fun syncStatus(level: Replicator.ActivityLevel) = when (level) {
        Replicator.ActivityLevel.STOPPED -> DESyncStatus.STOPPED
        Replicator.ActivityLevel.OFFLINE -> DESyncStatus.OFFLINE
        Replicator.ActivityLevel.CONNECTING -> DESyncStatus.CONNECTING
        Replicator.ActivityLevel.IDLE -> DESyncStatus.IDLE
        Replicator.ActivityLevel.BUSY -> DESyncStatus.SYNCING
    }

    private fun syncError(error: CouchbaseLiteException, replicator: CbReplicator) =
        if (error.code == DESyncError.AUTHENTICATION.errorCode && replicator.authentication.username.isEmpty()) {
            DESyncError.MISSING_AUTHENTICATION
        } else {
            DESyncError.entries.firstOrNull { it.errorCode == error.code } ?: DESyncError.UNKNOWN
        }

    companion object {
        /**
         * The running replicators by replicator id, shared by every helper, as the app opens the
         * database more than once.
         */
        private val replicators = java.util.concurrent.ConcurrentHashMap<String, Replicator>()
    }
}
