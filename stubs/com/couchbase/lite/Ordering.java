// Stand-in for Couchbase Lite's Ordering: a sort key of a query, ascending unless told otherwise.
package com.couchbase.lite;

public class Ordering {
    final Expression expression;
    final boolean descending;

    private Ordering(Expression expression, boolean descending) {
        this.expression = expression;
        this.descending = descending;
    }

    public static SortOrder property(String path) {
        return new SortOrder(Expression.property(path));
    }

    public static SortOrder expression(Expression expression) {
        return new SortOrder(expression);
    }

    public static final class SortOrder extends Ordering {
        SortOrder(Expression expression) {
            super(expression, false);
        }

        public Ordering ascending() {
            return this;
        }

        public Ordering descending() {
            return new Ordering(expression, true);
        }
    }
}
