package com.torrivo.couchbasecoremodels

/**
 * One attachment of a document: its name (the document key), its bytes and its MIME type.
 */
class CbBlob(val name: String, val data: ByteArray, val mimeType: String)
