// Stand-in for Couchbase Lite's FullTextExpression: matches the words of the properties that a
// full-text index covers. Every word of the search text must occur (letters and digits, case
// ignored); a word ending in * matches any word it begins.
package com.couchbase.lite;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public final class FullTextExpression {
    private final String indexName;

    private FullTextExpression(String indexName) {
        this.indexName = indexName;
    }

    public static FullTextExpression index(String indexName) {
        return new FullTextExpression(indexName);
    }

    public Expression match(String text) {
        String[] terms = text.trim().toLowerCase(Locale.ROOT).split("\\s+");
        return new Expression(row -> {
            List<String> properties = row.store.fullTextIndex(indexName);
            if (properties == null) return false;
            List<String> words = new ArrayList<>();
            for (String property : properties) {
                Object value = row.property(null, property);
                if (value instanceof String) words.addAll(words((String) value));
            }
            for (String term : terms) {
                boolean prefix = term.endsWith("*");
                List<String> stems = words(term);
                if (stems.isEmpty()) continue;
                String stem = stems.get(0);
                boolean found = false;
                for (String word : words) found |= prefix ? word.startsWith(stem) : word.equals(stem);
                if (!found) return false;
            }
            return true;
        });
    }

    private static List<String> words(String text) {
        List<String> words = new ArrayList<>(Arrays.asList(text.toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}]+")));
        words.removeIf(String::isEmpty);
        return words;
    }
}
