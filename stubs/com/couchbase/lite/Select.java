// Stand-in for Couchbase Lite's Select: the columns of a query, waiting for its data source.
package com.couchbase.lite;

public final class Select {
    private final SelectResult[] results;

    Select(SelectResult[] results) {
        this.results = results;
    }

    public From from(DataSource source) {
        return new From(results, source);
    }
}
