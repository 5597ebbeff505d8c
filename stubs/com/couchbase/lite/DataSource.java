// Stand-in for Couchbase Lite's DataSource: the database a query reads, optionally under an alias.
package com.couchbase.lite;

public class DataSource {
    final Database database;
    private final String alias;

    private DataSource(Database database, String alias) {
        this.database = database;
        this.alias = alias;
    }

    public static As database(Database database) {
        return new As(database);
    }

    /** The key of this source's documents in a row: its alias, or else the database name. */
    String name() {
        return alias != null ? alias : database.getName();
    }

    public static final class As extends DataSource {
        As(Database database) {
            super(database, null);
        }

        public DataSource as(String alias) {
            return new DataSource(database, alias);
        }
    }
}
