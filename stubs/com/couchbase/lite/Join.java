// Stand-in for Couchbase Lite's Join: an inner join of another data source on a condition.
package com.couchbase.lite;

public class Join {
    final DataSource source;
    final Expression condition;

    private Join(DataSource source, Expression condition) {
        this.source = source;
        this.condition = condition;
    }

    public static On join(DataSource source) {
        return new On(source);
    }

    public static final class On {
        private final DataSource source;

        On(DataSource source) {
            this.source = source;
        }

        public Join on(Expression condition) {
            return new Join(source, condition);
        }
    }
}
