package com.torrivo.data_engine.sources.databases.couchbase.expression

import com.torrivo.data_engine.sources.databases.couchbase.DeQuery

/**
 * An entry of DeQuery's where or join list: a condition or a group of them, joined to what comes
 * before it by [concatType].
 */
abstract class CbExpression(var concatType: DeQuery.CONCAT)
