// Stand-in for the OA server the app talks to, written for the app's tests and start command.
package oaserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;

import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Small helpers shared by the schedule, meeting and task areas (ScheduleApi, MeetingApi, TaskApi,
 * TaskWorkApi, TaskStatsApi): JSON bodies, id lists, times, seed files and the person entries the
 * app's Schedule.Participants reads.
 */
final class PlanKit {
    private PlanKit() {
    }

    // ----------------------------------------------------------------- request bodies

    /** The JSON object a @Body call sent; a form or query call gives its fields as one object. */
    static JsonObject body(Call call) {
        if (call.rawBody != null && call.rawBody.length > 0) {
            JsonElement e = parse(new String(call.rawBody, StandardCharsets.UTF_8));
            if (e != null && e.isJsonObject()) {
                return e.getAsJsonObject();
            }
            throw ApiException.badRequest("请求内容不是 JSON 对象");
        }
        JsonObject o = new JsonObject();
        for (Map.Entry<String, List<String>> f : call.allParams().entrySet()) {
            if (!f.getValue().isEmpty() && !f.getKey().equals("loginToken")) {
                o.addProperty(f.getKey(), f.getValue().get(0));
            }
        }
        return o;
    }

    /** Lenient JSON (the app sends unescaped text through StringEscapeUtils.unescapeJson); null when not JSON. */
    static JsonElement parse(String text) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        try {
            JsonReader r = new JsonReader(new StringReader(text));
            r.setLenient(true);
            return new JsonParser().parse(r);
        } catch (RuntimeException e) {
            return null;
        }
    }

    static boolean has(JsonObject o, String name) {
        return o != null && o.has(name) && !o.get(name).isJsonNull();
    }

    /** First present field of the names as text (numbers as their text); null when none. */
    static String str(JsonObject o, String... names) {
        for (String n : names) {
            if (has(o, n)) {
                JsonElement e = o.get(n);
                return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            }
        }
        return null;
    }

    static int integer(JsonObject o, int def, String... names) {
        String s = str(o, names);
        if (s == null || s.trim().isEmpty()) {
            return def;
        }
        try {
            return (int) Math.round(Double.parseDouble(s.trim()));
        } catch (NumberFormatException e) {
            if ("true".equalsIgnoreCase(s.trim())) {
                return 1;
            }
            return def;
        }
    }

    static double number(JsonObject o, double def, String... names) {
        String s = str(o, names);
        if (s == null || s.trim().isEmpty()) {
            return def;
        }
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** A field holding an array, or a string holding one (the app sends some arrays as text). */
    static JsonArray array(JsonObject o, String name) {
        if (!has(o, name)) {
            return null;
        }
        JsonElement e = o.get(name);
        if (e.isJsonArray()) {
            return e.getAsJsonArray();
        }
        if (e.isJsonPrimitive()) {
            JsonElement p = parse(e.getAsString());
            if (p != null && p.isJsonArray()) {
                return p.getAsJsonArray();
            }
        }
        return null;
    }

    /** userId of each entry of an array of {userId} objects or of plain numbers. */
    static List<Integer> userIds(JsonArray a) {
        List<Integer> out = new ArrayList<>();
        if (a == null) {
            return out;
        }
        for (JsonElement e : a) {
            int id = 0;
            if (e.isJsonObject()) {
                id = integer(e.getAsJsonObject(), 0, "userId", "id");
            } else if (e.isJsonPrimitive()) {
                try {
                    id = (int) e.getAsDouble();
                } catch (RuntimeException ignored) {
                    id = 0;
                }
            }
            if (id > 0 && !out.contains(id)) {
                out.add(id);
            }
        }
        return out;
    }

    private static final Pattern NUMBER = Pattern.compile("-?\\d+");

    /** The ids of "[1, 2]" (ArrayList.toString, the app's form) or "1,2". */
    static List<Integer> ids(String text) {
        List<Integer> out = new ArrayList<>();
        if (text == null) {
            return out;
        }
        Matcher m = NUMBER.matcher(text);
        while (m.find()) {
            try {
                out.add(Integer.parseInt(m.group()));
            } catch (NumberFormatException ignored) {
                // too long to be an id
            }
        }
        return out;
    }

    static String joinInts(List<Integer> ids) {
        StringBuilder sb = new StringBuilder();
        for (Integer i : ids) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(i);
        }
        return sb.toString();
    }

    // ----------------------------------------------------------------- times

    static final long DAY = 24L * 3600 * 1000;
    private static final String[] PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "yyyy-MM"};

    /**
     * Millis of the app's times: "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd" (also
     * unpadded, "2024-5-7"), "yyyy-MM"; -1 when empty or not a time.
     */
    static long time(String text) {
        if (text == null) {
            return -1;
        }
        String t = text.trim();
        if (t.isEmpty()) {
            return -1;
        }
        for (String p : PATTERNS) {
            SimpleDateFormat f = new SimpleDateFormat(p);
            ParsePosition pos = new ParsePosition(0);
            Date d = f.parse(t, pos);
            if (d != null && pos.getIndex() == t.length()) {
                return d.getTime();
            }
        }
        return -1;
    }

    static String format(long millis) {
        return Json.time(millis);
    }

    static String format(long millis, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(millis));
    }

    static String now() {
        return Json.time(System.currentTimeMillis());
    }

    static long dayStart(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** The last millisecond of the day of millis. */
    static long dayEnd(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(dayStart(millis));
        c.add(Calendar.DAY_OF_MONTH, 1);
        return c.getTimeInMillis() - 1;
    }

    /** [first millisecond of the month of millis, last millisecond of it]. */
    static long[] month(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(dayStart(millis));
        c.set(Calendar.DAY_OF_MONTH, 1);
        long start = c.getTimeInMillis();
        c.add(Calendar.MONTH, 1);
        return new long[]{start, c.getTimeInMillis() - 1};
    }

    /** A range start: a date alone means its first millisecond. */
    static long rangeStart(String text) {
        long t = time(text);
        return t < 0 ? -1 : t;
    }

    /** A range end: a date alone ("2024-05-07") means its last millisecond. */
    static long rangeEnd(String text) {
        long t = time(text);
        if (t < 0) {
            return -1;
        }
        return text.trim().length() <= 10 ? dayEnd(t) : t;
    }

    static boolean overlaps(long start, long end, long from, long to) {
        long s = start < 0 ? end : start;
        long e = end < 0 ? start : end;
        if (s < 0) {
            return false;
        }
        return (to < 0 || s <= to) && (from < 0 || e >= from);
    }

    private static final Pattern RELATIVE = Pattern.compile("^D([+-]\\d+)?(?:\\s+(\\d{1,2}):(\\d{2}))?$");

    /**
     * Seed times are written relative to the day the server starts, so the lists of "today" and
     * "this month" are never empty: "D-2 09:30" is two days ago at 09:30, "D" today at 00:00.
     * Other text is kept as it is.
     */
    static String seedTime(String text) {
        if (text == null) {
            return null;
        }
        Matcher m = RELATIVE.matcher(text.trim());
        if (!m.matches()) {
            return text;
        }
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(dayStart(System.currentTimeMillis()));
        if (m.group(1) != null) {
            c.add(Calendar.DAY_OF_MONTH, Integer.parseInt(m.group(1)));
        }
        if (m.group(2) != null) {
            c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(m.group(2)));
            c.set(Calendar.MINUTE, Integer.parseInt(m.group(3)));
        }
        return Json.time(c.getTimeInMillis());
    }

    /** "剩余3天" / "已超期2天" / "" for the app's leftOverTime. */
    static String leftOver(long end, long now) {
        if (end < 0) {
            return "";
        }
        long diff = end - now;
        if (diff >= 0) {
            long days = diff / DAY;
            return days > 0 ? "剩余" + days + "天" : "剩余" + Math.max(1, diff / 3600000L) + "小时";
        }
        return "已超期" + Math.max(1, -diff / DAY) + "天";
    }

    // ----------------------------------------------------------------- seed files

    /** name beside the Store's seed, else beside -Doaserver.seed, else the usual places; null when none. */
    static Path seedFile(Store store, String name) {
        List<Path> candidates = new ArrayList<>();
        Path main = store.seedPath();
        if (main != null) {
            candidates.add(main.toAbsolutePath().resolveSibling(name));
        }
        String prop = System.getProperty("oaserver.seed");
        if (prop != null && !prop.isEmpty()) {
            candidates.add(Paths.get(prop).toAbsolutePath().resolveSibling(name));
        }
        candidates.add(Paths.get("stubs/oa-server/" + name));
        candidates.add(Paths.get(name));
        candidates.add(Paths.get("../stubs/oa-server/" + name));
        for (Path p : candidates) {
            if (Files.isRegularFile(p)) {
                return p;
            }
        }
        System.err.println("[oaserver] " + name + " not found; the area starts empty");
        return null;
    }

    // ----------------------------------------------------------------- people

    static String name(Store store, int userId) {
        Store.User u = store.user(userId);
        return u == null ? "" : u.realName;
    }

    static String head(Store store, int userId) {
        Store.User u = store.user(userId);
        return u == null || u.headImageUrl == null ? "" : u.headImageUrl;
    }

    static String names(Store store, List<Integer> userIds) {
        StringBuilder sb = new StringBuilder();
        for (Integer id : userIds) {
            String n = name(store, id);
            if (n.isEmpty()) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('、');
            }
            sb.append(n);
        }
        return sb.toString();
    }

    /** A person as Schedule.Participants (and TaskItem.User / PerformerUser) read it. */
    static JsonObject person(Store store, int userId, int status, int type) {
        JsonObject o = new JsonObject();
        String name = name(store, userId);
        String head = head(store, userId);
        o.addProperty("id", userId);
        o.addProperty("userId", userId);
        o.addProperty("realName", name);
        o.addProperty("userName", name);
        o.addProperty("headImageUrl", head);
        o.addProperty("headImg", head);
        o.addProperty("status", status);
        o.addProperty("type", type);
        return o;
    }

    /** A user that can be named in a record: exists, not deleted or disabled. */
    static boolean activeUser(Store store, int userId) {
        Store.User u = store.user(userId);
        return u != null && !u.isDelete && !u.isForbidden;
    }

    /** The department and the ones below it. */
    static List<Integer> departmentTree(Store store, int departmentId) {
        List<Integer> out = new ArrayList<>();
        out.add(departmentId);
        for (int i = 0; i < out.size(); i++) {
            for (Store.Department d : store.departments()) {
                if (d.pid == out.get(i) && !out.contains(d.id)) {
                    out.add(d.id);
                }
            }
        }
        return out;
    }

    // ----------------------------------------------------------------- paging

    /** pageNumber starts at 1; a missing or non-positive count means everything. */
    static <T> List<T> page(List<T> all, int pageNumber, int pageCount) {
        if (pageCount <= 0) {
            return all;
        }
        int page = Math.max(1, pageNumber);
        int from = (page - 1) * pageCount;
        if (from >= all.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + pageCount)));
    }

    static JsonObject message(String msg) {
        JsonObject o = Json.ok();
        o.addProperty("msg", msg);
        return o;
    }
}
