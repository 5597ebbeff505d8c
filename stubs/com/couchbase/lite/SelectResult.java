// Stand-in for Couchbase Lite's SelectResult: one column of a query's rows. all() is the whole
// document, keyed by its data source's alias or, without one, by the database name; another column
// is keyed by its property's last name, or "id" for Meta.id.
package com.couchbase.lite;

public final class SelectResult {
    /** Null for all(). */
    final Expression expression;

    private SelectResult(Expression expression) {
        this.expression = expression;
    }

    public static SelectResult all() {
        return new SelectResult(null);
    }

    public static SelectResult expression(Expression expression) {
        return new SelectResult(expression);
    }

    public static SelectResult property(String path) {
        return new SelectResult(Expression.property(path));
    }
}
