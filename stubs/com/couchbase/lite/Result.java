// Stand-in for Couchbase Lite's Result: one row of a query, its columns by key.
package com.couchbase.lite;

import java.util.Map;

public final class Result {
    private final Map<String, Object> columns;

    Result(Map<String, Object> columns) {
        this.columns = columns;
    }

    public Map<String, Object> toMap() {
        return Dictionary.copy(columns);
    }

    @SuppressWarnings("unchecked")
    public Dictionary getDictionary(String key) {
        Object value = columns.get(key);
        return value instanceof Map ? new Dictionary((Map<String, Object>) value) : null;
    }

    public String getString(String key) {
        Object value = columns.get(key);
        return value instanceof String ? (String) value : null;
    }
}
