package com.torrivo.data_engine.sources.databases.couchbase.expression

import com.torrivo.data_engine.sources.databases.DbQuery
import com.torrivo.data_engine.sources.databases.couchbase.DeQuery

/**
 * One condition: the property (a String path, a NestedProperty or a CbDataSource.CbProperty)
 * compared with a value.
 */
class CbWhere private constructor(
    concatType: DeQuery.CONCAT,
    val propertyName: Any?,
    val propertyValue: Any?,
    val compareTo: DbQuery.WHERE,
) : CbExpression(concatType) {
    companion object {
        fun create(concat: DeQuery.CONCAT, propertyName: Any, value: Any?, compareTo: DbQuery.WHERE) =
            CbWhere(concat, propertyName, value, compareTo)
    }
}
