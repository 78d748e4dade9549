// Stand-in for the OA server the app talks to, written for the app's tests and start command.
package oaserver;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One HTTP request to /service20/..., already read: its path below /service20/, the query and
 * body fields (Retrofit's @Query, @FormUrlEncoded @Field and @Multipart text parts all land in
 * params), the uploaded file parts, and the signed-in user once the token was checked.
 */
public final class Call {

    /** A multipart part that carries a file name. */
    public static final class Upload {
        public final String name;
        public final String fileName;
        public final String contentType;
        public final byte[] data;

        Upload(String name, String fileName, String contentType, byte[] data) {
            this.name = name;
            this.fileName = fileName;
            this.contentType = contentType;
            this.data = data;
        }
    }

    public final String method;
    /** Path below /service20/, decoded, e.g. "login" or "resource/chat/ab12/a.png". */
    public final String path;
    public final HttpExchange exchange;
    /** The body when it was neither a form nor a multipart (e.g. a raw PUT of a file). */
    public final byte[] rawBody;
    public final String rawContentType;
    private final Map<String, List<String>> params;
    private final List<Upload> uploads;
    private final OaServer server;
    private Store.User user;

    private Call(OaServer server, HttpExchange ex, String path, Map<String, List<String>> params,
                 List<Upload> uploads, byte[] rawBody, String rawContentType) {
        this.server = server;
        this.exchange = ex;
        this.method = ex.getRequestMethod().toUpperCase();
        this.path = path;
        this.params = params;
        this.uploads = uploads;
        this.rawBody = rawBody;
        this.rawContentType = rawContentType;
    }

    static Call read(OaServer server, HttpExchange ex, String path) throws IOException {
        Map<String, List<String>> params = new LinkedHashMap<>();
        List<Upload> uploads = new ArrayList<>();
        parseUrlEncoded(ex.getRequestURI().getRawQuery(), params);
        byte[] body = readAll(ex.getRequestBody());
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        String lower = ct == null ? "" : ct.toLowerCase();
        byte[] raw = null;
        if (lower.startsWith("application/x-www-form-urlencoded")) {
            parseUrlEncoded(new String(body, StandardCharsets.UTF_8), params);
        } else if (lower.startsWith("multipart/")) {
            parseMultipart(body, ct, params, uploads);
        } else if (body.length > 0) {
            raw = body;
        }
        return new Call(server, ex, path, params, uploads, raw, ct);
    }

    // ----------------------------------------------------------------- accessors

    public OaServer server() {
        return server;
    }

    public Store store() {
        return server.store();
    }

    /** The signed-in user; every route except the open ones has one. */
    public Store.User user() {
        if (user == null) {
            throw ApiException.tokenExpired();
        }
        return user;
    }

    public boolean hasUser() {
        return user != null;
    }

    void setUser(Store.User user) {
        this.user = user;
    }

    public String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    /** First value of a query, form or multipart text field, or null. */
    public String param(String name) {
        List<String> v = params.get(name);
        return v == null || v.isEmpty() ? null : v.get(0);
    }

    /** Every value of a field (Retrofit repeats a @Query list). */
    public List<String> params(String name) {
        List<String> v = params.get(name);
        return v == null ? Collections.<String>emptyList() : Collections.unmodifiableList(v);
    }

    public Map<String, List<String>> allParams() {
        return Collections.unmodifiableMap(params);
    }

    /** A required text field; a missing or blank one answers code 400. */
    public String require(String name) {
        String v = param(name);
        if (v == null || v.trim().isEmpty()) {
            throw ApiException.badRequest("缺少参数 " + name);
        }
        return v;
    }

