// Stand-in for Couchbase Lite's Replicator: keeps a local database in step with a database on the
// sync server (the Sync Gateway stand-in, stubs/syncgateway) over HTTP. A push sends the documents
// saved or deleted here since the last push (POST <url>/_bulk_docs); a pull applies the server's
// changes since the last pull (GET <url>/_changes?since=<seq>). A one-shot replicator stops when
// both are done; a continuous one then stays IDLE and goes again after each local change or poll,
// until it is stopped. HTTP errors stop it (code 10000 + status); an unreachable server stops a
// one-shot one and leaves a continuous one OFFLINE, retrying.
package com.couchbase.lite;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Replicator {
    public enum ActivityLevel {
        STOPPED, OFFLINE, CONNECTING, IDLE, BUSY
    }

    /**
     * Couchbase Lite's Status also reports progress through getProgress; this stub's Status
     * carries only the activity level and the error.
     */
    public static final class Status {
        private final ActivityLevel activityLevel;
        private final CouchbaseLiteException error;

        Status(ActivityLevel activityLevel, CouchbaseLiteException error) {
            this.activityLevel = activityLevel;
            this.error = error;
        }

        public ActivityLevel getActivityLevel() {
            return activityLevel;
        }

        public CouchbaseLiteException getError() {
            return error;
        }
    }

    /** Code of the error of an unreachable server. */
    static final int NETWORK_ERROR = 5000;
    private static final long POLL_MILLIS = 500;

    private final ReplicatorConfiguration config;
    private final List<ReplicatorChangeListener> listeners = new CopyOnWriteArrayList<>();
    private final Object lock = new Object();
    private volatile Status status = new Status(ActivityLevel.STOPPED, null);
    private Thread worker;
    private boolean stopRequested;
    private boolean localChange;

    public Replicator(ReplicatorConfiguration config) {
        this.config = config;
    }

    public void start() {
        synchronized (lock) {
            if (worker != null) return;
            stopRequested = false;
            worker = new Thread(this::replicate, "replicator " + config.target.url);
            worker.setDaemon(true);
            worker.start();
        }
    }

    /** Stops after the exchange under way, if any; the status then becomes STOPPED. */
    public void stop() {
        synchronized (lock) {
            stopRequested = true;
            lock.notifyAll();
        }
    }

    public Status getStatus() {
        return status;
    }

    public ListenerToken addChangeListener(ReplicatorChangeListener listener) {
        listeners.add(listener);
        return new ListenerToken(() -> listeners.remove(listener));
    }

    public void removeChangeListener(ListenerToken token) {
        token.remove();
    }

    private void replicate() {
        // Couchbase Lite sends replicator and listener callbacks through an executor, but this
        // stub calls listeners on its own worker thread, inside exchange and the status changes.
        ListenerToken token = config.database.store.addListener(ids -> {
            synchronized (lock) {
                localChange = true;
                lock.notifyAll();
            }
        });
        CouchbaseLiteException error = null;
        setStatus(ActivityLevel.CONNECTING, null);
        try {
            while (!waitForWork()) {
                try {
                    exchange();
                    if (!config.continuous) break;
                    setStatus(ActivityLevel.IDLE, null);
                } catch (IOException e) {
                    error = new CouchbaseLiteException("Cannot reach " + config.target.url + ": " + e, NETWORK_ERROR);
                    if (!config.continuous) break;
                    setStatus(ActivityLevel.OFFLINE, error);
                    error = null;
                }
            }
        } catch (CouchbaseLiteException e) {
            error = e;
        } finally {
            token.remove();
            synchronized (lock) {
                worker = null;
            }
            setStatus(ActivityLevel.STOPPED, error);
        }
    }

    /** Waits for a local change or the next poll, except before the first exchange; true once stopped. */
    private boolean waitForWork() {
        synchronized (lock) {
            if (!stopRequested && !localChange && status.activityLevel != ActivityLevel.CONNECTING) {
                try {
                    // Couchbase Lite's continuous pull gets the server's changes as they occur,
                    // but this stub only polls the server every POLL_MILLIS (500 ms) or after a
                    // local change.
                    lock.wait(POLL_MILLIS);
                } catch (InterruptedException e) {
                    stopRequested = true;
                }
            }
            localChange = false;
            return stopRequested;
        }
    }

    /**
     * Couchbase Lite replicates with Sync Gateway over a WebSocket connection, but this stub uses
     * plain HTTP requests. It also runs the push and the pull one after the other, not side by
     * side.
     */
    private void exchange() throws IOException, CouchbaseLiteException {
        DatabaseStore store = config.database.store;
        String url = config.target.url.toString();
        if (config.type != AbstractReplicatorConfiguration.ReplicatorType.PULL) {
            long since = store.checkpoint("push " + url);
            Map<String, DatabaseStore.Revision> changes = store.localChangesSince(since);
            if (!changes.isEmpty()) {
                setStatus(ActivityLevel.BUSY, null);
                JsonArray docs = new JsonArray();
                for (Map.Entry<String, DatabaseStore.Revision> change : changes.entrySet()) {
                    DatabaseStore.Revision revision = change.getValue();
                    JsonObject doc = revision.body == null ? new JsonObject()
                            : DatabaseStore.encode(revision.body).getAsJsonObject();
                    doc.addProperty("_id", change.getKey());
                    if (revision.body == null) doc.addProperty("_deleted", true);
                    docs.add(doc);
                    since = Math.max(since, revision.seq);
                }
                JsonObject body = new JsonObject();
                body.add("docs", docs);
                request("POST", url + "/_bulk_docs", body);
                store.setCheckpoint("push " + url, since);
            }
        }
        if (config.type != AbstractReplicatorConfiguration.ReplicatorType.PUSH) {
            JsonObject changes = request("GET", url + "/_changes?since=" + store.checkpoint("pull " + url), null);
            JsonArray results = changes.getAsJsonArray("results");
            if (results.size() > 0) setStatus(ActivityLevel.BUSY, null);
            store.pulled(results);
            store.setCheckpoint("pull " + url, changes.get("last_seq").getAsLong());
        }
    }

    private JsonObject request(String method, String url, JsonObject body) throws IOException, CouchbaseLiteException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod(method);
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(10000);
            if (config.authenticator != null) {
                connection.setRequestProperty("Authorization", config.authenticator.header);
            }
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = connection.getResponseCode();
            if (code >= 300) {
                throw new CouchbaseLiteException(method + " " + url + ": HTTP " + code, 10000 + code);
            }
            try (Reader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                return DatabaseStore.GSON.fromJson(reader, JsonObject.class);
            }
        } finally {
            connection.disconnect();
        }
    }

    /** Tells the listeners, unless the activity level is the one they last heard. */
    private void setStatus(ActivityLevel level, CouchbaseLiteException error) {
        // Couchbase Lite also tells listeners when progress changes at the same level, but this
        // stub tells them only when the activity level changes.
        if (level == status.activityLevel && level != ActivityLevel.STOPPED) return;
        status = new Status(level, error);
        ReplicatorChange change = new ReplicatorChange(status);
        for (ReplicatorChangeListener listener : listeners) listener.changed(change);
    }
}
