/*
 * Part of the stand-in for the app's REST back end (the betting/casino server behind
 * remote/ApiService.kt), which can't be had. This is a stand-in, not that server.
 *
 * Reply: status, content type and bytes of one answer.
 */
package standin.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

final class Reply {
    static final String JSON_TYPE = "application/json; charset=utf-8";

    final int status;
    final String contentType;
    final byte[] bytes;

    Reply(int status, String contentType, byte[] bytes) {
        this.status = status;
        this.contentType = contentType;
        this.bytes = bytes;
    }

    static Reply json(int status, Object body) {
        return new Reply(status, JSON_TYPE, Json.GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    static Reply ok(Object body) {
        return json(200, body);
    }

    /** The envelope most of the app's response classes read: isSuccess, statusCode, message, result.message. */
    static Reply error(int status, String message) {
        return json(status, Json.obj("isSuccess", false, "statusCode", status, "message", message,
                "result", Json.obj("message", message)));
    }

    /** The answer to a request without a valid sign-in token. */
    static Reply notSignedIn() {
        return error(401, "Not signed in, or the token is no longer valid");
    }

    /** A refusal the app shows to the user: HTTP 200, isSuccess false, the reason in message and result.message. */
    static Reply refused(String message) {
        return error(200, message);
    }

    /** Success in the same envelope: isSuccess true, statusCode 200, message and result.message. */
    static Reply done(String message) {
        return ok(Json.obj("isSuccess", true, "statusCode", 200, "message", message,
                "result", Json.obj("message", message)));
    }

    void send(HttpExchange exchange) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