    public int intParam(String name, int defaultValue) {
        String v = param(name);
        if (v == null || v.trim().isEmpty()) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            throw ApiException.badRequest("参数 " + name + " 不是数字: " + v);
        }
    }

    public int requireInt(String name) {
        require(name);
        return intParam(name, 0);
    }

    public List<Upload> uploads() {
        return Collections.unmodifiableList(uploads);
    }

    public List<Upload> uploads(String partName) {
        List<Upload> out = new ArrayList<>();
        for (Upload u : uploads) {
            if (u.name.equals(partName)) {
                out.add(u);
            }
        }
        return out;
    }

    /**
     * The login token wherever the app puts it: the loginToken query (resource URLs), a loginToken
     * form or multipart field, a header named loginToken or token, "Authorization: [Bearer] t",
     * or a loginToken cookie.
     */
    public String token() {
        String t = param("loginToken");
        if (isBlank(t)) {
            t = header("loginToken");
        }
        if (isBlank(t)) {
            t = header("token");
        }
        if (isBlank(t)) {
            String auth = header("Authorization");
            if (!isBlank(auth)) {
                t = auth.regionMatches(true, 0, "Bearer ", 0, 7) ? auth.substring(7) : auth;
            }
        }
        if (isBlank(t)) {
            String cookie = header("Cookie");
            if (cookie != null) {
                for (String c : cookie.split(";")) {
                    String[] kv = c.trim().split("=", 2);
                    if (kv.length == 2 && kv[0].equals("loginToken")) {
                        t = kv[1];
                    }
                }
            }
        }
        return isBlank(t) ? null : t.trim();
    }

    private static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    // ----------------------------------------------------------------- parsing

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static void parseUrlEncoded(String text, Map<String, List<String>> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.computeIfAbsent(decode(k), x -> new ArrayList<>()).add(decode(v));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static final Pattern BOUNDARY = Pattern.compile("boundary=(\"?)([^\";]+)\\1", Pattern.CASE_INSENSITIVE);
    private static final Pattern DISPOSITION_NAME = Pattern.compile("(?:^|;)\\s*name=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE);
    private static final Pattern DISPOSITION_FILE = Pattern.compile(";\\s*filename=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE);

    /** multipart/form-data as OkHttp's MultipartBody writes it: parts without a file name are text fields. */
    static void parseMultipart(byte[] body, String contentType, Map<String, List<String>> params, List<Upload> uploads) {
        Matcher m = BOUNDARY.matcher(contentType);
        if (!m.find()) {
            throw ApiException.badRequest("multipart 缺少 boundary");
        }
        byte[] delimiter = ("--" + m.group(2)).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break; // closing delimiter
            }
            start = skipLineEnd(body, start);
            int next = indexOf(body, delimiter, start);
            if (next < 0) {
                break;
            }
            int end = next;
            if (end >= 2 && body[end - 2] == '\r' && body[end - 1] == '\n') {
                end -= 2;
            } else if (end >= 1 && body[end - 1] == '\n') {
                end -= 1;
            }
            readPart(body, start, end, params, uploads);
            pos = next;
        }
    }

    private static void readPart(byte[] body, int start, int end, Map<String, List<String>> params, List<Upload> uploads) {
        int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
        int dataStart;
        if (headerEnd >= 0 && headerEnd < end) {
            dataStart = headerEnd + 4;
        } else {
            headerEnd = indexOf(body, "\n\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0 || headerEnd >= end) {
                return;
            }
            dataStart = headerEnd + 2;
        }
        String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
        String name = null;
        String fileName = null;
        String partType = null;
        for (String line : headers.split("\r?\n")) {
            int colon = line.indexOf(':');
            if (colon < 0) {
                continue;
            }
            String key = line.substring(0, colon).trim();
            String value = line.substring(colon + 1).trim();
            if (key.equalsIgnoreCase("Content-Disposition")) {
                Matcher n = DISPOSITION_NAME.matcher(value);
                if (n.find()) {
                    name = n.group(1);
                }
                Matcher f = DISPOSITION_FILE.matcher(value);
                if (f.find()) {
                    fileName = f.group(1);
                }
            } else if (key.equalsIgnoreCase("Content-Type")) {
                partType = value;
            }
        }
        if (name == null) {
            return;
        }
        byte[] data = new byte[Math.max(0, end - dataStart)];
        System.arraycopy(body, dataStart, data, 0, data.length);
        if (fileName != null) {
            uploads.add(new Upload(name, fileName, partType, data));
        } else {
            params.computeIfAbsent(name, x -> new ArrayList<>()).add(new String(data, StandardCharsets.UTF_8));
        }
    }

    private static int skipLineEnd(byte[] b, int i) {
        if (i < b.length && b[i] == '\r') {
            i++;
        }
        if (i < b.length && b[i] == '\n') {
            i++;
        }
        return i;
    }

    static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
