// Stand-in for Couchbase Lite's Where: a query with its condition.
package com.couchbase.lite;

public final class Where extends Query {
    Where(Query query, Expression condition) {
        super(query);
        this.condition = condition;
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
