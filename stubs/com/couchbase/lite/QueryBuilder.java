// Stand-in for Couchbase Lite's QueryBuilder: the start of a query.
package com.couchbase.lite;

public final class QueryBuilder {
    private QueryBuilder() {
    }

    public static Select select(SelectResult... results) {
        return new Select(results);
    }
}
