// Stand-in for Couchbase Lite's OrderBy: a query with its sort keys.
package com.couchbase.lite;

public final class OrderBy extends Query {
    OrderBy(Query query, Ordering[] orderings) {
        super(query);
        this.orderings = orderings;
    }

    public Query limit(Expression limit) {
        return limited(limit, null);
    }

    public Query limit(Expression limit, Expression offset) {
        return limited(limit, offset);
    }
}
