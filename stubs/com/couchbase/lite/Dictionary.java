// Stand-in for Couchbase Lite's Dictionary: a read-only JSON object of a document or a query row.
package com.couchbase.lite;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Dictionary {
    Map<String, Object> data;

    Dictionary(Map<String, Object> data) {
        this.data = data;
    }

    public List<String> getKeys() {
        return new ArrayList<>(data.keySet());
    }

    public boolean contains(String key) {
        return data.containsKey(key);
    }

    public Blob getBlob(String key) {
        Object value = data.get(key);
        return value instanceof Blob ? (Blob) value : null;
    }

    /** A deep copy: the caller may change it freely. */
    public Map<String, Object> toMap() {
        return copy(data);
    }

    /** Deep copy of a JSON-like map; whole numbers become Long and other numbers Double. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> copy(Map<String, ?> map) {
        Map<String, Object> result = new LinkedHashMap<>();
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            result.put(entry.getKey(), copyValue(entry.getValue()));
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    static Object copyValue(Object value) {
        if (value instanceof Map) return copy((Map<String, ?>) value);
        if (value instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object item : (List<?>) value) list.add(copyValue(item));
            return list;
        }
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Float) return ((Float) value).doubleValue();
        return value;
    }
}
