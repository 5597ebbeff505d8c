/*
 * Test helpers and Robolectric tests for DeQuery, the query and document API over CbHelper. Reply
 * keeps what a DeQuery.CbModelCallback reports, await runs the main looper until a value appears,
 * and reply joins the two so that each call becomes a plain result; the data library and sync
 * tests import the same await and reply. seed stores four Item documents with fixed ids through
 * batchInsert. The tests check filters, ordering, limits, joins, attachments and live queries
 * against those known values.
 */
package com.torrivo.data_engine.sources.databases.couchbase

import android.app.Application
import android.os.Looper
import com.couchbase.lite.Blob
import com.couchbase.lite.MutableDocument
import com.torrivo.couchbasecoremodels.CbBlob
import com.torrivo.couchbasecoremodels.CbModel
import com.torrivo.data.DatabaseManager
import com.torrivo.data.LiveQueryManager
import com.torrivo.data.models.sgmodels.CbLocation
import com.torrivo.data_engine.sources.databases.DbQuery
import com.torrivo.data_engine.sources.databases.DbQuery.ORDER
import com.torrivo.data_engine.sources.databases.DbQuery.WHERE.*
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A document with numbers and an array of objects, for the query rules. */
class Item(var name: String? = null, var qty: Int? = null, var parts: List<Map<String, String>>? = null) : CbModel()

/**
 * Keeps only the latest value of each kind; onError stores just the code and drops the message.
 */
class Reply<T> : DeQuery.CbModelCallback<T> {
    var model: T? = null
    var id: String? = null
    var error: Int? = null
    var blobs: List<CbBlob>? = null
    override fun onResponse(model: T) { this.model = model }
    override fun onResponseId(id: String) { this.id = id }
    override fun onAttachmentReceived(byteArray: List<CbBlob>) { blobs = byteArray }
    override fun onError(errorCode: Int, errorMessage: String) { error = errorCode }
}

/** Runs the main looper until [value] gives a result. */
fun <T> await(value: () -> T?): T {
    // At most 1000 rounds with a 5 ms sleep each, so about five seconds plus looper time, before
    // failing with "No result". The looper is drained first in every round, so callbacks posted to
    // the main thread run before value is checked.
    repeat(1000) {
        shadowOf(Looper.getMainLooper()).idle()
        // A null means not ready yet; any other value, even false or 0, ends the wait and is
        // returned.
        value()?.let { return it }
        Thread.sleep(5)
    }
    throw AssertionError("No result")
}

/**
 * Waits for an id, an error code or attachment blobs, whichever comes first; a model given to
 * onResponse alone does not end the wait.
 */
