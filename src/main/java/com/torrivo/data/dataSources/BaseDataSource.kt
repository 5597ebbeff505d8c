package com.torrivo.data.dataSources

import com.torrivo.data.LiveQueryManager

/**
 * Lifecycle of a data source: its live queries are registered under [mInstanceId] and cleared by
 * [onCleared]. Every member has a default, so a source that keeps no live queries needs none.
 */
interface BaseDataSource {
    val TAG: String
        get() = javaClass.simpleName

    val mInstanceId: String
        get() = "$TAG@${System.identityHashCode(this)}"

    fun onCleared() {
        LiveQueryManager.clearLiveQueriesOf(mInstanceId)
    }
}
