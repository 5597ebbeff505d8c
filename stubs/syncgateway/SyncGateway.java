// Stand-in for Couchbase Sync Gateway, the sync server that the app's replicator talks to: a small
// HTTP server (the JDK's) that keeps documents per database in memory and lets in only its one
// configured user, by basic authentication (401 otherwise). It serves the protocol of the Couchbase
// Lite stand-in's Replicator:
//   GET  /<db>/_changes?since=<seq>  -> {"results": [{"seq", "id", "deleted", "doc"}], "last_seq"}
//   POST /<db>/_bulk_docs {"docs": [{"_id", "_deleted"?, ...}]} -> 201
// It starts from a seed file: {"user": {"name", "password"}, "databases": {"<db>": [documents]}}.
// Run: SyncGateway <seed file> [port, default 4984; 0 picks a free one]
package syncgateway;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SyncGateway {
    private static final Gson GSON = new Gson();
    private static final Pattern SINCE = Pattern.compile("(?:^|&)since=(\\d+)");

    /** A document's latest change; a null body marks a deletion. */
    private static final class Change {
        final long seq;
        final JsonObject body;

        Change(long seq, JsonObject body) {
            this.seq = seq;
            this.body = body;
        }
    }

    /** Database name -> document id -> latest change, in sequence order. */
    private final Map<String, Map<String, Change>> databases = new HashMap<>();
    private final String authorization;
    private final HttpServer server;
    private long lastSeq;

    public SyncGateway(File seed, int port) throws IOException {
        JsonObject config;
        try (Reader reader = new InputStreamReader(new FileInputStream(seed), StandardCharsets.UTF_8)) {
            config = GSON.fromJson(reader, JsonObject.class);
        }
        JsonObject user = config.getAsJsonObject("user");
        String credentials = user.get("name").getAsString() + ":" + user.get("password").getAsString();
        authorization = "Basic " + Base64.getEncoder().encodeToString(credentials.getBytes(StandardCharsets.UTF_8));
        for (Map.Entry<String, JsonElement> database : config.getAsJsonObject("databases").entrySet()) {
            Map<String, Change> docs = new LinkedHashMap<>();
            databases.put(database.getKey(), docs);
            for (JsonElement doc : database.getValue().getAsJsonArray()) store(docs, doc.getAsJsonObject());
        }
        // Binds to the loopback address only, while the real Sync Gateway's public port 4984
        // listens on all interfaces by default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    public static void main(String[] args) throws IOException {
        SyncGateway gateway = new SyncGateway(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 4984);
        gateway.start();
        System.out.println("Sync Gateway stand-in on http://localhost:" + gateway.getPort());
    }

    public void start() {
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            if (!authorization.equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
                exchange.getResponseHeaders().add("WWW-Authenticate", "Basic realm=\"SyncGateway\"");
                respond(exchange, 401, error("Unauthorized"));
                return;
            }
            String[] path = exchange.getRequestURI().getPath().split("/");
            Map<String, Change> docs = path.length == 3 ? databases.get(path[1]) : null;
            String request = exchange.getRequestMethod() + " " + (path.length == 3 ? path[2] : "");
            if (docs != null && request.equals("GET _changes")) {
                respond(exchange, 200, changes(docs, exchange.getRequestURI().getQuery()));
            } else if (docs != null && request.equals("POST _bulk_docs")) {
                JsonObject body;
                try (Reader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
                    body = GSON.fromJson(reader, JsonObject.class);
                }
                for (JsonElement doc : body.getAsJsonArray("docs")) store(docs, doc.getAsJsonObject());
                JsonObject ok = new JsonObject();
                ok.addProperty("ok", true);
                respond(exchange, 201, ok);
            } else {
                respond(exchange, 404, error("Not found"));
            }
        } finally {
            exchange.close();
        }
    }

    private JsonObject changes(Map<String, Change> docs, String query) {
        Matcher since = SINCE.matcher(query == null ? "" : query);
        long from = since.find() ? Long.parseLong(since.group(1)) : 0;
        JsonArray results = new JsonArray();
        for (Map.Entry<String, Change> doc : docs.entrySet()) {
            if (doc.getValue().seq <= from) continue;
            JsonObject change = new JsonObject();
            change.addProperty("seq", doc.getValue().seq);
            change.addProperty("id", doc.getKey());
            change.addProperty("deleted", doc.getValue().body == null);
            // Every change in this stub carries the full document body, while the real Sync
            // Gateway's _changes feed includes bodies only when the request asks with
            // include_docs=true.
            if (doc.getValue().body != null) change.add("doc", doc.getValue().body);
            results.add(change);
        }
        JsonObject response = new JsonObject();
        response.add("results", results);
        response.addProperty("last_seq", lastSeq);
        return response;
    }

    /** Keeps the document as its newest change; "_id" names it and "_deleted": true deletes it. */
    private void store(Map<String, Change> docs, JsonObject doc) {
        JsonObject body = doc.deepCopy();
        String id = body.remove("_id").getAsString();
        JsonElement deleted = body.remove("_deleted");
        docs.remove(id);
        // Documents get no revision ids here, and an incoming write simply replaces the stored
        // one. The real Sync Gateway gives each document a _rev and rejects an update that does
        // not name the current revision with a 409 conflict.
        docs.put(id, new Change(++lastSeq, deleted != null && deleted.getAsBoolean() ? null : body));
    }

    private static JsonObject error(String message) {
        JsonObject error = new JsonObject();
        error.addProperty("error", message);
        return error;
    }

    private static void respond(HttpExchange exchange, int status, JsonObject body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
