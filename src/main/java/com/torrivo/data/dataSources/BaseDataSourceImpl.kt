package com.torrivo.data.dataSources

import com.torrivo.data.internal.DataUtils

/**
 * The delegate of the Couchbase sources: one random id per instance, kept for its whole life.
 */
class BaseDataSourceImpl : BaseDataSource {
    override val mInstanceId: String = "$TAG ${DataUtils.getRandomUDID()}"
}
