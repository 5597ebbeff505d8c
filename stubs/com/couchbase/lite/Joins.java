// Stand-in for Couchbase Lite's Joins: a query with its joins.
package com.couchbase.lite;

public final class Joins extends Query {
    Joins(Query query, Join[] joins) {
        super(query);
        this.joins = joins;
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
