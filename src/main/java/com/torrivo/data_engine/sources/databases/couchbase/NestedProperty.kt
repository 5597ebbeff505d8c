package com.torrivo.data_engine.sources.databases.couchbase

/**
 * A property of the items of an array: a condition on it holds when any item of [mainProperty]
 * meets it on [nestedProperty].
 */
class NestedProperty(val mainProperty: String, val nestedProperty: String)
