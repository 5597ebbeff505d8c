/*
 * Runs Couchbase Lite queries and document and attachment operations for CbModel subclasses. The
 * fluent methods select, where, and, or, withJoin, orderBy and limit only record state in fields.
 * run and runAsLiveQuery hand the instance to an AsyncTask that calls formQuery to turn that state
 * into a QueryBuilder chain, executes it in the background and posts mapped models to the
 * CbQueryCallback on the main looper. Document CRUD goes through ProcessModelTask and attachments
 * through processBlobTask; each turns a result-and-error-code pair into callback calls. Entry
 * points overwrite shared fields such as mClassType and the callbacks, so requests on one instance
 * replace each other's state.
 */
package com.torrivo.data_engine.sources.databases.couchbase

import android.os.AsyncTask
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.couchbase.lite.ArrayExpression
import com.couchbase.lite.Blob
import com.couchbase.lite.CouchbaseLiteException
import com.couchbase.lite.DataSource
import com.couchbase.lite.Expression
import com.couchbase.lite.Expression.value
import com.couchbase.lite.FullTextExpression
import com.couchbase.lite.FullTextIndexItem
import com.couchbase.lite.IndexBuilder
import com.couchbase.lite.Join
import com.couchbase.lite.ListenerToken
import com.couchbase.lite.Meta
import com.couchbase.lite.MutableDocument
import com.couchbase.lite.Ordering
import com.couchbase.lite.Query
import com.couchbase.lite.QueryBuilder
import com.couchbase.lite.ResultSet
import com.couchbase.lite.SelectResult
import com.couchbase.lite.Where
import com.torrivo.couchbasecoremodels.CbBlob
import com.torrivo.couchbasecoremodels.CbDocumentLiveData
import com.torrivo.couchbasecoremodels.CbModel
import com.torrivo.data_engine.sources.databases.DbQuery
import com.torrivo.data_engine.sources.databases.DbQuery.BatchInsertCallback
import com.torrivo.data_engine.sources.databases.DbQuery.ORDER
import com.torrivo.data_engine.sources.databases.DbQuery.SELECT
import com.torrivo.data_engine.sources.databases.DbQuery.WHERE
import com.torrivo.data_engine.sources.databases.DbQuery.WHERE.*
import com.torrivo.data_engine.sources.databases.couchbase.DeQuery.CONCAT.*
import com.torrivo.data_engine.sources.databases.couchbase.expression.CbExpression
import com.torrivo.data_engine.sources.databases.couchbase.expression.CbWhere
import com.torrivo.data_engine.sources.databases.couchbase.expression.NestedExpression
import com.torrivo.data_engine.utilites.toMap
import com.torrivo.data_engine.utilites.toModel
import java.io.DataInputStream
import java.io.InputStream
import java.lang.ref.WeakReference

/**
 * Instances come only from the companion's from. mDatabase supplies both the Couchbase Database
 * (db) and the converter that toModel and toMap use for every model mapping.
 */
