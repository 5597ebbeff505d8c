// Part of the Couchbase Lite stand-in: the database file. Every Database opened on the same name
// shares one store, which keeps the documents (blobs included), deletion marks and replication
// checkpoints in memory and writes them to one JSON file after each change. Listeners hear of
// changes on one background thread, as Couchbase Lite's do.
package com.couchbase.lite;

import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.ToNumberPolicy;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

final class DatabaseStore {
    static final Gson GSON = new GsonBuilder().serializeNulls()
            .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();
    private static final Map<File, DatabaseStore> OPEN = new HashMap<>();
    private static final ExecutorService NOTIFIER = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "database-listeners");
        thread.setDaemon(true);
        return thread;
    });

    /** One document's current revision; a null body marks a deleted document. */
    static final class Revision {
        final long seq;
        final Map<String, Object> body;
        /** True when the revision came from the server, so it is not pushed back. */
        final boolean pulled;

        Revision(long seq, Map<String, Object> body, boolean pulled) {
            this.seq = seq;
            this.body = body;
            this.pulled = pulled;
        }
    }

    private final File file;
    private final Map<String, Revision> docs = new LinkedHashMap<>();
    private final Map<String, Long> checkpoints = new HashMap<>();
    private final Map<String, List<String>> fullTextIndexes = new HashMap<>();
    private final List<Consumer<Set<String>>> listeners = new CopyOnWriteArrayList<>();
    private final Set<String> changedIds = new LinkedHashSet<>();
    private long lastSeq;
    private int batchDepth;

    static synchronized DatabaseStore open(File file) throws CouchbaseLiteException {
        DatabaseStore store = OPEN.get(file);
        if (store == null) {
            store = new DatabaseStore(file);
            OPEN.put(file, store);
        }
        return store;
    }

    private DatabaseStore(File file) throws CouchbaseLiteException {
        this.file = file;
        if (!file.exists()) return;
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            JsonObject root = GSON.fromJson(reader, JsonObject.class);
            lastSeq = root.get("lastSeq").getAsLong();
            for (Map.Entry<String, JsonElement> e : root.getAsJsonObject("checkpoints").entrySet()) {
                checkpoints.put(e.getKey(), e.getValue().getAsLong());
            }
            for (Map.Entry<String, JsonElement> e : root.getAsJsonObject("docs").entrySet()) {
                JsonObject rev = e.getValue().getAsJsonObject();
                docs.put(e.getKey(), new Revision(rev.get("seq").getAsLong(),
                        body(rev.get("body")), rev.get("pulled").getAsBoolean()));
            }
        } catch (IOException | RuntimeException e) {
            throw new CouchbaseLiteException("Cannot read " + file + ": " + e, 0);
        }
    }

    synchronized Document get(String id) {
        Revision rev = docs.get(id);
        return rev == null || rev.body == null ? null : new Document(id, rev.body);
    }

    /** Stores a new revision (null body: deleted) and tells the listeners. */
    synchronized void put(String id, Map<String, Object> body, boolean pulled) throws CouchbaseLiteException {
        docs.remove(id);
        docs.put(id, new Revision(++lastSeq, body, pulled));
        changed(id);
    }

    /** Removes every trace of the document; it is not replicated. */
    synchronized void purge(String id) throws CouchbaseLiteException {
        if (docs.remove(id) == null) throw new CouchbaseLiteException("Document not found: " + id, 404);
        changed(id);
    }

    /** Runs the work holding the store; listeners and the file hear of its changes once, at the end. */
    synchronized void inBatch(Runnable work) throws CouchbaseLiteException {
        batchDepth++;
        try {
            // If the work throws, Couchbase Lite rolls the batch back. Here, changes made before
            // the exception stay in memory, and flush is skipped, so they are neither written nor
            // announced until a later change.
            work.run();
        } finally {
            batchDepth--;
        }
        if (batchDepth == 0 && !changedIds.isEmpty()) flush();
    }

    /** Documents saved here (not pulled) after the given sequence, in sequence order. */
    synchronized Map<String, Revision> localChangesSince(long seq) {
        Map<String, Revision> result = new LinkedHashMap<>();
        for (Map.Entry<String, Revision> e : docs.entrySet()) {
            if (e.getValue().seq > seq && !e.getValue().pulled) result.put(e.getKey(), e.getValue());
        }
        return result;
    }

    /**
     * Applies the server's changes ({id, deleted, doc} each) in one batch. A change that leaves the
     * document as it is here (such as the echo of a push) is skipped.
     */
    synchronized void pulled(JsonArray changes) throws CouchbaseLiteException {
        batchDepth++;
        try {
            for (JsonElement element : changes) {
                JsonObject change = element.getAsJsonObject();
                String id = change.get("id").getAsString();
                Revision current = docs.get(id);
                Map<String, Object> body = change.get("deleted").getAsBoolean() ? null : body(change.get("doc"));
                if (current == null ? body != null : !encode(current.body).equals(encode(body))) put(id, body, true);
            }
        } finally {
            batchDepth--;
        }
        if (!changedIds.isEmpty()) flush();
    }

    /** All current (not deleted) documents. */
    synchronized Map<String, Map<String, Object>> all() {
        Map<String, Map<String, Object>> result = new LinkedHashMap<>();
        for (Map.Entry<String, Revision> e : docs.entrySet()) {
            if (e.getValue().body != null) result.put(e.getKey(), e.getValue().body);
        }
        return result;
    }

    synchronized long checkpoint(String key) {
        Long seq = checkpoints.get(key);
        return seq == null ? 0 : seq;
    }

    synchronized void setCheckpoint(String key, long seq) throws CouchbaseLiteException {
        checkpoints.put(key, seq);
        if (batchDepth == 0) write();
    }

    synchronized void createFullTextIndex(String name, List<String> properties) {
        // Only the property list is kept, in memory. It is not written by write, so it is lost
        // when the store is read again. Couchbase Lite instead builds a real full-text index that
        // persists in the database.
        fullTextIndexes.put(name, properties);
    }

    synchronized List<String> fullTextIndex(String name) {
        return fullTextIndexes.get(name);
    }

    /** The listener gets the ids of the documents changed, on the listeners' thread. */
    ListenerToken addListener(Consumer<Set<String>> listener) {
        listeners.add(listener);
        return new ListenerToken(() -> listeners.remove(listener));
    }

    /** Runs the task on the listeners' thread. */
    static void notify(Runnable task) {
        NOTIFIER.execute(task);
    }

    private void changed(String id) throws CouchbaseLiteException {
        changedIds.add(id);
        if (batchDepth == 0) flush();
    }

    private void flush() throws CouchbaseLiteException {
        Set<String> ids = new LinkedHashSet<>(changedIds);
        changedIds.clear();
        for (Consumer<Set<String>> listener : listeners) notify(() -> listener.accept(ids));
        write();
    }

    /**
     * The whole store is rewritten as one JSON file, through a temp file and a rename. Couchbase
     * Lite instead keeps a SQLite database in a .cblite2 directory.
     */
    private void write() throws CouchbaseLiteException {
        JsonObject root = new JsonObject();
        root.addProperty("lastSeq", lastSeq);
        root.add("checkpoints", GSON.toJsonTree(checkpoints));
        JsonObject all = new JsonObject();
        for (Map.Entry<String, Revision> e : docs.entrySet()) {
            JsonObject rev = new JsonObject();
            rev.addProperty("seq", e.getValue().seq);
            rev.addProperty("pulled", e.getValue().pulled);
            rev.add("body", encode(e.getValue().body));
            all.add(e.getKey(), rev);
        }
        root.add("docs", all);
        File temp = new File(file.getPath() + ".tmp");
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(temp), StandardCharsets.UTF_8)) {
            GSON.toJson(root, writer);
        } catch (IOException e) {
            throw new CouchbaseLiteException("Cannot write " + file + ": " + e, 0);
        }
        if (!temp.renameTo(file)) throw new CouchbaseLiteException("Cannot write " + file, 0);
    }

    /** JSON form of a document value; a blob becomes {"@type": "blob", content_type, data (Base64)}. */
    @SuppressWarnings("unchecked")
    static JsonElement encode(Object value) {
        // Blob bytes are kept inline in the document JSON as Base64. Couchbase Lite instead stores
        // blob content apart from the document, keyed by digest.
        if (value instanceof Blob) {
            Blob blob = (Blob) value;
            JsonObject json = new JsonObject();
            json.addProperty("@type", "blob");
            json.addProperty("content_type", blob.getContentType());
            json.addProperty("data", Base64.encodeToString(blob.getContent(), Base64.NO_WRAP));
            return json;
        }
        if (value instanceof Map) {
            JsonObject json = new JsonObject();
            for (Map.Entry<String, Object> e : ((Map<String, Object>) value).entrySet()) {
                json.add(e.getKey(), encode(e.getValue()));
            }
            return json;
        }
        if (value instanceof List) {
            JsonArray json = new JsonArray();
            for (Object item : (List<Object>) value) json.add(encode(item));
            return json;
        }
        return value == null ? JsonNull.INSTANCE : GSON.toJsonTree(value);
    }

    /** The document value that encode wrote. */
    static Object decode(JsonElement json) {
        if (json.isJsonObject()) {
            JsonObject object = json.getAsJsonObject();
            JsonElement type = object.get("@type");
            if (type != null && "blob".equals(type.getAsString())) {
                return new Blob(object.get("content_type").getAsString(),
                        Base64.decode(object.get("data").getAsString(), Base64.NO_WRAP));
            }
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> e : object.entrySet()) map.put(e.getKey(), decode(e.getValue()));
            return map;
        }
        if (json.isJsonArray()) {
            List<Object> list = new ArrayList<>();
            for (JsonElement item : json.getAsJsonArray()) list.add(decode(item));
            return list;
        }
        return GSON.fromJson(json, Object.class);
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> body(JsonElement json) {
        return json == null || json.isJsonNull() ? null : (Map<String, Object>) decode(json);
    }
}
