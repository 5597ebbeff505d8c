// Stand-in for Couchbase Lite's IndexBuilder: builds a full-text index.
package com.couchbase.lite;

import java.util.ArrayList;
import java.util.List;

public final class IndexBuilder {
    private IndexBuilder() {
    }

    public static FullTextIndex fullTextIndex(FullTextIndexItem... items) {
        List<String> properties = new ArrayList<>();
        for (FullTextIndexItem item : items) properties.add(item.property);
        return new FullTextIndex(properties);
    }
}
