// Stand-in for Couchbase Lite's Query: runs over the documents of its data source, then joins,
// filters, sorts, skips and limits them and builds the selected columns. A change listener makes it
// a live query: it runs once at once and again after each change of the database.
package com.couchbase.lite;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Query {
    private final SelectResult[] results;
    private final DataSource source;
    Join[] joins = new Join[0];
    Expression condition;
    Ordering[] orderings = new Ordering[0];
    private Expression limit;
    private Expression offset;

    Query(SelectResult[] results, DataSource source) {
        this.results = results;
        this.source = source;
    }

    Query(Query query) {
        this(query.results, query.source);
        joins = query.joins;
        condition = query.condition;
        orderings = query.orderings;
        limit = query.limit;
        offset = query.offset;
    }

    Query limited(Expression limit, Expression offset) {
        Query query = new Query(this);
        query.limit = limit;
        query.offset = offset;
        return query;
    }

    /**
     * Couchbase Lite throws CouchbaseLiteException here when a query fails, but this stub's run()
     * never throws it.
     */
    public ResultSet execute() throws CouchbaseLiteException {
        return run();
    }

    public ListenerToken addChangeListener(QueryChangeListener listener) {
        Runnable notify = () -> listener.changed(new QueryChange(run()));
        // Couchbase Lite calls a live query's listener only when its results differ, but this stub
        // reruns the query and calls the listener after every change to the source's database,
        // even when the results are the same.
        ListenerToken token = source.database.store.addListener(ids -> notify.run());
        DatabaseStore.notify(notify);
        return token;
    }

    public void removeChangeListener(ListenerToken token) {
        token.remove();
    }

    private ResultSet run() {
        DatabaseStore store = source.database.store;
        List<QueryRow> rows = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> doc : store.all().entrySet()) {
            rows.add(new QueryRow(store, source.name(), Collections.emptyMap(), Collections.emptyMap())
                    .withSource(source.name(), new Document(doc.getKey(), doc.getValue())));
        }
        for (Join join : joins) {
            List<QueryRow> joined = new ArrayList<>();
            Map<String, Map<String, Object>> others = join.source.database.store.all();
            for (QueryRow row : rows) {
                for (Map.Entry<String, Map<String, Object>> doc : others.entrySet()) {
                    QueryRow pair = row.withSource(join.source.name(), new Document(doc.getKey(), doc.getValue()));
                    if (Expression.isTrue(join.condition.evaluate(pair))) joined.add(pair);
                }
            }
            rows = joined;
        }
        if (condition != null) rows.removeIf(row -> !Expression.isTrue(condition.evaluate(row)));
        rows.sort((a, b) -> {
            for (Ordering ordering : orderings) {
                int c = Expression.collate(ordering.expression.evaluate(a), ordering.expression.evaluate(b));
                if (c != 0) return ordering.descending ? -c : c;
            }
            return 0;
        });
        long skip = offset == null ? 0 : count(offset);
        long max = limit == null ? Long.MAX_VALUE : count(limit);
        List<Result> page = new ArrayList<>();
        for (int i = (int) Math.min(skip, rows.size()); i < rows.size() && page.size() < max; i++) {
            page.add(new Result(columns(rows.get(i))));
        }
        return new ResultSet(page);
    }

    private Map<String, Object> columns(QueryRow row) {
        Map<String, Object> columns = new LinkedHashMap<>();
        for (int i = 0; i < results.length; i++) {
            Expression expression = results[i].expression;
            if (expression == null) {
                columns.put(source.name(), row.document(null).data);
                continue;
            }
            Object value = expression.evaluate(row);
            String name = expression.columnName();
            if (value != Expression.MISSING) columns.put(name != null ? name : "$" + (i + 1), value);
        }
        return columns;
    }

    private static long count(Expression expression) {
        return Math.max(0, ((Number) expression.evaluate(null)).longValue());
    }
}
