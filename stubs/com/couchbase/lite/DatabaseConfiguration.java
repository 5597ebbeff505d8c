// Stand-in for Couchbase Lite's DatabaseConfiguration: the database files go to the app's files
// directory.
package com.couchbase.lite;

import android.content.Context;

import java.io.File;

public final class DatabaseConfiguration {
    final File directory;

    public DatabaseConfiguration(Context context) {
        directory = context.getFilesDir();
    }
}
