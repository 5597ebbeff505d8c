// Stand-in for Couchbase Lite's Database: a named document store kept in a file under the app's
// files directory. Two Database objects opened on the same name see the same documents.
package com.couchbase.lite;

import java.io.File;

public final class Database {
    private final String name;
    final DatabaseStore store;

    public Database(String name, DatabaseConfiguration config) throws CouchbaseLiteException {
        this.name = name;
        store = DatabaseStore.open(new File(config.directory, name + ".cblite2.json"));
    }

    public String getName() {
        return name;
    }

    /** Null when there is no such document or it was deleted. */
    public Document getDocument(String id) {
        return store.get(id);
    }

    public void save(MutableDocument document) throws CouchbaseLiteException {
        store.put(document.getId(), Dictionary.copy(document.data), false);
    }

    /** Deletes the document; the deletion is replicated. */
    public void delete(Document document) throws CouchbaseLiteException {
        if (store.get(document.getId()) == null) {
            throw new CouchbaseLiteException("Document not found: " + document.getId(), 404);
        }
        store.put(document.getId(), null, false);
    }

    /** Removes the document locally, leaving no deletion to replicate. */
    public void purge(Document document) throws CouchbaseLiteException {
        store.purge(document.getId());
    }

    public void inBatch(Runnable work) throws CouchbaseLiteException {
        store.inBatch(work);
    }

    /** Creates or replaces the full-text index of that name. */
    public void createIndex(String indexName, FullTextIndex index) throws CouchbaseLiteException {
        store.createFullTextIndex(indexName, index.properties);
    }

    public ListenerToken addDocumentChangeListener(String id, DocumentChangeListener listener) {
        return store.addListener(ids -> {
            if (ids.contains(id)) listener.changed(new DocumentChange());
        });
    }

    public void removeChangeListener(ListenerToken token) {
        token.remove();
    }
}
