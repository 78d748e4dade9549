// Stand-in for the OA server the app talks to, written for the app's tests and start command.
package oaserver;

import java.nio.charset.StandardCharsets;

/** A raw HTTP answer (file bytes, or an HTTP status other than 200) a handler may return instead of JSON. */
public final class Reply {
    public final int status;
    public final String contentType;
    public final byte[] body;

    public Reply(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body == null ? new byte[0] : body;
    }

    public static Reply bytes(String contentType, byte[] body) {
        return new Reply(200, contentType, body);
    }

    /** A JSON envelope sent with an HTTP status other than 200 (404, 403 for files...). */
    public static Reply status(int status, Object json) {
        return new Reply(status, "application/json;charset=UTF-8",
                Json.GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
    }
}
