/*
 * Part of the stand-in for the app's REST back end (the betting/casino server behind
 * remote/ApiService.kt), which can't be had. This is a stand-in, not that server.
 *
 * Req: one request: method, path, headers and the JSON body, with lenient readers.
 */
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

final class Req {
    /** Thrown for a body that is not a JSON object; answered with 400. */
    static final class BadRequest extends RuntimeException {
        BadRequest(String message) {
            super(message);
        }
    }

    final String method;
    final String path;
    final Headers headers;
    final JsonObject body;

    private Req(String method, String path, Headers headers, JsonObject body) {
        this.method = method;
        this.path = path;
        this.headers = headers;
        this.body = body;
    }

    static Req read(HttpExchange exchange) throws IOException {
        String text;
        try (InputStream in = exchange.getRequestBody()) {
            text = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
        }
        return new Req(exchange.getRequestMethod().toUpperCase(), exchange.getRequestURI().getPath(),
                exchange.getRequestHeaders(), parse(text));
    }

    private static JsonObject parse(String text) {
        if (text.isEmpty()) {
            return new JsonObject();
        }
        try {
            JsonElement element = JsonParser.parseString(text);
            if (!element.isJsonObject()) {
                throw new BadRequest("The body must be a JSON object");
            }
            return element.getAsJsonObject();
        } catch (JsonParseException e) {
            throw new BadRequest("The body is not valid JSON");
        }
    }

    /** A header's value, "" when absent (header names are case-insensitive). */
    String header(String name) {
        String value = headers.getFirst(name);
        return value == null ? "" : value.trim();
    }

    /** The Authorization header without an optional "Bearer " (the app sends the raw token). */
    String token() {
        String value = header("Authorization");
        return value.regionMatches(true, 0, "Bearer ", 0, 7) ? value.substring(7).trim() : value;
    }

    /** A body field by name, ignoring case (the app sends both MobileNo and mobileNo); null when absent. */
    private JsonPrimitive field(String key) {
        for (Map.Entry<String, JsonElement> entry : body.entrySet()) {
            if (entry.getKey().equalsIgnoreCase(key) && entry.getValue().isJsonPrimitive()) {
                return entry.getValue().getAsJsonPrimitive();
            }
        }
        return null;
    }

    /** A body field as trimmed text, "" when absent or null. */
    String str(String key) {
        JsonPrimitive value = field(key);
        return value == null ? "" : value.getAsString().trim();
    }

    /** A body field as a whole number, null when absent or not a whole JSON number. */
    Integer integer(String key) {
        JsonPrimitive value = field(key);
        if (value == null || !value.isNumber()) {
            return null;
        }
        double d = value.getAsDouble();
        return d == Math.rint(d) ? (int) d : null;
    }
}
