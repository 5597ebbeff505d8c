/*
 * Declares what a query object can do over one model type T, plus the options its builders take.
 * Every operation except exists hands its result to a callback instead of returning it; exists
 * answers at once with a Boolean. All calls except exists and batchInsert take the model class, so
 * the implementation can turn stored content into T. The callbacks are declared `in T`, so a
 * callback written for a supertype of T can be passed.
 */
package com.torrivo.data_engine.sources.databases

import com.torrivo.couchbasecoremodels.CbModel
import com.torrivo.data_engine.sources.databases.couchbase.DeQuery
import java.io.InputStream

/**
 * The database query contract, with the selection, comparison and order choices its builders take.
 * DeQuery is the Couchbase implementation.
 */
interface DbQuery<T : CbModel> {

    enum class SELECT {
        ALL, ID, PROPERTIES
    }

    enum class WHERE {
        /**
         * These are the comparisons a CbWhere condition, through its compareTo, can apply between
         * its property and its value.
         */
        EQUALS, NOT_EQUALS, LIKE, GREATER_THAN, GREATER_THAN_OR_EQUALS, LESS_THAN, LESS_THAN_OR_EQUALS,
        FULL_TEXT_SEARCH, IN, BETWEEN, IS_NULL_OR_MISSING
    }

    enum class ORDER {
        ASC, DSC, UNDEFINED
    }

    interface BatchInsertCallback {
        /**
         * The model at [index] was not saved; index 0 also reports a failure of the whole batch.
         */
        fun onInsertFailed(index: Int, message: String?)
    }

    fun run(classType: Class<T>, callback: DeQuery.CbQueryCallback<in T>)

    fun runAsLiveQuery(classType: Class<T>, callback: DeQuery.CbQueryCallback<in T>)

    fun exists(id: String?): Boolean

    fun save(classType: Class<T>, model: T, callback: DeQuery.CbModelCallback<in T>)

    /**
     * The target document is named by id, apart from the model, whose own _id is left out of the
     * stored content.
     */
    fun update(classType: Class<T>, id: String, model: T, callback: DeQuery.CbModelCallback<in T>)

    fun delete(classType: Class<T>, id: String?, callback: DeQuery.CbModelCallback<in T>)

    fun get(classType: Class<T>, id: String, callback: DeQuery.CbModelCallback<in T>)

    fun saveAttachment(
        classType: Class<T>,
        modelId: String,
        attachmentName: String,
        mimeType: String,
        attachmentData: InputStream,
        callback: DeQuery.CbModelCallback<in T>,
    )

    /**
     * Unlike saveAttachment, this takes no MIME type for the new data.
     */
    fun updateAttachment(
        classType: Class<T>,
        modelId: String,
        attachmentName: String,
        attachmentData: InputStream,
        callback: DeQuery.CbModelCallback<in T>,
    )

    fun getAttachment(classType: Class<T>, modelId: String, attachmentName: String, callback: DeQuery.CbModelCallback<in T>)

    fun deleteAttachment(classType: Class<T>, modelId: String, attachmentName: String, callback: DeQuery.CbModelCallback<in T>)

    fun batchInsert(models: Array<T>, callback: BatchInsertCallback)
}
