// Stand-in for Couchbase Lite's From: a query over one data source.
package com.couchbase.lite;

/**
 * Unlike Couchbase Lite's From, this offers no groupBy.
 */
public final class From extends Query {
    From(SelectResult[] results, DataSource source) {
        super(results, source);
    }

    public Where where(Expression condition) {
        return new Where(this, condition);
    }

    public Joins join(Join... joins) {
        return new Joins(this, joins);
    }

    public OrderBy orderBy(Ordering... orderings) {
        return new OrderBy(this, orderings);
    }

    public Query limit(Expression limit) {
        return limited(limit, null);
    }

    public Query limit(Expression limit, Expression offset) {
        return limited(limit, offset);
    }
}
