package com.torrivo.data_engine.sources.databases.couchbase.expression

import com.torrivo.data_engine.sources.databases.couchbase.DeQuery

/**
 * A parenthesised group of conditions; the first one starts with CONCAT.FIRST. DeQuery's and/or
 * set how the group joins the conditions before it.
 */
class NestedExpression(val nestedConditions: List<CbWhere>) : CbExpression(DeQuery.CONCAT.AND)