fun <T> reply(call: (Reply<T>) -> Unit): Reply<T> = Reply<T>().also { r -> call(r); await<Any> { r.id ?: r.error ?: r.blobs } }

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeQueryTest {
    private lateinit var helper: CbHelper

    @Before
    fun setUp() {
        DatabaseManager.initializeDb(RuntimeEnvironment.getApplication(), "supplygopher")
        helper = DatabaseManager.cbHelper
    }

    /**
     * Runs the query and waits for its list; an error fails the test with its message.
     */
    private fun <T : CbModel> DeQuery<T>.list(type: Class<T>): List<T> {
        var result: List<T>? = null
        run(type, object : DeQuery.CbQueryCallback<T> {
            override fun onResponse(responseList: List<T>) { result = responseList }
            override fun onError(errorCode: Int, errorMessage: String) = throw AssertionError(errorMessage)
        })
        return await { result }
    }

    private fun items() = DeQuery.from<Item>(helper)

    private fun qty(query: DeQuery<Item>) = query.list(Item::class.java).map { it.qty }

    /**
     * Sorting lets queries with no orderBy be compared regardless of the order the store returns.
     */
    private fun matches(query: DeQuery<Item>) = qty(query).sortedBy { it }

    private fun seed(): List<String> {
        // The qty values are 1, 5, 10 and 7 under ids item0 to item3; item3 has no name, and only
        // item1 has parts.
        val items = arrayOf(Item("alpha box", 1), Item("beta crate", 5, listOf(mapOf("code" to "x1"))), Item("gamma box", 10), Item(null, 7))
        items.forEachIndexed { i, item -> item._id = "item$i" }
        // Any failed insert fails the test at once with its message.
        items().batchInsert(items, object : DbQuery.BatchInsertCallback {
            override fun onInsertFailed(index: Int, message: String?) = throw AssertionError(message)
        })
        return items.map { it._id!! }
    }

    @Test
    fun documentsAreSavedReadUpdatedAndDeleted() {
        val saved = reply<CbLocation> { DeQuery.from<CbLocation>(helper).save(CbLocation::class.java, CbLocation("Dock", "L1"), it) }.model!!
        val id = saved._id!!
        assertEquals(CbLocation.TYPE, saved.type)
        // MainActivity opens the database a second time; it holds the same documents.
        DatabaseManager.initializeDb(RuntimeEnvironment.getApplication(), "supplygopher")
        val query = DeQuery.from<CbLocation>(DatabaseManager.cbHelper)
        val read = reply<CbLocation> { query.get(CbLocation::class.java, id, it) }.model!!
        assertEquals("Dock", read.locationName)
        read.locationName = "Dock 2"
        reply<CbLocation> { query.update(CbLocation::class.java, id, read, it) }
        assertEquals("Dock 2", reply<CbLocation> { query.get(CbLocation::class.java, id, it) }.model!!.locationName)
        // delete answers the removed id, and a get afterwards reports ERROR_CODE_MODEL_NULL.
        assertEquals(id, reply<CbLocation> { query.delete(CbLocation::class.java, id, it) }.id)
        assertEquals(DeQuery.ERROR_CODE_MODEL_NULL, reply<CbLocation> { query.get(CbLocation::class.java, id, it) }.error)
    }

    @Test
    fun queryFiltersOrdersAndLimits() {
        seed()
        // qty > 1 keeps 5, 10 and 7; descending order gives 10, 7, 5, and limit 2 keeps 10 and 7.
        assertEquals(listOf(10, 7), qty(items().where("qty", GREATER_THAN, 1).orderBy("qty", ORDER.DSC).limit(2)))
    }

    @Test
    fun liveQueryReportsEachChangeUntilCleared() {
        val results = mutableListOf<List<CbLocation>>()
        val query = DeQuery.from<CbLocation>(helper).where("locationCode", EQUALS, "L9")
        // runAsLiveQueryAndClearOnDestroy is an extension declared inside LiveQueryManager, so it
        // is only reachable within with; it files the query under the key "screen".
        with(LiveQueryManager) {
            query.runAsLiveQueryAndClearOnDestroy(CbLocation::class.java, "screen", object : DeQuery.CbQueryCallback<CbLocation> {
                override fun onResponse(responseList: List<CbLocation>) { results.add(responseList) }
                override fun onError(errorCode: Int, errorMessage: String) = throw AssertionError(errorMessage)
            })
        }
        // The first answer arrives even though no document matches yet.
        await { results.firstOrNull() }
        reply<CbLocation> { DeQuery.from<CbLocation>(helper).save(CbLocation::class.java, CbLocation("Bay", "L9"), it) }
        assertEquals("Bay", await { results.lastOrNull()?.firstOrNull() }.locationName)
        LiveQueryManager.clearLiveQueriesOf("screen")
        // After clearing, a matching save is followed by a sleep and a looper drain, so any late
        // callback would have landed; the count must stay the same.
        val heard = results.size
        reply<CbLocation> { DeQuery.from<CbLocation>(helper).save(CbLocation::class.java, CbLocation("Bay 2", "L9"), it) }
        Thread.sleep(100)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(heard, results.size)
    }

    @Test
    fun liveQueryRunAgainLeavesNoListenerOfTheFirstRun() {
        val results = mutableListOf<List<CbLocation>>()
        val query = DeQuery.from<CbLocation>(helper).where("locationCode", EQUALS, "L8")
        val callback = object : DeQuery.CbQueryCallback<CbLocation> {
            override fun onResponse(responseList: List<CbLocation>) { results.add(responseList) }
            override fun onError(errorCode: Int, errorMessage: String) = throw AssertionError(errorMessage)
        }
        query.runAsLiveQuery(CbLocation::class.java, callback)
        await { results.firstOrNull() }
        // Running the same query again gives a second initial answer. After removeListener, a
        // matching save must add nothing, so results stays at 2 and no listener from the first run
        // remains.
        query.runAsLiveQuery(CbLocation::class.java, callback)
        await { results.getOrNull(1) }
        query.removeListener()
        reply<CbLocation> { DeQuery.from<CbLocation>(helper).save(CbLocation::class.java, CbLocation("Bay", "L8"), it) }
        Thread.sleep(100)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, results.size)
    }

    @Test
    fun attachmentsAreSavedUpdatedReadAndDeleted() {
        val id = reply<CbLocation> { DeQuery.from<CbLocation>(helper).save(CbLocation::class.java, CbLocation("Dock"), it) }.id!!
        val query = DeQuery.from<CbLocation>(helper)
        // saveAttachment answers the document's id; updateAttachment then replaces the bytes under
        // the same name and keeps the "image/png" type.
        assertEquals(id, reply<CbLocation> { query.saveAttachment(CbLocation::class.java, id, "logo", "image/png", byteArrayOf(1, 2).inputStream(), it) }.id)
        reply<CbLocation> { query.updateAttachment(CbLocation::class.java, id, "logo", byteArrayOf(3, 4, 5).inputStream(), it) }
        val blob = reply<CbLocation> { query.getAttachment(CbLocation::class.java, id, "logo", it) }.blobs!!.single()
        assertArrayEquals(byteArrayOf(3, 4, 5), blob.data)
        assertEquals("image/png", blob.mimeType)
        reply<CbLocation> { query.deleteAttachment(CbLocation::class.java, id, "logo", it) }
        // After deleteAttachment, getAttachment reports ERROR_CODE_RESULT_NULL.
        assertEquals(DeQuery.ERROR_CODE_RESULT_NULL, reply<CbLocation> { query.getAttachment(CbLocation::class.java, id, "logo", it) }.error)
    }

    @Test
    fun batchInsertSavesEveryModel() {
        val ids = seed()
        // qty > 0 matches every seeded item, so the sorted ids equal those returned by seed.
        assertEquals(ids, items().where("qty", GREATER_THAN, 0).list(Item::class.java).map { it._id }.sortedBy { it })
    }

    @Test
    fun whereOperatorsMatchAsCouchbaseDoes() {
        seed()
        assertEquals(listOf(5), matches(items().where("qty", EQUALS, 5)))
        // EQUALS null matches only item3, whose name is null.
        assertEquals(listOf(7), matches(items().where("name", EQUALS, null)))
        assertEquals(listOf(1, 7, 10), matches(items().where("qty", NOT_EQUALS, 5)))
        // NOT_EQUALS null keeps the three named items.
        assertEquals(listOf(1, 5, 10), matches(items().where("name", NOT_EQUALS, null)))
        assertEquals(listOf(1, 10), matches(items().where("name", LIKE, "%box")))
        assertEquals(listOf(7, 10), matches(items().where("qty", GREATER_THAN, 5)))
        assertEquals(listOf(5, 7, 10), matches(items().where("qty", GREATER_THAN_OR_EQUALS, 5)))
        assertEquals(listOf(1), matches(items().where("qty", LESS_THAN, 5)))
        assertEquals(listOf(1, 5), matches(items().where("qty", LESS_THAN_OR_EQUALS, 5)))
        assertEquals(listOf(1, 10), matches(items().where("qty", IN, listOf(1, 10))))
        // A null inside the IN list still matches item3.
        assertEquals(listOf(1, 7), matches(items().where("name", IN, listOf("alpha box", null))))
        // BETWEEN includes both ends: 5 and 7.
        assertEquals(listOf(5, 7), matches(items().where("qty", BETWEEN, Pair(5, 7))))
        assertEquals(listOf(7), matches(items().where("name", IS_NULL_OR_MISSING, null)))
        // Conditions group from left to right: qty > 1 and qty < 10 gives 5 and 7, and or name =
        // "alpha box" adds 1. Grouping the or with the second condition would instead give only 5
        // and 7.
        assertEquals(listOf(1, 5, 7), matches(items().where("qty", GREATER_THAN, 1).and("qty", LESS_THAN, 10).or("name", EQUALS, "alpha box")))
        // A nested property matches inside the array of objects; only item1 has a part with code
        // x1.
        assertEquals(listOf(5), matches(items().where("qty", GREATER_THAN, 0).and(NestedProperty("parts", "code"), EQUALS, "x1")))
        val search = items().where("qty", GREATER_THAN, 0)
        // A full-text search for "bo" on name finds "alpha box" and "gamma box", which have qty 1
        // and 10.
        search.setFullTextIndex("bo", "name")
        assertEquals(listOf(1, 10), matches(search))
    }

    @Test
    fun idIsReadFromTheDocumentMetadata() {
        val ids = seed()
        // Selecting "_id" by name or with SELECT.ID both fill _id from the document metadata, and
        // _id also works inside a where filter.
        assertEquals(listOf(ids[1]), items().select("_id").where("qty", EQUALS, 5).list(Item::class.java).map { it._id })
        assertEquals(listOf(ids[1]), items().select(DbQuery.SELECT.ID).where("qty", EQUALS, 5).list(Item::class.java).map { it._id })
        assertEquals(listOf(1, 10), matches(items().where("_id", IN, listOf(ids[0], ids[2]))))
    }

    @Test
    fun orderLimitAndOffset() {
        seed()
        // Ascending by name puts the nameless item3, with qty 7, first, then alpha (1), beta (5)
        // and gamma (10).
        assertEquals(listOf(7, 1, 5, 10), qty(items().where("qty", GREATER_THAN, 0).orderBy("name", ORDER.ASC)))
        // Descending qty is 10, 7, 5, 1; limit 2 with offset 1 skips 10 and gives 7 and 5, with or
        // without a where clause.
        assertEquals(listOf(7, 5), qty(items().where("qty", GREATER_THAN, 0).orderBy("qty", ORDER.DSC).limit(2, 1)))
        assertEquals(listOf(7, 5), qty(items().orderBy("qty", ORDER.DSC).limit(2, 1)))
        val a = CbDataSource("a")
        val b = CbDataSource("b")
        // Aliases a and b join on equal qty while the select reads name from a and qty from b;
        // limit 1 leaves one row.
        val join = items().select(CbDataSource.CbProperty(a, "name"), CbDataSource.CbProperty(b, "qty"))
            .withJoin(CbDataSource.CbProperty(a, "qty"), CbDataSource.CbProperty(b, "qty"))
        assertEquals(1, join.limit(1).list(Item::class.java).size)
    }

    @Test
    fun joinWithSelectAllReadsTheDocumentsOfItsFromAlias() {
        seed()
        val a = CbDataSource("a")
        // With no select, the join answers the documents of alias a. Every seeded qty is distinct,
        // so each item joins only itself, which gives 1, 5, 7 and 10.
        val join = items().withJoin(CbDataSource.CbProperty(a, "qty"), CbDataSource.CbProperty(CbDataSource("b"), "qty"))
        assertEquals(listOf(1, 5, 7, 10), matches(join))
    }
}
