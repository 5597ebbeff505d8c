// Stand-in for Couchbase Lite's ArrayExpression: ANY variable IN array SATISFIES condition.
package com.couchbase.lite;

import java.util.List;

public final class ArrayExpression {
    private ArrayExpression() {
    }

    /** A variable bound by any(...), or a dotted path into it ("main.price"). */
    public static VariableExpression variable(String name) {
        return new VariableExpression(name);
    }

    public static In any(VariableExpression variable) {
        return new In(variable.name);
    }

    public static final class VariableExpression extends Expression {
        final String name;

        VariableExpression(String name) {
            super(row -> row.variable(name));
            this.name = name;
        }
    }

    public static final class In {
        private final String variable;

        In(String variable) {
            this.variable = variable;
        }

        public Satisfies in(Expression array) {
            return new Satisfies(variable, array);
        }
    }

    public static final class Satisfies {
        private final String variable;
        private final Expression array;

        Satisfies(String variable, Expression array) {
            this.variable = variable;
            this.array = array;
        }

        /** True when some item of the array, bound to the variable, meets the condition. */
        public Expression satisfies(Expression condition) {
            return new Expression(row -> {
                Object items = array.evaluate(row);
                if (!(items instanceof List)) return false;
                for (Object item : (List<?>) items) {
                    if (Expression.isTrue(condition.evaluate(row.withVariable(variable, item)))) return true;
                }
                return false;
            });
        }
    }
}
