// Stand-in for Couchbase Lite's Document: a saved document, read-only, with its id.
package com.couchbase.lite;

import java.util.Map;

/**
 * Lacks Couchbase Lite's typed getters such as getString.
 */
public class Document extends Dictionary {
    final String id;

    Document(String id, Map<String, Object> data) {
        super(data);
        this.id = id;
    }

    public String getId() {
        return id;
    }

    @SuppressWarnings("unchecked")
    public Dictionary getDictionary(String key) {
        Object value = data.get(key);
        return value instanceof Map ? new Dictionary(copy((Map<String, ?>) value)) : null;
    }

    public MutableDocument toMutable() {
        return new MutableDocument(id, data);
    }
}
