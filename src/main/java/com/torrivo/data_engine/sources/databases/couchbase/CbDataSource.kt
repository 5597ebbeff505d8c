package com.torrivo.data_engine.sources.databases.couchbase

/**
 * The database under an alias, for joins; [CbProperty] names a property of this source.
 */
class CbDataSource(val aliasName: String) {
    class CbProperty(val dataSource: CbDataSource, val property: String)
}
