package com.torrivo.data_engine.utilites

import com.couchbase.lite.Blob
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.torrivo.couchbasecoremodels.CbModel

/**
 * The model as a document's content: its JSON (by the @SerializedName names) as maps, lists and
 * plain values. The id is left out, as it is the document's metadata, and so are the blobs.
 */
fun toMap(model: CbModel, converter: Gson): Map<String, Any?> {
    val json = converter.toJsonTree(model).asJsonObject
    json.remove("_id")
    @Suppress("UNCHECKED_CAST")
    return toValue(json) as Map<String, Any?>
}

/**
 * The model held by a document's or a row's content. Blob values are skipped: they come to the
 * model through the attachment calls.
 */
fun <T> toModel(map: Map<String, Any?>, classType: Class<T>, converter: Gson): T? =
    converter.fromJson(converter.toJsonTree(withoutBlobs(map)), classType)

private fun toValue(json: JsonElement): Any? = when {
    json.isJsonObject -> json.asJsonObject.entrySet().associate { it.key to toValue(it.value) }
    json.isJsonArray -> json.asJsonArray.map { toValue(it) }
    json.isJsonNull -> null
    json.asJsonPrimitive.isBoolean -> json.asBoolean
    json.asJsonPrimitive.isString -> json.asString
    else -> json.asNumber
}

private fun withoutBlobs(value: Any?): Any? = when (value) {
    is Map<*, *> -> value.filterValues { it !is Blob }.mapValues { withoutBlobs(it.value) }
    is List<*> -> value.filter { it !is Blob }.map { withoutBlobs(it) }
    else -> value
}
