// Stand-in for Couchbase Lite's Meta: the id of the document of a row.
package com.couchbase.lite;

public final class Meta {
    public static final MetaExpression id = new MetaExpression(null);

    private Meta() {
    }

    public static final class MetaExpression extends Expression {
        MetaExpression(String source) {
            super(row -> {
                Document document = row.document(source);
                return document == null ? MISSING : document.getId();
            });
        }

        public Expression from(String alias) {
            return new MetaExpression(alias);
        }

        @Override
        String columnName() {
            return "id";
        }
    }
}
