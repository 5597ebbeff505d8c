// Stand-in for Couchbase Lite's FullTextIndexItem: one property a full-text index covers.
package com.couchbase.lite;

public final class FullTextIndexItem {
    final String property;

    private FullTextIndexItem(String property) {
        this.property = property;
    }

    public static FullTextIndexItem property(String property) {
        return new FullTextIndexItem(property);
    }
}