class DeQuery<T : CbModel> private constructor(
    private val mDatabase: CbHelper,
) : DbQuery<T> {
    /**
     * The class used to map rows and documents. run, runAsLiveQuery, runCustomQuery and the CRUD
     * and attachment methods set it before any mapping; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mClassType: Class<T>
    /**
     * The query that execute runs and that owns the live-query listener. formQuery rebuilds it on
     * every run, while runCustomQuery replaces it with the caller's query.
     */
    private var mQuery: Query? = null
    /**
     * -1 means no limit; formQuery turns -1 into null and then adds no LIMIT clause.
     */
    private var mRowsLimit = -1
    /**
     * -1 means no offset. The offset is only applied together with a limit, so setting one without
     * a limit has no effect.
     */
    private var mOffsetIndex = -1
    /**
     * With UNDEFINED, getOrderByExpression returns null even when a property was given, so no
     * ORDER BY is added.
     */
    private var mOrderType = ORDER.UNDEFINED
    /**
     * Holds either a String property name or a CbDataSource.CbProperty; any other value yields no
     * ordering.
     */
    private var mOrderPropertyName: Any? = null
    /**
     * Decides whether the query tasks attach a change listener and whether onPostExecute delivers
     * the one-time result. For live queries, results come only from the listener.
     */
    private var mIsLiveQuery = false
    private var mQueryCallback: CbQueryCallback<in T>? = null
    private var mModelCallback: CbModelCallback<in T>? = null
    @Volatile private var mLiveQueryToken: ListenerToken? = null
    // Set by removeListener; a live query whose listener is attached after it removes itself.
    @Volatile private var mListenerRemoved = false
    /**
     * Drives both which columns getSelectExpression selects and how getModelFromResultSet reads
     * each row, so the two must stay in step.
     */
    private var mSelectionScope: SELECT = SELECT.ALL
    /**
     * Items are Strings or CbDataSource.CbProperty values, as given to the two select overloads;
     * getSelectExpression logs and skips anything else.
     */
    private var mSelectionProperties: List<Any>? = null
    /**
     * Ordered list of conditions folded left to right by getWhereExpression. The first entry must
     * have concat type FIRST, which where guarantees by clearing the list. Only read when no join
     * is set.
     */
    private val mWhereConditions: ArrayList<CbExpression> = arrayListOf()
    /**
     * Stays null until withJoin; while it is null, the CbProperty overloads of and and or throw
     * ERROR_JOIN_NOT_CALLED.
     */
    private var mJoinConditions: ArrayList<CbExpression>? = null
    /**
     * The ON expression of the join. When it is non-null, formQuery takes the join branch, and
     * getJoinExpression folds mJoinConditions into it.
     */
    private var joinExpr: Expression? = null

    /**
     * Alias source of the FROM clause. getModelFromResultSet also reads SELECT.ALL rows under this
     * alias name when it is set.
     */
    private var fromDs: CbDataSource? = null
    /**
     * The joined data source; getJoinExpression requires it and throws ERROR_JOIN_NOT_CALLED when
     * it is null.
     */
    private var joinDs: CbDataSource? = null

    /**
     * Only changes the scope. mSelectionProperties from an earlier call stays and is used again if
     * the scope is PROPERTIES.
     */
    fun select(scope: SELECT) = apply {
        mSelectionScope = scope
    }

    fun select(vararg properties: String) = apply {
        // No names means only the document id is selected: select() gives SELECT.ID, while
        // select("name", "age") selects those two columns, plus the id when there is no join.
        if (properties.isEmpty()) {
            mSelectionScope = SELECT.ID
            return@apply
        }
        mSelectionScope = SELECT.PROPERTIES
        mSelectionProperties = properties.asList()
    }

    fun select(vararg properties: CbDataSource.CbProperty) = apply {
        // Unlike the String overload, an empty call here selects whole documents (SELECT.ALL)
        // rather than ids only.
        if (properties.isEmpty()) {
            mSelectionScope = SELECT.ALL
            return@apply
        }
        mSelectionScope = SELECT.PROPERTIES
        mSelectionProperties = properties.asList()
    }

    /**
     * For property p of alias A and property q of alias B, the ON clause starts as A.p = B.q.
     * formQuery then takes the join branch, where the where conditions are not applied.
     */
    fun withJoin(fromDsProperty: CbDataSource.CbProperty, joinDsProperty: CbDataSource.CbProperty) =
        apply {
            val fromDsExpr = Expression.property(fromDsProperty.property)
                .from(fromDsProperty.dataSource.aliasName)
            val joinDsExpr = Expression.property(joinDsProperty.property)
                .from(joinDsProperty.dataSource.aliasName)
            joinExpr = fromDsExpr.equalTo(joinDsExpr)

            // A fresh list both clears join conditions from an earlier withJoin and marks that
            // withJoin was called, which the CbProperty overloads of and and or check.
            mJoinConditions = arrayListOf<CbExpression>()

            fromDs = fromDsProperty.dataSource
            joinDs = joinDsProperty.dataSource
        }

    /**
     * Clears all earlier conditions, so calling where twice keeps only the second. The FIRST
     * concat type makes this entry the start of the fold in getWhereExpression.
     */
    fun where(property: String, comparisonType: WHERE, value: Any?) = apply {
        mWhereConditions.clear()
        mWhereConditions.add(CbWhere.create(FIRST, property, value, comparisonType))
    }

    /**
     * Listens to one document, independently of the builder state. On each change it reads the
     * document again and passes the mapped model with "Success.", or a null model with an error
     * text. The returned token must be given to removeDocumentListener to stop the updates.
     */
    fun getLive(classType: Class<T>, documentId: String, res: (CbDocumentLiveData<T>) -> Unit): ListenerToken {
        val token = mDatabase.db.addDocumentChangeListener(documentId) {
            try {
                val document = mDatabase.db.getDocument(documentId)
                // A document that can no longer be read is reported as an error message in the
                // live data rather than by throwing.
                if (document == null) {
                    res(CbDocumentLiveData(null, "Error: document does not exist. ID: $documentId"))
                } else {
                    res(CbDocumentLiveData<T>(toModel(document.toMap(), classType, mDatabase.converter), "Success."))
                }
            } catch (exception: CouchbaseLiteException) {
                res(CbDocumentLiveData(null, exception.message.toString()))
            }
        }
        return token
    }

    /**
     * Must receive the token returned by getLive; removing it from the database stops that
     * document listener.
     */
    fun removeDocumentListener(listener: ListenerToken) {
        mDatabase.db.removeChangeListener(listener)
    }

    /**
     * adds a where condition concatenated with the AND
     * operator
     */
    fun and(property: String, comparisonType: WHERE, value: Any?) = apply {
        // Requiring a prior where keeps a FIRST entry at the head of the list, so each AND has a
        // left-hand expression to attach to.
        if (mWhereConditions.isEmpty()) {
            throw IllegalArgumentException(ERROR_WHERE_NOT_CALLED)
        }
        mWhereConditions.add(CbWhere.create(AND, property, value, comparisonType))
    }

    /**
     * adds a where condition concatenated with the AND
     * operator via nested property
     */
    fun and(nestedProperty: NestedProperty, comparisonType: WHERE, value: Any?) = apply {
        // The condition is later built as ANY main IN mainProperty SATISFIES main.nestedProperty
        // compared with value. It matches documents where at least one array element fits.
        if (mWhereConditions.isEmpty()) {
            throw IllegalArgumentException(ERROR_WHERE_NOT_CALLED)
        }
        mWhereConditions.add(
            CbWhere.create(
                AND,
                nestedProperty,
                value,
                comparisonType
            )
        )
    }

    /**
     * Goes to the join conditions, not the where list, and so ends up inside the ON clause. It
     * needs withJoin first rather than where.
     */
    fun and(property: CbDataSource.CbProperty, comparisonType: WHERE, value: Any?) = apply {
        mJoinConditions?.let {
            it.add(CbWhere.create(AND, property, value, comparisonType))
        } ?: run {
            throw IllegalArgumentException(ERROR_JOIN_NOT_CALLED)
        }
    }

    /**
     * adds a where condition concatenated with the OR
     * operator
     */
    fun or(property: String, comparisonType: WHERE, value: Any?) = apply {
        if (mWhereConditions.isEmpty()) {
            throw IllegalArgumentException(ERROR_WHERE_NOT_CALLED)
        }
        // The OR wraps everything added before it, so where(a).and(b).or(c) means ((a AND b) OR
        // c).
        mWhereConditions.add(CbWhere.create(CONCAT.OR, property, value, comparisonType))
    }

    /**
     * adds a where condition concatenated with the OR
     * operator via nested property
     */
    fun or(nestedProperty: NestedProperty, comparisonType: WHERE, value: Any?) = apply {
        if (mWhereConditions.isEmpty()) {
            throw IllegalArgumentException(ERROR_WHERE_NOT_CALLED)
        }
        mWhereConditions.add(
            CbWhere.create(
                CONCAT.OR,
                nestedProperty,
                value,
                comparisonType
            )
        )
    }

    /**
     * Like the AND join overload, this ORs the condition onto the ON clause built so far, so it
     * can widen the join beyond the property equality from withJoin.
     */
    fun or(property: CbDataSource.CbProperty, comparisonType: WHERE, value: Any?) = apply {
        mJoinConditions?.let {
            it.add(CbWhere.create(CONCAT.OR, property, value, comparisonType))
        } ?: run {
            throw IllegalArgumentException(ERROR_JOIN_NOT_CALLED)
        }
    }

    /**
     * Adds one OR condition per value and flattens list arguments: empty lists are dropped by
     * checkIsEmpty and null list items are skipped. Example: or("status", EQUALS, "a", listOf("b",
     * null), emptyList<String>()) appends OR status = "a" and OR status = "b".
     */
    fun or(property: String, comparisonType: WHERE, vararg valueArgs: Any) = apply {
        if (mWhereConditions.isEmpty()) {
            throw IllegalArgumentException(ERROR_WHERE_NOT_CALLED)
        }
        val lists = ArrayList(valueArgs.toList())
        val nonNulls = lists.filter {
            checkIsEmpty(it)
        }
        nonNulls.forEach {
            if (it is List<*>) {
                it.forEach { item ->
                    item?.let {
                        mWhereConditions.add(CbWhere.create(CONCAT.OR, property, it, comparisonType))
                    }
                }
            } else {
                mWhereConditions.add(CbWhere.create(CONCAT.OR, property, it, comparisonType))
            }
        }
    }

    /**
     * Returns Unit, so it cannot be chained. The check passes when either list has entries. The
     * group is added to the where list and, after withJoin, also to the join conditions, where
     * getJoinExpression folds it into the ON clause.
     */
    fun and(nestedExpression: NestedExpression) {
        if (mWhereConditions.isEmpty() && mJoinConditions.isNullOrEmpty()) {
            throw IllegalArgumentException(ERROR_WHERE_NOT_CALLED)
        }
        nestedExpression.concatType = CONCAT.AND
        mWhereConditions.add(nestedExpression)
        mJoinConditions?.add(nestedExpression)
    }

    /**
     * Returns Unit and, unlike the AND overload, only adds to the where list, so an OR group never
     * reaches a join's ON clause.
     */
    fun or(nestedExpression: NestedExpression) {
        if (mWhereConditions.isEmpty()) {
            throw IllegalArgumentException(ERROR_WHERE_NOT_CALLED)
        }
        nestedExpression.concatType = CONCAT.OR
        mWhereConditions.add(nestedExpression)
    }

    /**
     * Returns true for values to keep: any non-list value or a non-empty list.
     */
    fun checkIsEmpty(it: Any): Boolean {
        return if (it is List<*>) {
            it.isNotEmpty()
        } else {
            true
        }
    }

    /**
     * Sorts the result set of the [run] by the property[property] using the
     * order specified by [orderType]
     */
    fun orderBy(property: String, orderType: ORDER) = apply {
        // Only one ordering is kept; a later orderBy call replaces both the property and the
        // direction.
        mOrderType = orderType
        mOrderPropertyName = property
    }

    /**
     * Qualifies the property with the data source alias, which lets rows of a join be ordered by a
     * column of one side.
     */
    fun orderBy(property: CbDataSource.CbProperty, orderType: ORDER) = apply {
        mOrderType = orderType
        mOrderPropertyName = property
    }

    /**
     * Limits the number of rows processed in the query to [maxRows] starting from
     * the element specified by [offsetIndex]
     * NOTE: this method won't throw any errors if [maxRows] is not greater than 0
     * but will instead leave the currently formed query unchanged
     * Example: .limit(1,5) will process only 1 row starting from index 5,
     * any other items with earlier indexes will be excluded from the result
     */
    fun limit(maxRows: Int, offsetIndex: Int = -1) = apply {
        // first check if the passed value satisfies the parameter condition
        if (maxRows <= 0) {
            Log.d(TAG,
                """Limit and/or offset cannot be less than 0.
                |Max rows passed: $maxRows
                |Offset index passed: $offsetIndex
            """.trimMargin())
            return@apply
        }
        // A rejected call leaves both values as they were. The offset is only replaced when it is
        // non-negative, so limit(10) after limit(1, 5) keeps offset 5 and gives LIMIT 10 OFFSET 5.
        mRowsLimit = maxRows
        if (offsetIndex > -1)
            mOffsetIndex = offsetIndex
    }

    fun removeListener() {
        mListenerRemoved = true
        // When no query or token exists yet, only the flag takes effect. The stored token is kept,
        // not cleared.
        if (mLiveQueryToken != null && mQuery != null) mQuery?.removeChangeListener(mLiveQueryToken!!)
    }

    /**
     * Executes the query formed by the operators applied to the object
     * on which the [run] call is made, the query is formed using the Query Builder
     * offered by Couchbase, once the query is formed it's executed using
     * query.execute() method which executes in background
     */
    override fun run(classType: Class<T>, callback: CbQueryCallback<in T>) {
        // The AsyncTask rebuilds mQuery from the builder state in the background and calls
        // callback.onResponse once on the main thread. A CouchbaseLiteException during execution
        // yields an empty list, not onError.
        mClassType = classType
        mQueryCallback = callback
        mIsLiveQuery = false
        ProcessQueryTask(this).execute()
    }

    /**
     * Clearing mListenerRemoved lets a new live query start after an earlier removeListener.
     * Results reach the callback only through the change listener; onPostExecute drops the result
     * of the first execute.
     */
    override fun runAsLiveQuery(classType: Class<T>, callback: CbQueryCallback<in T>) {
        mClassType = classType
        mQueryCallback = callback
        mIsLiveQuery = true
        mListenerRemoved = false
        ProcessQueryTask(this).execute()
    }

    /**
     * A helping method used to create the query to get the result from
     * based on the applied operators
     */
    private fun formQuery() {
        val selectExpr = getSelectExpression()
        val orderByExpr = getOrderByExpression()
        // The -1 sentinels become null so the branches below can test presence. For example,
        // limit(10, 20) gives limit 10 and offset 20, chained as LIMIT 10 OFFSET 20 after any
        // ORDER BY.
        val limit = if (mRowsLimit != -1) mRowsLimit else null
        val offset = if (mOffsetIndex != -1) mOffsetIndex else null
        // In the join branch mWhereConditions are never read; filtering on a join comes only from
        // conditions folded into the ON clause.
        if (joinExpr != null) {
            if (fromDs != null) {
                // getJoinExpression throws when joinDs is null, and it also folds the join
                // conditions into joinExpr before the Join is built.
                val joinExpression: Join = getJoinExpression()

                var queryBuilderSelect = QueryBuilder.select(*selectExpr)
                // The FROM source takes the alias of fromDs, so alias-qualified properties and the
                // dictionary key of SELECT.ALL rows match it.
                val joins = queryBuilderSelect
                    .from(DataSource.database(mDatabase.db).`as`(fromDs!!.aliasName))
                    .join(joinExpression)

                // In every chain ordering is attached before limit, because the QueryBuilder
                // stages only chain in that order.
                if (orderByExpr != null) {
                    val orderBy = joins.orderBy(orderByExpr)
                    mQuery = when {
                        !limit.isNull() && !offset.isNull() -> {
                            orderBy.limit(value(limit!!), value(offset!!))
                        }
                        !limit.isNull() -> {
                            orderBy.limit(value(limit!!))
                        }
                        else -> orderBy
                    }
                } else {
                    mQuery = when {
                        !limit.isNull() && !offset.isNull() -> {
                            joins.limit(value(limit!!), value(offset!!))
                        }
                        !limit.isNull() -> {
                            joins.limit(value(limit!!))
                        }
                        else -> joins
                    }
                }
            } else {
                throw IllegalArgumentException(ERROR_JOIN_NOT_CALLED)
            }
        } else {
            // Null when there are no where conditions. An exception thrown by getWhereExpression
            // here propagates out of doInBackground.
            val whereExpression = getWhereExpression(mWhereConditions)
            val from = QueryBuilder.select(*selectExpr)
                .from(DataSource.database(mDatabase.db))
            // whereStage is the WHERE stage when there are conditions. Ordering and limit are
            // chained onto it, or onto the FROM stage when it is null.
            val whereStage: Where? = whereExpression?.let { from.where(it) }

            // Ordering attaches to the WHERE stage when there is one, so the filter still applies.
            val expressionOrderBy = orderByExpr?.let {
                if (whereStage != null) whereStage.orderBy(it) else from.orderBy(it)
            }

            // The four branches below cover a WHERE stage present or absent, crossed with ordering
            // present or absent. Each then adds LIMIT with OFFSET, LIMIT alone, or nothing; an
            // offset is never used without a limit.
            mQuery = if (whereStage.isNull()) {
                if (expressionOrderBy.isNull()) { // no ordering
                    // no where, no sorting, limit
                    when {
                        !limit.isNull() && !offset.isNull() -> {
                            from.limit(value(limit!!), value(offset!!))
                        }
                        !limit.isNull() -> {
                            from.limit(value(limit!!))
                        }
                        else -> from
                    }
                } else { // ordering
                    // no where, sorting, limit
                    when {
                        !limit.isNull() && !offset.isNull() -> {
                            expressionOrderBy?.limit(value(limit!!), value(offset!!))
                        }
                        // Same three cases as the other branches, tested in a different order.
                        limit.isNull() -> {
                            expressionOrderBy
                        }
                        else -> { // limit
                            expressionOrderBy?.limit(value(limit!!))
                        }
                    }
                }
            } else {
                if (expressionOrderBy.isNull()) {
                    when {
                        !limit.isNull() && !offset.isNull() -> {
                            whereStage?.limit(value(limit!!), value(offset!!))
                        }
                        !limit.isNull() -> {
                            whereStage?.limit(value(limit!!))
                        }
                        else -> whereStage
                    }
                } else {
                    when {
                        !limit.isNull() && !offset.isNull() -> {
                            expressionOrderBy?.limit(value(limit!!), value(offset!!))
                        }
                        !limit.isNull() -> {
                            expressionOrderBy?.limit(value(limit!!))
                        }
                        else -> expressionOrderBy
                    }
                }
            }
        }

        Log.d(TAG, "$mQuery")
    }

    fun runCustomQuery(
        queryFunction: () -> Query,
        isLive: Boolean = false,
        classType: Class<T>,
        selectionScope: SELECT = SELECT.ALL,
        callback: CbQueryCallback<in T>,
    ) {
        // The query function runs on the calling thread, and formQuery is skipped. So select,
        // where, join, order and limit settings on this instance are ignored; selectionScope only
        // tells getModelFromResultSet how to read the rows. A listener of the query it replaces is
        // dropped first.
        mLiveQueryToken?.let { mQuery?.removeChangeListener(it) }
        // queryFunction runs here on the caller's thread, so an exception it throws reaches the
        // caller and no task is started.
        mQuery = queryFunction()
        mClassType = classType
        mQueryCallback = callback
        mIsLiveQuery = isLive
        mSelectionScope = selectionScope
        // ProcessCustomQueryTask executes mQuery as given, without calling formQuery.
        ProcessCustomQueryTask(this).execute()
    }

    /**
     * Executes [mQuery] and maps its result set to models
     */
    private fun execute(): List<T> {
        // Starts empty and stays empty when the query is null or execution fails, so this method
        // never returns null.
        var resultArrayList: List<T> = arrayListOf()
        try {
            mQuery?.execute()?.let { rs ->
                resultArrayList = getModelFromResultSet(rs)
            }
        } catch (e: CouchbaseLiteException) {
            // Failures are only logged. The callback then receives onResponse with an empty list
            // rather than onError.
            Log.e(TAG, "Error in Query Wrapper, Query execution : ", e)
            e.printStackTrace()
        }
        return resultArrayList
    }

    /**
     * Maps each row inside its own try. A row that fails is skipped and reported with
     * onError(ERROR_CODE_RESULT_NULL), while the other rows still reach the returned list, so one
     * call can produce several onError calls followed by onResponse. These onError calls run on
     * the thread doing the mapping, not through a main-looper post.
     */
    internal fun getModelFromResultSet(resultSet: ResultSet): List<T> {
        val list: ArrayList<T> = arrayListOf()
        resultSet.forEach {
            // Row shape depends on the scope: ID and PROPERTIES rows are flat maps of the selected
            // columns, while ALL rows nest the document under the data source name. runCustomQuery
            // callers must pass the scope that matches their query.
            when (mSelectionScope) {
                // ID rows hold only the "id" column, so the model is built from that small map and
                // _id is then set from it.
                SELECT.ID -> {
                    try {
                        toModel(
                            it.toMap(),
                            mClassType,
                            mDatabase.converter
                        )?.let { model -> list.add(model.apply { _id = it.getString("id") }) }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        mQueryCallback?.onError(ERROR_CODE_RESULT_NULL, e.localizedMessage)
                    }
                }
                SELECT.ALL -> {
                    try {
                        // SelectResult.all() returns each document as a dictionary keyed by the
                        // data source name: a join's FROM alias, else the database name.
                        // The id comes from the separate Meta.id column, whose result key is "id",
                        // and is copied to "_id" before mapping.
                        val result = it.getDictionary(fromDs?.aliasName ?: mDatabase.db.name)
                        Log.d(TAG + " Dictionary data", result?.keys.toString())
                        // A row with no dictionary under that key gives a null map and is skipped
                        // without an error.
                        val map = result?.toMap()
                        map?.put("_id", it.getString("id"))
                        map?.let { d ->
                            toModel(
                                d,
                                mClassType,
                                mDatabase.converter
                            )
                        }?.let { model -> list.add(model) }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        mQueryCallback?.onError(ERROR_CODE_RESULT_NULL, e.localizedMessage)
                    }
                }
                // The selected property names become the map keys. getString("id") reads the
                // Meta.id column that getSelectExpression adds only when there is no join.
                SELECT.PROPERTIES -> {
                    try {
                        toModel(
                            it.toMap(),
                            mClassType,
                            mDatabase.converter
                        )?.let { model -> list.add(model.apply { _id = it.getString("id") }) }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        mQueryCallback?.onError(ERROR_CODE_RESULT_NULL, e.localizedMessage)
                    }
                }
            }
        }
        return list
    }

    /**
     * A null id gives false without touching the database; any other id costs one document read.
     */
    override fun exists(id: String?): Boolean {
        if (id == null)
            return false
        return mDatabase.db.getDocument(id) != null
    }

    /**
     * Runs saveDocument on an AsyncTask. onPostExecute then calls onResponse and onResponseId with
     * the stored model, or onError with the code from the returned pair.
     */
    override fun save(classType: Class<T>, model: T, callback: CbModelCallback<in T>) {
        mClassType = classType
        mModelCallback = callback
        ProcessModelTask(callback, this, ProcessModelTask.RequestType.SAVE, model = model).execute()
    }

    /**
     * Replaces the whole stored content of the document with the given id by the model's data.
     */
    override fun update(classType: Class<T>, id: String, model: T, callback: CbModelCallback<in T>) {
        mClassType = classType
        mModelCallback = callback
        ProcessModelTask(callback, this, ProcessModelTask.RequestType.UPDATE, modelId = id, model = model).execute()
    }

    /**
     * A null id is passed through and reported as ERROR_CODE_ID_NULL by deleteDocument.
     */
    override fun delete(classType: Class<T>, id: String?, callback: CbModelCallback<in T>) {
        mClassType = classType
        mModelCallback = callback
        ProcessModelTask(callback, this, ProcessModelTask.RequestType.DELETE, modelId = id).execute()
    }

    override fun get(classType: Class<T>, id: String, callback: CbModelCallback<in T>) {
        mClassType = classType
        mModelCallback = callback
        ProcessModelTask(callback, this, ProcessModelTask.RequestType.GET, modelId = id).execute()
    }

    /**
     * Unlike the document methods, attachment calls run processBlobTask directly on the calling
     * thread, so the database write and the callback both happen before this method returns.
     * Success is reported through onResponseId with modelId.
     */
    override fun saveAttachment(
        classType: Class<T>,
        modelId: String,
        attachmentName: String,
        mimeType: String,
        attachmentData: InputStream,
        callback: CbModelCallback<in T>,
    ) {
        mClassType = classType
        mModelCallback = callback
        processBlobTask(callback, this, RequestType.SAVE, modelId, attachmentName, mimeType, attachmentData)
    }

    /**
     * Keeps the content type of the existing attachment; updateBlob does not read the mimeType
     * argument passed on here.
     */
    override fun updateAttachment(
        classType: Class<T>,
        modelId: String,
        attachmentName: String,
        attachmentData: InputStream,
        callback: CbModelCallback<in T>,
    ) {
        mClassType = classType
        mModelCallback = callback
        processBlobTask(callback, this, RequestType.UPDATE, modelId, attachmentName, "", attachmentData)
    }

    /**
     * Found attachments arrive through onAttachmentReceived, whose default only logs, so callers
     * must override it to receive them.
     */
    override fun getAttachment(
        classType: Class<T>,
        modelId: String,
        attachmentName: String,
        callback: CbModelCallback<in T>,
    ) {
        mClassType = classType
        mModelCallback = callback
        processBlobTask(callback, this, RequestType.GET, modelId, attachmentName)
    }

    /**
     * A document without that attachment is reported as ERROR_CODE_RESULT_NULL, the same code as a
     * failed save.
     */
    override fun deleteAttachment(
        classType: Class<T>,
        modelId: String,
        attachmentName: String,
        callback: CbModelCallback<in T>,
    ) {
        mClassType = classType
        mModelCallback = callback
        processBlobTask(callback, this, RequestType.DELETE, modelId, attachmentName)
    }

    /**
     * Returns the model with ERROR_CODE_NO_ERROR, or null with ERROR_CODE_ID_NULL for a null id
     * and ERROR_CODE_MODEL_NULL when the document is absent or cannot be mapped. The _id is copied
     * from the argument after mapping.
     */
    private fun getDocument(modelId: String?): Pair<T?, Int> {
        if (modelId == null) {
            return Pair(null, ERROR_CODE_ID_NULL)
        }
        mDatabase.db.getDocument(modelId)?.toMap()?.let {
            val model = toModel(it, mClassType, mDatabase.converter)
            model?.let {
                model._id = modelId
                return Pair(model, ERROR_CODE_NO_ERROR)
            }
        }
        return Pair(null, ERROR_CODE_MODEL_NULL)
    }

    /**
     * Acts as an upsert. A non-blank _id of a stored document goes to updateDocument. Otherwise a
     * new document is created with the model's _id, or with an id Couchbase Lite generates when
     * _id is null. Example: _id "a1" already stored leads to an update, while "a1" not stored
     * creates document "a1".
     */
    private fun saveDocument(model: T?): Pair<T?, Int> {
        if (model == null) {
            return Pair(null, ERROR_CODE_MODEL_NULL)
        }
        if (!model._id.isNullOrEmpty() && !model._id.isNullOrBlank() && exists(model._id)) {
            return updateDocument(model._id!!, model)
        }
        try {
            val mDocument = if (model._id != null) {
                MutableDocument(model._id!!, toMap(model, mDatabase.converter))
            } else {
                MutableDocument(toMap(model, mDatabase.converter))
            }
            // Each CbBlob becomes a blob property named after it, stored next to the mapped
            // fields.
            model.blobs?.forEach { cbBlob ->
                mDocument.setBlob(cbBlob.name, Blob(cbBlob.mimeType, cbBlob.data))
            }
            mDatabase.db.save(mDocument)
            val modelId = mDocument.id
            // Reading the document back returns what was stored rather than the input model. _id
            // is then set from the saved document's id, which also covers generated ids.
            val map = mDatabase.db.getDocument(modelId)?.toMap()
            map?.let {
                val modelFromDb = toModel(it, mClassType, mDatabase.converter)
                modelFromDb?.let {
                    modelFromDb._id = modelId
                    return Pair(modelFromDb, ERROR_CODE_NO_ERROR)
                }
            }
        } catch (e: CouchbaseLiteException) {
            Log.e(TAG, " Some error while saving model : ", e)
            return Pair(null, ERROR_CODE_EXCEPTION)
        }
        return Pair(null, ERROR_CODE_MODEL_NULL)
    }

    /**
     * setData replaces the whole stored content, so properties absent from the model, including
     * blobs not listed in model.blobs, are gone after the save. A missing document leaves
     * mDocument null and ends in ERROR_CODE_MODEL_NULL.
     */
    private fun updateDocument(id: String?, model: T?): Pair<T?, Int> {
        if (id == null) return Pair(null, ERROR_CODE_ID_NULL)
        if (model == null) return Pair(null, ERROR_CODE_MODEL_NULL)
        try {
            val mDocument = mDatabase.db.getDocument(id)?.toMutable()
            mDocument?.let {
                it.setData(toMap(model, mDatabase.converter))
                model.blobs?.forEach { blob ->
                    it.setBlob(blob.name, Blob(blob.mimeType, blob.data.inputStream()))
                }
                mDatabase.db.save(it)
            }
            val modelId = mDocument?.id
            Log.d(TAG, "Current Id: $id")
            Log.d(TAG, "Saved Id: $modelId")

            // An empty or blank id here means no document was found and saved.
            if (modelId.isNullOrEmpty() || modelId.isNullOrBlank()) {
                return Pair(null, ERROR_CODE_MODEL_NULL)
            }

            val updatedDocument = mDatabase.db.getDocument(modelId)
            val modelFromDb = toModel(updatedDocument.toMap(), mClassType, mDatabase.converter)
            modelFromDb?.let {
                modelFromDb._id = modelId
                return Pair(modelFromDb, ERROR_CODE_NO_ERROR)
            }
        } catch (e: CouchbaseLiteException) {
            Log.e(TAG, "Error while updating model : ", e)
            return Pair(null, ERROR_CODE_EXCEPTION)
        }
        return Pair(null, ERROR_CODE_MODEL_NULL)
    }

    /**
     * The returned model is mapped from the document read before deletion, so the caller receives
     * its last stored content. A missing document gives ERROR_CODE_DOCUMENT_NULL.
     */
    private fun deleteDocument(id: String?): Pair<T?, Int> {
        if (id == null) return Pair(null, ERROR_CODE_ID_NULL)
        if (!exists(id)) return Pair(null, ERROR_CODE_DOCUMENT_NULL)
        val document = mDatabase.db.getDocument(id)
        mDatabase.db.delete(document)
        val map = document.toMutable().toMap()
        val modelFromDb = toModel(map, mClassType, mDatabase.converter)
        modelFromDb?.let {
            modelFromDb._id = id
            return Pair(modelFromDb, ERROR_CODE_NO_ERROR)
        }
        return Pair(null, ERROR_CODE_MODEL_NULL)
    }

    /**
     * Blob helpers return Pair(errorCode, Pair(id, blobs)). A null error code means success, with
     * the document id set for writes and the blob list set for reads; processBlobTask turns this
     * into callbacks. Setting a blob under an existing name replaces it.
     */
    private fun saveBlob(
        modelId: String,
        attachmentName: String,
        mimeType: String,
        data: InputStream,
    ): Pair<Int?, Pair<String?, List<CbBlob>?>> {
        if (!exists(modelId)) {
            return Pair(ERROR_CODE_MODEL_NULL, Pair(null, null))
        }
        try {
            val mutableDocument = mDatabase.db.getDocument(modelId).toMutable()
            mutableDocument.setBlob(attachmentName, Blob(mimeType, data))
            mDatabase.db.save(mutableDocument)
            return Pair(null, Pair(modelId, null))
        } catch (e: CouchbaseLiteException) {
            Log.e(TAG, "Error saving the attachment. ${e.message}")
            return Pair(ERROR_CODE_EXCEPTION, Pair(null, null))
        }
    }

    /**
     * Requires an attachment of that name to exist already. Its content type is reused for the new
     * data, and a missing one gives ERROR_CODE_RESULT_NULL.
     */
    private fun updateBlob(
        modelId: String,
        attachmentName: String,
        data: InputStream,
    ): Pair<Int?, Pair<String?, List<CbBlob>?>> {
        if (!exists(modelId)) {
            return Pair(ERROR_CODE_MODEL_NULL, Pair(null, null))
        }
        try {
            val mutableDocument = mDatabase.db.getDocument(modelId).toMutable()
            if (mutableDocument.getBlob(attachmentName) != null) {
                val mimeType = mutableDocument.getBlob(attachmentName)?.contentType
                mutableDocument.setBlob(attachmentName, Blob(mimeType!!, data))
                mDatabase.db.save(mutableDocument)
                return Pair(null, Pair(modelId, null))
            } else {
                return Pair(ERROR_CODE_RESULT_NULL, Pair(null, null))
            }
        } catch (e: CouchbaseLiteException) {
            Log.e(TAG, "Error updating the attachment. ${e.message}")
            return Pair(ERROR_CODE_EXCEPTION, Pair(null, null))
        }
    }

    /**
     * Looks in three places in turn: a top-level blob property named attachmentName, then that
     * entry in an "_attachments" dictionary, and failing that every blob in "_attachments".
     * Example: with no top-level "photo" but "_attachments" holding "a" and "b", both are returned
     * as one list.
     */
    private fun getBlob(
        modelId: String,
        attachmentName: String,
    ): Pair<Int?, Pair<String?, List<CbBlob>?>> {
        if (!exists(modelId)) {
            return Pair(ERROR_CODE_MODEL_NULL, Pair(null, null))
        }
        try {
            val document = mDatabase.db.getDocument(modelId)
            if (document.getBlob(attachmentName) == null) {
                if (document.contains("_attachments")) {
                    val attachmentsDict = document.getDictionary("_attachments")
                    // Check if the blob contains multiple attachments or single attachment
                    return if (attachmentsDict != null && attachmentsDict.contains(attachmentName)) {
                        // single attachment
                        val blob = attachmentsDict.getBlob(attachmentName)
                        blob?.let {
                            // The buffer is sized from blob.length(), a Long cast to Int, and
                            // readFully fills it completely from the content stream.
                            val data = ByteArray(blob.length().toInt())
                            blob.contentStream?.use { stream -> DataInputStream(stream).readFully(data) }
                            return Pair(
                                null, Pair(
                                    null,
                                    listOf(
                                        CbBlob(
                                            attachmentName, data,
                                            blob.contentType
                                        )
                                    )
                                )
                            )
                        } ?: return Pair(ERROR_CODE_RESULT_NULL, Pair(null, null))
                    } else {
                        // multiple attachments
                        val resultList = arrayListOf<CbBlob>()
                        // Keys whose values are not blobs are skipped. A non-dictionary
                        // "_attachments" value gives an empty list, which is still reported as
                        // success.
                        attachmentsDict?.toMap()?.keys?.forEach { key ->
                            val blob = attachmentsDict.getBlob(key)
                            blob?.let {
                                val data = ByteArray(blob.length().toInt())
                                blob.contentStream?.use { stream -> DataInputStream(stream).readFully(data) }
                                resultList.add(CbBlob(key, data, blob.contentType))
                            }
                        }
                        return Pair(null, Pair(null, resultList))
                    }
                } else {
                    return Pair(ERROR_CODE_RESULT_NULL, Pair(null, null))
                }
            } else {
                // A top-level blob is returned with its whole content, taken from blob.content.
                val blob = document.getBlob(attachmentName)
                val blobContent = blob?.content
                return Pair(null, Pair(null, listOf(CbBlob(attachmentName, blobContent!!, blob.contentType))))
            }
        } catch (e: CouchbaseLiteException) {
            // Every failure here, including a read or mapping error caught below, is reported as
            // ERROR_CODE_RESULT_NULL.
            Log.d(TAG, "Error retrieving the attachment. ${e.message}")
            return Pair(ERROR_CODE_RESULT_NULL, Pair(null, null))
        } catch (e: Exception) {
            Log.d(TAG, "Error retrieving the attachment. ${e.message}")
            return Pair(ERROR_CODE_RESULT_NULL, Pair(null, null))
        }
    }

    /**
     * A missing document gives ERROR_CODE_MODEL_NULL. A document without that attachment gives
     * ERROR_CODE_RESULT_NULL, the same code as a failed save.
     */
    private fun deleteBlob(
        modelId: String,
        attachmentName: String,
    ): Pair<Int?, Pair<String?, List<CbBlob>?>> {
        if (!exists(modelId)) {
            return Pair(ERROR_CODE_MODEL_NULL, Pair(null, null))
        }
        try {
            val mutableDocument = mDatabase.db.getDocument(modelId).toMutable()
            val blobDeleteKeyValue = "".toByteArray()
            mutableDocument.getBlob(attachmentName)?.let {
                val contentType = it.contentType
                // The attachment is first overwritten with a new blob of the same content type and
                // then set to null, and the document is saved in that state.
                mutableDocument.setBlob(attachmentName, Blob(contentType, blobDeleteKeyValue.inputStream()))
                mutableDocument.setBlob(attachmentName, null)
                mDatabase.db.save(mutableDocument)
                return Pair(null, Pair(modelId, null))
            }
        } catch (e: CouchbaseLiteException) {
            Log.e(TAG, "Failed to delete the attachment. ${e.message}")
            return Pair(ERROR_CODE_RESULT_NULL, Pair(null, null))
        }
        return Pair(ERROR_CODE_RESULT_NULL, Pair(null, null))
    }

    /**
     * Adds a full text search condition on the field which user have passed.
     * The full text index itself is created when the query is formed.
     */
    fun setFullTextIndex(searchString: String, property: String) {
        // Adds the condition with AND and no check for an earlier where, so it only joins the fold
        // after a FIRST condition; an AND onto an empty chain stays null in getWhereExpression.
        // The index named "index" is created when formQuery builds the query.
        mWhereConditions.add(CbWhere.create(AND, property, searchString, FULL_TEXT_SEARCH))
    }

    /**
     * In this Function we are purging the List of Documents by their ID.
     */
    fun purgeDocuments(vararg documentIds: String) {
        // Missing ids are skipped. Each existing document is read and purged on the calling
        // thread, whereas deleteDocument uses delete.
        documentIds.filter {
            exists(it)
        }.map {
            mDatabase.db.getDocument(it)
        }.forEach {
            mDatabase.db.purge(it)
        }
    }

    /**
     * Function to insert a batch of models into the couchbase database.
     * Failures are reported in the callback provided.
     */
    override fun batchInsert(
        models: Array<T>,
        callback: BatchInsertCallback,
    ) {
        // Runs synchronously inside one inBatch call. Each model is saved under its _id or a
        // generated id. A model that fails is reported with its index and the remaining models
        // continue, while a failure of the batch as a whole is reported with index 0.
        processBatchInsertTask(WeakReference(mDatabase), WeakReference(callback), this, models)
    }

    /**
     * Builds the select results for the query builder
     * based on the selection scope [mSelectionScope]
     */
    private fun getSelectExpression(): Array<SelectResult> {
        // Without a join, Meta.id comes first so rows carry an "id" column that
        // getModelFromResultSet copies to _id. Example: select("name") gives [Meta.id, name], and
        // SELECT.ID gives [Meta.id] alone. With a join no id is added, so SELECT.ID then selects
        // nothing.
        val selectResults = arrayListOf<SelectResult>()

        if (joinExpr == null) {
            selectResults.add(SelectResult.expression(Meta.id))
        }

        when (mSelectionScope) {
            SELECT.ALL -> {
                selectResults.add(SelectResult.all())
            }
            SELECT.PROPERTIES -> {
                mSelectionProperties?.forEach {
                    when (it) {
                        is String -> {
                            selectResults.add(SelectResult.property(it))
                        }
                        is CbDataSource.CbProperty -> {
                            // The document id is metadata rather than a stored property, so "_id"
                            // maps to Meta.id of that alias.
                            if (it.property == "_id") {
                                selectResults.add(SelectResult.expression(
                                    Meta.id.from(it.dataSource.aliasName)
                                ))
                            } else {
                                selectResults.add(
                                    SelectResult.expression(
                                        Expression
                                            .property(it.property)
                                            .from(it.dataSource.aliasName)
                                    )
                                )
                            }
                        }
                        else -> {
                            // Unknown types are logged and left out of the selection.
                            Log.e(TAG, "Unknown property type - ${it.javaClass}")
                        }
                    }
                }
            }
            SELECT.ID -> {
            }
        }

        return selectResults.toTypedArray()
    }

    /**
     * This operator will allow the query builder to sort the result
     * by the property provided in the parameters [mOrderPropertyName]
     * the order can be set by [mOrderType]
     */
    private fun getOrderByExpression(): Ordering? {
        val propertyExpression = when (mOrderPropertyName) {
            is String -> {
                Ordering.property(mOrderPropertyName as String)
            }
            is CbDataSource.CbProperty -> {
                val aliasedProperty = Expression.property((mOrderPropertyName as CbDataSource.CbProperty).property)
                    .from((mOrderPropertyName as CbDataSource.CbProperty).dataSource.aliasName)
                Ordering.expression(aliasedProperty)
            }
            else -> {
                null
            }
        }

        // A direction needs both a property and ASC or DSC. For example, orderBy("age", ORDER.DSC)
        // gives Ordering.property("age").descending().
        val orderByExpr = when (mOrderType) {
            ORDER.ASC -> {
                propertyExpression?.ascending()
            }
            ORDER.DSC -> {
                propertyExpression?.descending()
            }
            else -> {
                null
            }
        }

        return orderByExpr
    }

    /**
     * Folds conditions left to right with no precedence grouping: FIRST starts the expression, and
     * each AND or OR wraps everything before it. Example: where(a).or(b).and(c) gives ((a OR b)
     * AND c). Entries that are neither CbWhere nor NestedExpression are skipped.
     */
    private fun getWhereExpression(
        conditions: ArrayList<CbExpression>,
    ): Expression? {
        var ret: Expression? = null
        conditions.onEach { condition ->
            if (condition is CbWhere) {
                val expressionSubType = getExpressionSubType(condition)
                expressionSubType?.let { expression ->
                    when (condition.concatType) {
                        OR -> {
                            ret = ret?.or(expression)
                        }
                        AND -> {
                            ret = ret?.and(expression)
                        }
                        FIRST -> {
                            ret = expression
                        }
                    }
                } ?: run {
                    // A condition that yields no expression, such as one on a CbProperty or a
                    // full-text search on a non-String property, aborts query forming.
                    throw IllegalArgumentException(
                        ERROR_INVALID_QUERY_FORMED
                    )
                }
            } else if (condition is NestedExpression) {
                // A nested group is folded on its own through recursion, so its conditions stay
                // grouped, e.g. a AND (b OR c). Its first condition needs FIRST, and a group that
                // folds to null is left out.
                when (condition.concatType) {
                    OR -> {
                        getWhereExpression(ArrayList(condition.nestedConditions))?.let { nested ->
                            ret = ret?.or(nested)
                        }
                    }
                    AND -> {
                        getWhereExpression(ArrayList(condition.nestedConditions))?.let { nested ->
                            ret = ret?.and(nested)
                        }
                    }
                    FIRST -> {
                        // A nested group can only be attached through and or or, which set AND or
                        // OR before adding it.
                        throw IllegalArgumentException("Nested expression cannot be concat with CONCAT.FIRST")
                    }
                }
            }
        }

        return ret
    }

    /**
     * Builds the join clause for the couchbase query builder from
     * [joinExpr] and the conditions added to [mJoinConditions]
     */
    private fun getJoinExpression(): Join {

        // String properties stay unqualified. CbProperty values are qualified with their alias,
        // and "_id" maps to Meta.id of that alias. Any other type gives null, which drops the
        // condition.
        fun joinExpressionOf(condition: CbWhere): Expression? {
            var joinExpression: Expression? = null
            condition.propertyName?.run {
                when (this) {
                    is String -> {
                        joinExpression = Expression.property(this.toString())
                    }
                    is CbDataSource.CbProperty -> {
                        val ex = if (this.property == "_id") {
                            Meta.id.from(this.dataSource.aliasName)
                        } else {
                            Expression.property(this.property).from(this.dataSource.aliasName)
                        }

                        joinExpression = ex
                    }
                }
            }
            return joinExpression
        }

        // Folds a nested group as getWhereExpression does, but a condition whose expression is
        // null resets the running result to null. AND or OR onto null stays null, so the group is
        // dropped unless a later FIRST entry restarts it.
        val toFinalExpression: (NestedExpression) -> Expression? = { nested: NestedExpression ->
            var output: Expression? = null
            nested.nestedConditions.onEach { nestedCondition ->
                var joinExpr: Expression? = getConditionExpression(joinExpressionOf(nestedCondition), nestedCondition)
                // joinExpr here is the local declared just above, which shadows the field, so
                // assignments inside this lambda never touch the ON expression.
                joinExpr?.let { ex ->
                    when (nestedCondition.concatType) {
                        OR -> {
                            joinExpr = output?.or(ex)
                        }
                        AND -> {
                            joinExpr = output?.and(ex)
                        }
                        CONCAT.FIRST -> {
                            // do nothing
                        }
                    }
                    output = joinExpr
                } ?: run {
                    output = null
                }
            }
            output
        }

        // Each condition ANDs or ORs onto the ON expression built so far. FIRST is rejected
        // because the equality from withJoin already starts the chain.
        fun addJoinConditions(conditions: List<CbExpression>?) {
            conditions?.forEach { condition ->
                if (condition is CbWhere) {
                    val joinExpr = getConditionExpression(joinExpressionOf(condition), condition)
                    joinExpr?.let { ex ->
                        var combined: Expression? = null
                        when (condition.concatType) {
                            OR -> {
                                combined = this.joinExpr?.or(ex)
                            }
                            AND -> {
                                combined = this.joinExpr?.and(ex)
                            }
                            CONCAT.FIRST -> throw IllegalArgumentException("Join expression cannot be concat with CONCAT.FIRST")
                        }

                        this.joinExpr = combined
                    }
                } else if (condition is NestedExpression) {
                    // A group that folds to null is skipped rather than clearing the ON
                    // expression.
                    val joinExpr = toFinalExpression(condition) ?: return@forEach
                    when (condition.concatType) {
                        OR -> {
                            this.joinExpr = this.joinExpr?.or(joinExpr)
                        }
                        AND -> {
                            this.joinExpr = this.joinExpr?.and(joinExpr)
                        }
                        CONCAT.FIRST -> throw IllegalArgumentException("Nested expression cannot be concat with CONCAT.FIRST")
                    }
                }
            }
        }

        // Folds every join condition into this.joinExpr in insertion order. For example,
        // withJoin(A.p, B.q).and(B.status, EQUALS, "x") gives (A.p = B.q) AND B.status = "x".
        addJoinConditions(mJoinConditions)

        // withJoin sets joinDs and joinExpr together, so this fails only when withJoin was never
        // called.
        if (joinDs != null && joinExpr != null) {
            return Join.join(DataSource.database(mDatabase.db)
                .`as`(joinDs!!.aliasName))
                .on(joinExpr!!)
        } else {
            throw IllegalArgumentException(ERROR_JOIN_NOT_CALLED)
        }
    }

    /**
     * This method will return a proper expression based on whether the property is a
     * String Variable or a NestedProperty class
     */
    private fun getExpressionSubType(
        condition: CbWhere,
    ): Expression? {
        // A "_id" String maps to Meta.id, so where("_id", EQUALS, "doc1") matches the document id
        // rather than a stored property.
        return when (val propertyName = condition.propertyName) {
            is String -> {
                getConditionExpression(if (propertyName == "_id") Meta.id else Expression.property(propertyName), condition)
            }
            is NestedProperty -> {
                // Example: mainProperty "items" with nestedProperty "sku" and EQUALS "A1" gives
                // ANY main IN items SATISFIES main.sku = "A1", which is true when at least one
                // array element matches.
                val key = "main.${propertyName.nestedProperty}"
                val search = ArrayExpression.variable(key)
                val array = ArrayExpression.variable("main")
                getConditionExpression(search, condition)?.let {
                    ArrayExpression
                        .any(array)
                        .`in`(Expression.property(propertyName.mainProperty))
                        .satisfies(it)
                }
            }
            else -> {
                // Other property types give null, which getWhereExpression turns into
                // ERROR_INVALID_QUERY_FORMED.
                null
            }
        }
    }

    /**
     * This method returns a proper query expression object based on the
     * provided [base] expression and the comparison type of [condition].
     */
    private fun getConditionExpression(base: Expression?, condition: CbWhere): Expression? {
        val expression = base ?: return null
        var ret = expression
        val property = condition.propertyName
        val comparisonOp = condition.compareTo
        when (comparisonOp) {
            EQUALS -> {
                // A null value turns EQUALS into IS NULL OR MISSING and NOT_EQUALS into its
                // opposite. For example, where("deletedAt", EQUALS, null) selects documents where
                // that property is null or absent.
                if (condition.propertyValue == null) {
                    ret = expression.isNullOrMissing()
                } else {
                    ret = expression.equalTo(value(condition.propertyValue))
                }
            }
            NOT_EQUALS -> {
                if (condition.propertyValue == null) {
                    ret = expression.notNullOrMissing()
                } else {
                    ret = expression.notEqualTo(value(condition.propertyValue))
                }
            }
            LIKE -> {
                ret = expression.like(value(condition.propertyValue))
            }
            GREATER_THAN -> {
                ret = expression.greaterThan(value(condition.propertyValue))
            }
            GREATER_THAN_OR_EQUALS -> {
                ret = expression.greaterThanOrEqualTo(value(condition.propertyValue))
            }
            LESS_THAN -> {
                ret = expression.lessThan(value(condition.propertyValue))
            }
            LESS_THAN_OR_EQUALS -> {
                ret = expression.lessThanOrEqualTo(value(condition.propertyValue))
            }
            WHERE.FULL_TEXT_SEARCH -> {
                // Full-text search only works on a String property name; any other type gives
                // null.
                if (property !is String) {
                    return null
                }
                // Creates the index named "index" on this property while the query is formed. The
                // search text then gets "*" appended so it is matched as a prefix; "cof" becomes
                // the match term "cof*".
                val index = IndexBuilder.fullTextIndex(FullTextIndexItem.property(property))
                mDatabase.db.createIndex("index", index)
                ret = FullTextExpression.index("index")
                    .match(condition.propertyValue.toString() + "*")
            }
            WHERE.IN -> {
                val value = condition.propertyValue
                if (value is Collection<*>) {
                    // Return the result of left expression IN values.
                    val expressionValues = value.filterNotNull()
                        .map { item -> Expression.value(item) }
                        .toTypedArray()
                    // Null members are filtered out of the IN list and matched through IS NULL OR
                    // MISSING instead. For example, listOf("a", null) gives prop IN ("a") OR prop
                    // IS NULL OR MISSING.
                    ret = if (value.contains(null)) {
                        expression.`in`(*expressionValues)
                            .or(expression.isNullOrMissing())
                    } else {
                        expression.`in`(*expressionValues)
                    }
                }
            }
            WHERE.BETWEEN -> {
                val value = condition.propertyValue
                // The Pair gives the lower and upper bound. For example, Pair(10, 20) gives prop
                // BETWEEN 10 AND 20, with both bounds included.
                if (value is Pair<*, *>) {
                    ret = expression.between(
                        Expression.value(value.first),
                        Expression.value(value.second)
                    )
                }
            }
            WHERE.IS_NULL_OR_MISSING -> {
                ret = expression.isNullOrMissing()
            }
        }

        return ret
    }

    /**
     * This constant holds the Different Error Codes for Query Exceptions
     * These codes determine the type of error due to which the
     * callback [onError] of [CbModelCallback] has been called
     */
    companion object {
        /**
         * The model type is chosen by the caller, e.g. DeQuery.from<MyModel>(helper); outside the
         * class this is the only way to create an instance.
         */
        fun <S : CbModel> from(database: CbHelper): DeQuery<S> {
            return DeQuery(database)
        }

        /**
         *  * No error has occurred
         */
        const val ERROR_CODE_NO_ERROR = 0

        /**
         *  * The model id passed was null
         *  * Done by setting the errorCode 100 for onError callback
         */
        const val ERROR_CODE_ID_NULL = 100

        /**
         *  * The model was null or could not be read
         *  * Done by setting the errorCode 101 for onError callback
         */
        const val ERROR_CODE_MODEL_NULL = 101

        /**
         *  * An internal exception occurred
         *  * Done by setting the errorCode 102 for onError callback
         */
        const val ERROR_CODE_EXCEPTION = 102

        /**
         *  * The result of the query was null or could not be processed
         *  * Done by setting the errorCode 103 for onError callback
         */
        const val ERROR_CODE_RESULT_NULL = 103

        /**
         *  * The document is not present in the database
         *  * Done by setting the errorCode 104 for onError callback
         */
        const val ERROR_CODE_DOCUMENT_NULL = 104

        /**
         * Thrown when a where condition could not be turned into
         * an expression while forming the query
         */
        const val ERROR_INVALID_QUERY_FORMED =
            "An error ocurred while preparing the query. Check Docs."

        /**
         * Used as error message for [ERROR_CODE_RESULT_NULL]
         */
        const val ERROR_RESULT_NULL = "Result returned null for this query."

        /**
         * Thrown when [and] or [or] is called before a where clause was added
         */
        const val ERROR_WHERE_NOT_CALLED = "You must add a where clause first."

        /**
         * Thrown when a join condition is added or a join is formed
         * without calling [withJoin] first
         */
        const val ERROR_JOIN_NOT_CALLED = "You must call withJoin first"

        const val ERROR_INVALID_LIMIT_VALUE = "Limit value passed is invalid."

        const val ERROR_CANT_ATTACH_CHANGE_LISTENER =
            "change listener can only be assigned after running the query"

        private const val ERROR_ID_NULL = "Model id can not be null"
        private const val ERROR_MODEL_NULL = "Model can not be null"
        private const val ERROR_EXCEPTION = "Internal exception."
        private const val ERROR_DOCUMENT_NULL = "Document not present in the database." // CB returns null if document id not present in the database.
        private var TAG = "DeQuery"

        /**
         * Unknown codes throw IllegalArgumentException, so a new error code needs a branch here
         * before it can reach onError.
         */
        private fun getMessageByErrorCode(errorCode: Int): String {
            return when (errorCode) {
                ERROR_CODE_NO_ERROR -> {
                    ""
                }
                ERROR_CODE_ID_NULL -> {
                    ERROR_ID_NULL
                }
                ERROR_CODE_MODEL_NULL -> {
                    ERROR_MODEL_NULL
                }
                ERROR_CODE_EXCEPTION -> {
                    ERROR_EXCEPTION
                }
                ERROR_CODE_RESULT_NULL -> {
                    ERROR_RESULT_NULL
                }
                ERROR_CODE_DOCUMENT_NULL -> {
                    ERROR_DOCUMENT_NULL
                }
                else -> {
                    throw IllegalArgumentException("Invalid error code provided.")
                }
            }
        }

        private fun Any?.isNull(): Boolean = this == null

    }

    /**
     * This interface provides callbacks for the CbQuery functionalities
     * Callback [onResponse] : Returned when the execution was successful
     * without any error [errorCode] represents the type of error that
     * was raised while trying to execute the query
     * [errorMessage] can be used as a simple message to describe the error
     * and for dialog box purposes.
     */
    interface CbQueryCallback<T> {
        /**
         * The query tasks deliver this on the main thread through a Handler post; live queries
         * call it again for each change.
         */
        fun onResponse(responseList: List<T>)
        /**
         * Errors from row mapping call this from the thread doing the mapping. A null result list
         * is reported with ERROR_CODE_RESULT_NULL and ERROR_RESULT_NULL.
         */
        fun onError(errorCode: Int, errorMessage: String)
    }

    /**
     * Used to change the type of adding from [where] , [and] and [or]
     */
    enum class CONCAT {
        /**
         * FIRST starts a chain and only belongs at the head of the where list or of a nested
         * group; AND and OR combine with everything before them.
         */
        OR, AND, FIRST,
    }

    /**
     * Used by processBlobTask and processTask. ProcessModelTask has its own nested enum with the
     * same names, and the CRUD methods pass that one.
     */
    enum class RequestType {
        GET, UPDATE, SAVE, DELETE
    }

    sealed class BlobData

    /**
     * CRUD success calls onResponse, then onResponseId when the model has an _id. Attachment
     * writes call only onResponseId, and attachment reads call only onAttachmentReceived.
     */
    interface CbModelCallback<T> {
        /**
         * Callback called when the result of query is obtained
         */
        fun onResponse(model: T)

        /**
         * Callback called when the result of query is obtained
         */
        fun onResponseId(id: String)

        /**
         * Callback called when the if there is some attachment to the model
         */
        fun onAttachmentReceived(blobs: List<CbBlob>) {
            Log.d(TAG, "override to receive call from attachment.")
        }

        /**
         * Callback called when the error occurred during the query
         * It's contains both error code [errorCode] and the message for that particular
         * error [errorMessage]
         */
        fun onError(errorCode: Int, errorMessage: String)
    }

    /**
     * Runs one document operation off the main thread. onPostExecute, on the main thread, turns
     * the resulting (model, error code) pair into a callback.
     */
    private class ProcessModelTask<T : CbModel>(
        private val modelCallback: CbModelCallback<in T>,
        private val cbQuery: DeQuery<T>,
        private val request: RequestType,
        private val modelId: String? = null,
        private val model: T? = null,
    ) : AsyncTask<Unit, Unit, Pair<T?, Int>>() {

        /**
         * Separate from the outer RequestType; inside this class the bare name refers to this one.
         */
        enum class RequestType {
            GET, UPDATE, SAVE, DELETE
        }

        override fun doInBackground(vararg params: Unit?): Pair<T?, Int> {
            return when (request) {
                RequestType.GET -> {
                    cbQuery.getDocument(modelId)
                }
                RequestType.SAVE -> {
                    cbQuery.saveDocument(model)
                }
                RequestType.UPDATE -> {
                    cbQuery.updateDocument(modelId, model)
                }
                RequestType.DELETE -> {
                    cbQuery.deleteDocument(modelId)
                }
            }
        }

        override fun onPostExecute(result: Pair<T?, Int>?) {
            super.onPostExecute(result)
            if (result == null) {
                throw NullPointerException("Failed to process the result of query. Result is null.")
            } else if (result.first == null) {
                // A null model means failure, with the error code in the pair's second value
                // mapped to its message.
                modelCallback.onError(result.second, getMessageByErrorCode(result.second))
            } else {
                result.first?.let { model ->
                    modelCallback.onResponse(model)
                    model._id?.let {
                        modelCallback.onResponseId(it)
                    }
                }
            }
        }
    }

    /**
     * Runs in this order: drop the old listener, form the query, attach a listener for live
     * queries, honour any removeListener that came in meanwhile, then execute once.
     */
    private class ProcessQueryTask<T : CbModel>(
        private val cbQuery: DeQuery<T>,
    ) : AsyncTask<Unit, Unit, List<T>?>() {
        override fun doInBackground(vararg params: Unit?): List<T>? {
            // A run again on this instance first drops the listener of the query it replaces.
            cbQuery.mLiveQueryToken?.let { cbQuery.mQuery?.removeChangeListener(it) }
            cbQuery.formQuery()
            if (cbQuery.mIsLiveQuery) {
                cbQuery.mLiveQueryToken = cbQuery.mQuery?.addChangeListener { change ->
                    change?.results?.let {
                        returnResultAsCallback(cbQuery.getModelFromResultSet(it))
                    }
                }
                // Checking the flag only after the token is stored covers a removeListener call
                // that ran before the token existed.
                if (cbQuery.mListenerRemoved) cbQuery.removeListener()
            }

            // For live queries this result is discarded by onPostExecute.
            return cbQuery.execute()
        }

        override fun onPostExecute(result: List<T>?) {
            if (!cbQuery.mIsLiveQuery) {
                returnResultAsCallback(result)
            }
        }

        /**
         * Posts to the main looper, so onResponse and onError run on the main thread whichever
         * thread calls this, including the change listener.
         */
        fun returnResultAsCallback(result: List<T>?) {
            Handler(Looper.getMainLooper()).post(Runnable {
                if (result == null) {
                    cbQuery.mQueryCallback?.onError(DeQuery.ERROR_CODE_RESULT_NULL, DeQuery.ERROR_RESULT_NULL)
                } else {
                    cbQuery.mQueryCallback?.onResponse(result)
                }
            })
        }
    }

    /**
     * Works like ProcessQueryTask, but runs mQuery exactly as runCustomQuery set it, without
     * formQuery and without checking mListenerRemoved.
     */
    private class ProcessCustomQueryTask<T : CbModel>(
        private val cbQuery: DeQuery<T>,
    ) : AsyncTask<Unit, Unit, List<T>?>() {
        override fun doInBackground(vararg params: Unit?): List<T>? {
            if (cbQuery.mIsLiveQuery) {
                cbQuery.mLiveQueryToken = cbQuery.mQuery?.addChangeListener { change ->
                    change?.results?.let {
                        returnResultAsCallback(cbQuery.getModelFromResultSet(it))
                    }
                }
            }

            return cbQuery.execute()
        }

        override fun onPostExecute(result: List<T>?) {
            if (!cbQuery.mIsLiveQuery) {
                returnResultAsCallback(result)
            }
        }

        fun returnResultAsCallback(result: List<T>?) {
            Handler(Looper.getMainLooper()).post(Runnable {
                if (result == null) {
                    cbQuery.mQueryCallback?.onError(DeQuery.ERROR_CODE_RESULT_NULL, DeQuery.ERROR_RESULT_NULL)
                } else {
                    cbQuery.mQueryCallback?.onResponse(result)
                }
            })
        }
    }

    /**
     * Runs on the calling thread. The weak references mean a cleared database reference skips the
     * work and a cleared callback reference skips the report.
     */
    private fun processBatchInsertTask(
        databaseWeakReference: WeakReference<CbHelper>,
        callbackWeakReference: WeakReference<BatchInsertCallback>,
        deQuery: DeQuery<T>,
        models: Array<T>,
    ) {
        try {
            databaseWeakReference.get()?.db?.let {
                it.inBatch {
                    // The database is fetched again inside the batch, and a cleared reference ends
                    // the batch without saving anything.
                    val database = databaseWeakReference.get() ?: return@inBatch
                    models.forEachIndexed { index, model ->
                        try {
                            val document = if (model._id != null) {
                                MutableDocument(model._id!!, toMap(model, database.converter))
                            } else {
                                MutableDocument(toMap(model, database.converter))
                            }
                            database.db.save(document)
                        } catch (e: CouchbaseLiteException) {
                            // A failed save is reported with the model's index, and the loop
                            // continues with the next model.
                            callbackWeakReference.get()?.onInsertFailed(index, e.localizedMessage)
                        }
                    }
                }
            }
        } catch (e: CouchbaseLiteException) {
            Log.e(TAG, "Batch Insertion Error ", e)
            e.printStackTrace()
            // A failure of the batch as a whole is reported with index 0.
            callbackWeakReference.get()?.onInsertFailed(0, e.localizedMessage)
        }
    }

    /**
     * Maps a (model, error code) pair to callbacks the same way ProcessModelTask does, but runs on
     * the calling thread, so the callbacks happen before it returns.
     */
    private fun processTask(
        modelCallback: CbModelCallback<in T>,
        deQuery: DeQuery<T>,
        request: RequestType,
        modelId: String? = null,
        model: T? = null,
    ) {
        val result = when (request) {
            RequestType.GET -> {
                deQuery.getDocument(modelId)
            }
            RequestType.SAVE -> {
                deQuery.saveDocument(model)
            }
            RequestType.UPDATE -> {
                deQuery.updateDocument(modelId, model)
            }
            RequestType.DELETE -> {
                deQuery.deleteDocument(modelId)
            }
        }
        if (result == null) {
            throw NullPointerException("Failed to process the result of query. Result is null.")
        } else if (result.first == null) {
            modelCallback.onError(result.second, getMessageByErrorCode(result.second))
        } else {
            result.first?.let { model ->
                modelCallback.onResponse(model)
                model._id?.let {
                    modelCallback.onResponseId(it)
                }
            }
        }
    }

    /**
     * Dispatches one attachment operation and reports its result: a non-null error code calls
     * onError, otherwise a document id calls onResponseId, otherwise a blob list calls
     * onAttachmentReceived.
     */
    private fun processBlobTask(
        modelCallback: CbModelCallback<in T>,
        deQuery: DeQuery<T>,
        request: RequestType,
        modelId: String,
        attachmentName: String,
        mimeType: String = "",
        attachmentData: InputStream? = null,
    ) {
        val result = when (request) {
            RequestType.GET -> {
                deQuery.getBlob(modelId, attachmentName)
            }
            RequestType.SAVE -> {
                // The public attachment methods always pass data for SAVE and UPDATE; a null
                // stream would give a null result and the NullPointerException below.
                attachmentData?.let {
                    deQuery.saveBlob(modelId, attachmentName, mimeType, it)
                }
            }
            RequestType.UPDATE -> {
                attachmentData?.let {
                    deQuery.updateBlob(modelId, attachmentName, it)
                }
            }
            RequestType.DELETE -> {
                deQuery.deleteBlob(modelId, attachmentName)
            }
        }
        if (result == null) {
            throw NullPointerException("Failed to process the result of query. Result is null.")
        } else if (result.first == null) {
            if (result.second.first != null) {
                result.second.first?.let {
                    modelCallback.onResponseId(it)
                }
            } else {
                // None of the four blob helpers returns a success with both values null.
                result.second.second?.let {
                    modelCallback.onAttachmentReceived(it)
                } ?: throw IllegalArgumentException("All result values cannot be null.")
            }
        } else {
            modelCallback.onError(result.first!!, getMessageByErrorCode(result.first!!))
        }
    }

    /**
     * Runs on the calling thread. For live queries responseList starts with the first result, and
     * each change appends the newly mapped rows before the whole list is delivered, so the
     * delivered list keeps growing.
     */
    private fun processQueryTask(deQuery: DeQuery<T>) {
        val list = deQuery.execute()
        val responseList = arrayListOf<T>()
        responseList.addAll(list)
        if (deQuery.mIsLiveQuery) {
            deQuery.mLiveQueryToken = deQuery.mQuery?.addChangeListener { change ->
                Log.e(TAG, "results : " + change.results.allResults().size)
                change.results?.let {
                    responseList.addAll(deQuery.getModelFromResultSet(it))
                    returnResultAsCallback(responseList, deQuery)
                }
            }
        } else {
            returnResultAsCallback(list, deQuery)
        }
    }

    /**
     * Calls the callback on the current thread, without the main-looper post that the task
     * versions use.
     */
    fun returnResultAsCallback(result: List<T>?, deQuery: DeQuery<T>) {
        if (result == null) {
            deQuery.mQueryCallback?.onError(ERROR_CODE_RESULT_NULL, ERROR_RESULT_NULL)
        } else {
            deQuery.mQueryCallback?.onResponse(result)
        }
    }

}
