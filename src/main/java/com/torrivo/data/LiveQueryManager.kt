package com.torrivo.data

import android.util.Log
import com.torrivo.data.models.hogModels.CbBaseModel
import com.torrivo.data_engine.sources.databases.couchbase.DeQuery

/**
 * Within the reactive world of CbLite we come across a fair bit of live-queries and all of of them require to be
 * terminated at some point of time in lifecycle of the app.
 * This class will work as a manager for maintaining references to all those live-queries. Whenever they're fired
 * for the first time they need to be included within [mapOfQueries].
 *
 * Later, when they need to be destroyed, we can use the [clearLiveQueriesOf] method to clear their listener resulting in an
 * automated close of their query.
 */
object LiveQueryManager {

    private val mTAG = "LiveQueryManager"

    // Map that keeps on to references of all the currently running queries
    private val mapOfQueries = LinkedHashMap<String, MutableList<DeQuery<*>>>()

    /**
     * Run sthe same query as [runAsLiveQuery] && adds it to the list of [mapOfQueries]
     *
     * This is an *EXT* method to [DeQuery.runAsLiveQuery]
     *
     * @param TAG A String to tag queries. [Activity..simpleName][Class.getSimpleName] works perfectly here.
     */
    fun <S : CbBaseModel> DeQuery<S>.runAsLiveQueryAndClearOnDestroy(
        classType: Class<S>,
        TAG: String,
        callback: DeQuery.CbQueryCallback<S>
    ) {
        // The first query under a TAG creates that TAG's list. Adding the same query twice stores
        // it twice, and it is cleared twice.
        val listToAddQuery = mapOfQueries[TAG] ?: ArrayList()
        listToAddQuery.add(this)
        // The query is recorded before it is run, so clearLiveQueriesOf can reach it as soon as it
        // starts.
        mapOfQueries[TAG] = listToAddQuery
        runAsLiveQuery(classType, callback)

        Log.d(
            mTAG,
            "+ Started a live-query of ${classType.simpleName} type with " +
                    "TAG : $TAG along with ${listToAddQuery.size - 1} other of same TAG.")
        printLiveQueryCount()
    }

    /**
     * Clears all the listeners of a live-query & follows that by
     * destroying it effectively.
     *
     * @param TAG A String to tag queries. [Activity..simpleName][Class.getSimpleName] works perfectly!
     */
    fun clearLiveQueriesOf(TAG: String) {
        val listToClear = mapOfQueries[TAG]
        // An unknown TAG, or one that was already cleared, returns without logging.
        if (listToClear == null || listToClear.isEmpty()) return
        Log.d(mTAG, "X -> Clearing ${listToClear.size} live-queries of TAG : $TAG.")
        // Only listeners are removed here. The query objects are dropped from tracking just after.
        listToClear.forEach { it.removeListener() }
        // The key is kept with an empty list rather than removed. Later queries under this TAG
        // reuse it, and it adds zero to printLiveQueryCount.
        mapOfQueries[TAG] = arrayListOf()
    }

    /**
     * Prints the total number of queries currently running
     */
    private fun printLiveQueryCount() {
        var totalLiveQueries = 0
        mapOfQueries.entries.forEach { totalLiveQueries += it.value.size }

        Log.d("LiveQueryList", "* $totalLiveQueries live-queries running currently.")
    }

    /**
     * Destroy all the live queries
     *
     * Clears all the listeners of a live-query & follows that by
     * destroying it effectively
     *
     */
    fun killAllLiveQueries() {
        var totalLiveQueries = 0
        mapOfQueries.entries.forEach { entry ->
            entry.value.forEach {
                it.removeListener()
                totalLiveQueries++
            }
        }
        // This drops every TAG, unlike clearLiveQueriesOf, which keeps the key.
        mapOfQueries.clear()
        Log.d(mTAG, "X -> Clearing $totalLiveQueries live-queries of TAG : $mTAG.")
    }
}
