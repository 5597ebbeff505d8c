// Stand-in for Couchbase Lite's FullTextIndex: the properties whose words a full-text match
// searches.
package com.couchbase.lite;

import java.util.List;

public final class FullTextIndex {
    final List<String> properties;

    FullTextIndex(List<String> properties) {
        this.properties = properties;
    }
}
