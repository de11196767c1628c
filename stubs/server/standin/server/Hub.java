/*
 * Part of the stand-in for the app's back end (the betting/casino server), which can't be had.
 * This is a stand-in, not that server.
 *
 * Hub: one SignalR hub as the app's com.microsoft.signalr client reaches it: negotiate, the
 * LongPolling transport (GET polls, POST sends, DELETE closes) and the JSON hub protocol
 * (handshake, invocations with completions, pings, close). Methods the app invokes are answered
 * by the handlers registered with on(); events are sent to connections with send().
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

final class Hub {
    private static final char SEPARATOR = '\u001e';

    /** A hub method the app invokes: its arguments in, the completion's result out (null for none). */
    interface Method {
        Object invoke(Connection connection, JsonArray arguments) throws Exception;
    }

    /** One client connection: its queued messages and the groups (client ids, markets …) it joined. */
    static final class Connection {
        final String token = UUID.randomUUID().toString();
        final Set<String> groups = ConcurrentHashMap.newKeySet();
        private final LinkedBlockingQueue<String> outgoing = new LinkedBlockingQueue<>();
        private volatile boolean polled;
        private volatile boolean closed;
    }

    private final String name;
    private final Object lock;
    private final Map<String, Method> methods = new ConcurrentHashMap<>();
    private final Map<String, Connection> connections = new ConcurrentHashMap<>();

    /** name: the hub's path segment; lock: held while a method runs (the server's State). */
    Hub(String name, Object lock) {
        this.name = name;
        this.lock = lock;
    }

    String name() {
        return name;
    }

    void on(String method, Method handler) {
        methods.put(method.toLowerCase(), handler);
    }

    /** Sends the event to every open connection that the filter accepts; returns how many got it. */
    int send(Predicate<Connection> to, String target, Object... arguments) {
        String message = Json.GSON.toJson(Json.obj("type", 1, "target", target, "arguments", arguments));
        int count = 0;
        for (Connection connection : connections.values()) {
            if (!connection.closed && to.test(connection)) {
                connection.outgoing.add(message);
                count++;
            }
        }
        return count;
    }

    /** How many open connections the filter accepts. */
    int count(Predicate<Connection> which) {
        return (int) connections.values().stream().filter(c -> !c.closed && which.test(c)).count();
    }

    /** Sends the event to the connections that joined the group. */
    int sendToGroup(String group, String target, Object... arguments) {
        return send(c -> c.groups.contains(group), target, arguments);
    }

    /** Handles negotiate and transport requests below /hubs/{name}. */
    void handle(HttpExchange exchange, String rest) throws IOException {
        String method = exchange.getRequestMethod().toUpperCase();
        if (rest.equalsIgnoreCase("negotiate") && method.equals("POST")) {
            Connection connection = new Connection();
            connections.put(connection.token, connection);
            Map<String, Object> transport = Json.obj("transport", "LongPolling",
                    "transferFormats", Json.list("Text", "Binary"));
            reply(exchange, 200, Json.GSON.toJson(Json.obj("negotiateVersion", 1,
                    "connectionId", connection.token, "connectionToken", connection.token,
                    "availableTransports", Json.list(transport))));
            return;
        }
        Connection connection = connections.get(query(exchange, "id"));
        if (connection == null || connection.closed) {
            reply(exchange, connection == null ? 404 : 204, "");
            return;
        }
        switch (method) {
            case "GET":
                reply(exchange, 200, poll(connection));
                break;
            case "POST":
                receive(connection, new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                reply(exchange, 200, "");
                break;
            case "DELETE":
                close(connection);
                reply(exchange, 202, "");
                break;
            default:
                reply(exchange, 405, "");
        }
    }

    /** The first poll answers at once; later ones wait up to 5 s and send a ping when nothing came. */
    private String poll(Connection connection) {
        if (!connection.polled) {
            connection.polled = true;
            return "";
        }
        StringBuilder out = new StringBuilder();
        try {
            String first = connection.outgoing.poll(5, TimeUnit.SECONDS);
            out.append(first == null ? "{\"type\":6}" : first).append(SEPARATOR);
            List<String> more = new ArrayList<>();
            connection.outgoing.drainTo(more);
            more.forEach(m -> out.append(m).append(SEPARATOR));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return out.toString();
    }

    private void receive(Connection connection, String body) {
        for (String record : body.split(String.valueOf(SEPARATOR))) {
            if (record.isBlank()) {
                continue;
            }
            JsonObject message = JsonParser.parseString(record).getAsJsonObject();
            if (message.has("protocol")) {
                connection.outgoing.add("{}"); // handshake accepted
                continue;
            }
            int type = message.get("type").getAsInt();
            if (type == 1) {
                invoke(connection, message);
            } else if (type == 7) {
                close(connection);
            }
        }
    }

    private void invoke(Connection connection, JsonObject message) {
        String target = message.get("target").getAsString();
        JsonArray arguments = message.has("arguments") ? message.getAsJsonArray("arguments") : new JsonArray();
        JsonElement id = message.get("invocationId");
        Method handler = methods.get(target.toLowerCase());
        Object result = null;
        String error = handler == null ? "Unknown hub method '" + target + "'" : null;
        if (handler != null) {
            try {
                synchronized (lock) {
                    result = handler.invoke(connection, arguments);
                }
            } catch (Exception e) {
                error = "Hub method '" + target + "' failed: " + e;
            }
        }
        System.out.println("hub " + name + " " + target + arguments + (error == null ? "" : " -> " + error));
        if (id != null && !id.isJsonNull()) {
            connection.outgoing.add(Json.GSON.toJson(error == null
                    ? Json.obj("type", 3, "invocationId", id.getAsString(), "result", result)
                    : Json.obj("type", 3, "invocationId", id.getAsString(), "error", error)));
        }
    }

    private void close(Connection connection) {
        connection.closed = true;
        connections.remove(connection.token);
    }

    private static String query(HttpExchange exchange, String key) {
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith(key + "=")) {
                return java.net.URLDecoder.decode(pair.substring(key.length() + 1), StandardCharsets.UTF_8);
            }
        }
        return "";
    }

    private static void reply(HttpExchange exchange, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
        exchange.close();
    }
}
