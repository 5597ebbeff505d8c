/*
 * Robolectric tests of DatabaseManager replication against a SyncGateway stub, seeded from
 * stubs/syncgateway/seed.json and started before each test on the port it reports. setUp opens the
 * database under the sync bucket named in resources and removes earlier sync listeners. Each test
 * calls start, which stops any replication and begins a continuous push-and-pull one, then waits
 * on the sync callback's counters or on documents. serverChanges reads the gateway's _changes feed
 * directly, so pushes are checked on the server itself. tearDown waits for replication to stop
 * before stopping the gateway.
 */
package com.torrivo.data

import android.app.Application
import com.couchbase.lite.MutableDocument
import com.torrivo.data.dataSources.repos.RepoSharedPreferences
import com.torrivo.data.internal.SharedPreferenceHelper
import com.torrivo.data.models.remote.RemoteCompany
import com.torrivo.data.models.sgmodels.CbLocation
import com.torrivo.data_engine.sources.databases.couchbase.CbReplicationType
import com.torrivo.data_engine.sources.databases.couchbase.DeQuery
import com.torrivo.data_engine.sources.databases.couchbase.await
import com.torrivo.data_engine.sources.databases.couchbase.reply
import com.torrivo.supplygopher.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import syncgateway.SyncGateway
import java.io.File
import java.net.HttpURLConnection
import java.net.ServerSocket
import java.net.URL
import java.util.Base64

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DatabaseManagerSyncTest {
    private val app = RuntimeEnvironment.getApplication()
    private val gateway = SyncGateway(File("stubs/syncgateway/seed.json"), 0)
    private val sync = object : SyncCallback {
        @Volatile var offline = 0
        @Volatile var completed = 0
        @Volatile var failed = 0
        override fun syncInOffline() { offline++ }
        override fun syncInProgress() {}
        override fun syncCompleted() { completed++ }
        override fun syncFailed() { failed++ }
    }

    @Before
    fun setUp() {
        gateway.start()
        // As App.onCreate does.
        DatabaseManager.initializeDb(app, app.getString(R.string.sync_bucket))
        SharedPreferenceHelper.initialize(app)
        // Listeners left by an earlier test are removed, so the counters hear only this test's
        // replication.
        DatabaseManager.removeAllSyncListener()
    }

    @After
    fun tearDown() {
        var stopped = false
        // The test waits until stopAllReplications calls back, so the replicator has stopped
        // before the gateway goes away.
        DatabaseManager.stopAllReplications { stopped = true }
        await { stopped.takeIf { it } }
        gateway.stop()
    }

    private fun start(password: String = app.getString(R.string.sync_password), port: Int = gateway.port) {
        // Any running replication is stopped first, so only one replicator reports to sync.
        DatabaseManager.stopAllReplications {}
        val remote = RemoteCompany("http://localhost:$port", app.getString(R.string.sync_bucket), app.getString(R.string.sync_username), password)
        DatabaseManager.startReplication(remote, CbReplicationType.PUSH_AND_PULL, sync, isContinuousSync = true)
    }

    private fun serverChanges(): String {
        val credentials = app.getString(R.string.sync_username) + ":" + app.getString(R.string.sync_password)
        val url = URL("http://localhost:${gateway.port}/${app.getString(R.string.sync_bucket)}/_changes")
        return (url.openConnection() as HttpURLConnection).run {
            // Basic authentication with username:password encoded in Base64, the same credentials
            // the replicator uses.
            setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString(credentials.toByteArray()))
            inputStream.reader().readText()
        }
    }

    @Test
    fun seedUserIsPulledAndLocalDocumentIsPushed() {
        start()
        val user = await { DatabaseManager.cbHelper.db.getDocument("user-demo") }
        assertEquals("demo@example.com", user.toMap()["email"])
        val id = reply<CbLocation> { DeQuery.from<CbLocation>(DatabaseManager.cbHelper).save(CbLocation::class.java, CbLocation("Dock"), it) }.id!!
        // Polls the server's changes feed until the new id appears, which shows that the local
        // save was pushed.
        await { serverChanges().takeIf { it.contains(id) } }
        assertTrue(sync.completed > 0)
        assertNotNull(RepoSharedPreferences().getLastSyncTime())
    }

    @Test
    fun wrongPasswordFailsWithAuthenticationError() {
        start(password = "wrong")
        await { sync.failed.takeIf { it > 0 } }
        // The failure must be logged under the DatabaseManager tag with AUTHENTICATION in the
        // message, and the seeded user must not have been pulled.
        assertTrue(ShadowLog.getLogsForTag("DatabaseManager").any { it.msg.contains("AUTHENTICATION") })
        assertNull(DatabaseManager.cbHelper.db.getDocument("user-demo"))
    }

    @Test
    fun unreachableServerIsOffline() {
        // ServerSocket(0) takes a free port and use closes it at once, so nothing listens there.
        start(port = ServerSocket(0).use { it.localPort })
        await { sync.offline.takeIf { it > 0 } }
    }

    @Test
    fun stopAllReplicationsStopsTheReplicatorAndCallsBack() {
        start()
        await { DatabaseManager.cbHelper.db.getDocument("user-demo") }
        // MainActivity opens the database again; its helper still stops App's replicator.
        DatabaseManager.initializeDb(app, app.getString(R.string.sync_bucket))
        var stopped = false
        DatabaseManager.stopAllReplications { stopped = true }
        await { stopped.takeIf { it } }
        // A document saved after the stop must not reach the server; the one-second sleep gives a
        // replicator that is still running time to push it.
        DatabaseManager.cbHelper.db.save(MutableDocument("after-stop", mapOf("type" to "_sgf_part")))
        Thread.sleep(1000)
        assertFalse(serverChanges().contains("after-stop"))
    }

    @Test
    fun purgeRemovesOlderDocumentsOfTheListedTypes() {
        val db = DatabaseManager.cbHelper.db
        db.save(MutableDocument("old-hours", mapOf("type" to "_gh_engine_hours", "updatedAt" to "2020-01-01T00:00:00Z")))
        db.save(MutableDocument("new-hours", mapOf("type" to "_gh_engine_hours", "updatedAt" to "2999-01-01T00:00:00Z")))
        db.save(MutableDocument("old-part", mapOf("type" to "_sgf_part", "updatedAt" to "2020-01-01T00:00:00Z")))
        // With 30 and this cutoff date, only the old _gh_engine_hours document is purged; the
        // newer one and the old _sgf_part document stay, so both the type and the date decide.
        DatabaseManager.purgeDocuments(30, "2999-12-31T00:00:00Z")
        assertNull(db.getDocument("old-hours"))
        assertNotNull(db.getDocument("new-hours"))
        assertNotNull(db.getDocument("old-part"))
    }
}
