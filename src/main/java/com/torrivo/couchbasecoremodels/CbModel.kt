package com.torrivo.couchbasecoremodels

/**
 * Base of every document model. The id lives in the model but, in the database, it is the
 * document's metadata (Meta.id), not a stored property; blobs travel beside the JSON and are set
 * on the document as Couchbase blobs, so Gson leaves them out (transient).
 */
abstract class CbModel {
    var _id: String? = null
    var type: String? = null
    @Transient
    var blobs: List<CbBlob>? = null
}
