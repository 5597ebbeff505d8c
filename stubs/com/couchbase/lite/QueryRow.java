// Part of the Couchbase Lite stand-in: one row while a query runs, the documents of each data
// source (by name or alias) and the variables of array expressions.
package com.couchbase.lite;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

final class QueryRow {
    final DatabaseStore store;
    final String mainSource;
    final Map<String, Document> sources;
    private final Map<String, Object> variables;

    QueryRow(DatabaseStore store, String mainSource, Map<String, Document> sources, Map<String, Object> variables) {
        this.store = store;
        this.mainSource = mainSource;
        this.sources = sources;
        this.variables = variables;
    }

    QueryRow withSource(String name, Document document) {
        Map<String, Document> more = new LinkedHashMap<>(sources);
        more.put(name, document);
        return new QueryRow(store, mainSource, more, variables);
    }

    QueryRow withVariable(String name, Object value) {
        Map<String, Object> more = new HashMap<>(variables);
        more.put(name, value);
        return new QueryRow(store, mainSource, sources, more);
    }

    /** The document of that source, or of the main source when the name is null. */
    Document document(String source) {
        return sources.get(source == null ? mainSource : source);
    }

    Object property(String source, String path) {
        Document document = document(source);
        return document == null ? Expression.MISSING : path(document.data, path);
    }

    /** A variable by name, or a path into it ("main.price"). */
    Object variable(String path) {
        int dot = path.indexOf('.');
        String name = dot < 0 ? path : path.substring(0, dot);
        if (!variables.containsKey(name)) return Expression.MISSING;
        Object value = variables.get(name);
        return dot < 0 ? value : path(value, path.substring(dot + 1));
    }

    private static Object path(Object value, String path) {
        for (String key : path.split("\\.")) {
            if (!(value instanceof Map) || !((Map<?, ?>) value).containsKey(key)) return Expression.MISSING;
            value = ((Map<?, ?>) value).get(key);
        }
        return value;
    }
}
