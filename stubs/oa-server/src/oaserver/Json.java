// Stand-in for the OA server the app talks to, written for the app's tests and start command.
package oaserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The reply envelope every response bean of the app extends (bean.Base): code, msg, server_time,
 * and a typed data field. code 200 is success, 403 an expired or missing token.
 */
public final class Json {
    public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    public static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    private Json() {
    }

    public static JsonObject ok() {
        return reply(200, "操作成功");
    }

    public static JsonObject ok(Object data) {
        JsonObject o = ok();
        o.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        return o;
    }

    public static JsonObject reply(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.addProperty("server_time", time(System.currentTimeMillis()));
        return o;
    }

    /** yyyy-MM-dd HH:mm:ss in the server's zone, the form the app's TimeUtil.getTime writes. */
    public static String time(long millis) {
        return new SimpleDateFormat(TIME_FORMAT).format(new Date(millis));
    }

    /** Reads yyyy-MM-dd HH:mm:ss (or yyyy-MM-dd); returns -1 when the text is empty or not a time. */
    public static long parseTime(String text) {
        if (text == null || text.trim().isEmpty()) {
            return -1;
        }
        String t = text.trim();
        try {
            return new SimpleDateFormat(t.length() <= 10 ? "yyyy-MM-dd" : TIME_FORMAT).parse(t).getTime();
        } catch (ParseException e) {
            return -1;
        }
    }
}
