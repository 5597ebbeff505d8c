// Stand-in for Couchbase Lite's MutableDocument: a document being written, saved with
// Database.save.
package com.couchbase.lite;

import java.util.Map;
import java.util.UUID;

/**
 * Offers only setData and setBlob. Couchbase Lite also has typed setters such as setString.
 */
public final class MutableDocument extends Document {
    public MutableDocument(Map<String, Object> data) {
        this(UUID.randomUUID().toString(), data);
    }

    public MutableDocument(String id, Map<String, Object> data) {
        super(id, copy(data));
    }

    public MutableDocument setData(Map<String, Object> data) {
        this.data = copy(data);
        return this;
    }

    public MutableDocument setBlob(String key, Blob blob) {
        data.put(key, blob);
        return this;
    }
}
