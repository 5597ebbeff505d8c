package com.torrivo.couchbasecoremodels

/**
 * What a document listener hands on: the document as a model, or null with the error text.
 */
class CbDocumentLiveData<T>(val data: T?, val message: String)
