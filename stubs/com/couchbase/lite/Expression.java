// Stand-in for Couchbase Lite's Expression: a term of a query, evaluated against each row of
// documents. Comparisons follow Couchbase Lite's rules: a NULL or MISSING operand makes a
// comparison not true, and values of different types order as missing < null < booleans <
// numbers < strings < arrays < objects.
package com.couchbase.lite;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.IntPredicate;
import java.util.regex.Pattern;

public class Expression {
    /** The value of a property that a document does not hold. */
    static final Object MISSING = new Object();

    interface Evaluation {
        Object of(QueryRow row);
    }

    private final Evaluation evaluation;

    Expression(Evaluation evaluation) {
        this.evaluation = evaluation;
    }

    final Object evaluate(QueryRow row) {
        return evaluation.of(row);
    }

    /** The key of this expression's column in a result; null for an unnamed column. */
    String columnName() {
        return null;
    }

    public static PropertyExpression property(String path) {
        return new PropertyExpression(path, null);
    }

    public static Expression value(Object value) {
        Object constant = Dictionary.copyValue(value);
        return new Expression(row -> constant);
    }

    public Expression equalTo(Expression other) {
        return compare(other, c -> c == 0);
    }

    public Expression notEqualTo(Expression other) {
        return compare(other, c -> c != 0);
    }

    public Expression greaterThan(Expression other) {
        return compare(other, c -> c > 0);
    }

    public Expression greaterThanOrEqualTo(Expression other) {
        return compare(other, c -> c >= 0);
    }

    public Expression lessThan(Expression other) {
        return compare(other, c -> c < 0);
    }

    public Expression lessThanOrEqualTo(Expression other) {
        return compare(other, c -> c <= 0);
    }

    /** SQL LIKE, case-sensitive: % matches any run of characters, _ any one character. */
    public Expression like(Expression pattern) {
        return new Expression(row -> {
            Object value = evaluate(row);
            Object like = pattern.evaluate(row);
            if (!(value instanceof String) || !(like instanceof String)) return false;
            StringBuilder regex = new StringBuilder();
            for (char c : ((String) like).toCharArray()) {
                regex.append(c == '%' ? ".*" : c == '_' ? "." : Pattern.quote(String.valueOf(c)));
            }
            return Pattern.compile(regex.toString(), Pattern.DOTALL).matcher((String) value).matches();
        });
    }

    public Expression isNullOrMissing() {
        return new Expression(row -> absent(evaluate(row)));
    }

    public Expression notNullOrMissing() {
        return new Expression(row -> !absent(evaluate(row)));
    }

    /**
     * A NULL or MISSING value gives false here instead of the NULL or MISSING result Couchbase
     * Lite gives.
     */
    public Expression in(Expression... values) {
        return new Expression(row -> {
            Object value = evaluate(row);
            if (absent(value)) return false;
            for (Expression candidate : values) {
                if (collate(value, candidate.evaluate(row)) == 0) return true;
            }
            return false;
        });
    }

    /** Both bounds included. */
    public Expression between(Expression lower, Expression upper) {
        return greaterThanOrEqualTo(lower).and(lessThanOrEqualTo(upper));
    }

    /**
     * Any operand that is not true counts as false, so this gives only true or false. Couchbase
     * Lite uses three-valued logic instead, where, for example, NULL AND TRUE is NULL.
     */
    public Expression and(Expression other) {
        return new Expression(row -> isTrue(evaluate(row)) && isTrue(other.evaluate(row)));
    }

    /**
     * Like and(), this never yields NULL, unlike Couchbase Lite, where NULL OR FALSE is NULL.
     */
    public Expression or(Expression other) {
        return new Expression(row -> isTrue(evaluate(row)) || isTrue(other.evaluate(row)));
    }

    /**
     * A NULL or MISSING operand gives false here, where Couchbase Lite gives NULL or MISSING. In a
     * where clause both drop the row, but a selected comparison yields a different value.
     */
    private Expression compare(Expression other, IntPredicate test) {
        return new Expression(row -> {
            Object left = evaluate(row);
            Object right = other.evaluate(row);
            return !absent(left) && !absent(right) && test.test(collate(left, right));
        });
    }

    static boolean isTrue(Object value) {
        return Boolean.TRUE.equals(value);
    }

    private static boolean absent(Object value) {
        return value == null || value == MISSING;
    }

    /** Orders any two document values (see the note at the top). */
    static int collate(Object a, Object b) {
        int typeOrder = Integer.compare(rank(a), rank(b));
        if (typeOrder != 0) return typeOrder;
        if (a instanceof Boolean) return Boolean.compare((Boolean) a, (Boolean) b);
        if (a instanceof Long && b instanceof Long) return Long.compare((Long) a, (Long) b);
        if (a instanceof Number) return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        if (a instanceof String) return ((String) a).compareTo((String) b);
        if (a instanceof List) {
            Iterator<?> left = ((List<?>) a).iterator();
            Iterator<?> right = ((List<?>) b).iterator();
            while (left.hasNext() && right.hasNext()) {
                int c = collate(left.next(), right.next());
                if (c != 0) return c;
            }
            return Boolean.compare(left.hasNext(), right.hasNext());
        }
        if (a == null || a == MISSING) return 0;
        return DatabaseStore.encode(a).toString().compareTo(DatabaseStore.encode(b).toString());
    }

    private static int rank(Object value) {
        if (value == MISSING) return 0;
        if (value == null) return 1;
        if (value instanceof Boolean) return 2;
        if (value instanceof Number) return 3;
        if (value instanceof String) return 4;
        if (value instanceof List) return 5;
        return value instanceof Map ? 6 : 7;
    }

    /** A document property by its dotted path, optionally from one data source of a join. */
    public static final class PropertyExpression extends Expression {
        private final String path;

        PropertyExpression(String path, String alias) {
            super(row -> row.property(alias, path));
            this.path = path;
        }

        public Expression from(String alias) {
            return new PropertyExpression(path, alias);
        }

        @Override
        String columnName() {
            return path.substring(path.lastIndexOf('.') + 1);
        }
    }
}
