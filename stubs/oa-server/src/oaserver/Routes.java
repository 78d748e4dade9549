// Stand-in for the OA server the app talks to, written for the app's tests and start command.
package oaserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The handler table: one entry per path below /service20/ (the paths of api/ZhihuiOAApiService),
 * plus prefix entries such as "resource/". Each area adds its paths in one register(Routes)
 * method, one small handler each:
 *
 * <pre>
 *   routes.add("message/getNotReadMessageCount", call -&gt; Json.ok(...));
 * </pre>
 *
 * A handler returns the JSON envelope (see Json.ok) or a Reply for raw bytes, or throws
 * ApiException for a {code, msg} answer. Routes added with add() need a valid login token (the
 * dispatcher answers code 403 without one); open() routes do not.
 */
public final class Routes {

    public interface Handler {
        Object handle(Call call) throws Exception;
    }

    public static final class Route {
        public final String path;
        public final boolean open;
        public final boolean prefix;
        public final Handler handler;

        Route(String path, boolean open, boolean prefix, Handler handler) {
            this.path = path;
            this.open = open;
            this.prefix = prefix;
            this.handler = handler;
        }
    }

    private final Map<String, Route> exact = new LinkedHashMap<>();
    private final List<Route> prefixes = new ArrayList<>();

    /** A path that needs a signed-in user. */
    public synchronized Routes add(String path, Handler handler) {
        return put(new Route(path, false, false, handler));
    }

    /** A path anyone may call (login). */
    public synchronized Routes open(String path, Handler handler) {
        return put(new Route(path, true, false, handler));
    }

    /** Every path starting with prefix; the handler checks the token itself when open is true. */
    public synchronized Routes prefix(String prefix, boolean open, Handler handler) {
        prefixes.add(new Route(prefix, open, true, handler));
        return this;
    }

    private Routes put(Route r) {
        if (exact.containsKey(r.path)) {
            throw new IllegalStateException("route registered twice: " + r.path);
        }
        exact.put(r.path, r);
        return this;
    }

    /** The route for a path below /service20/, or null (the dispatcher then answers HTTP 404). */
    public synchronized Route find(String path) {
        Route r = exact.get(path);
        if (r != null) {
            return r;
        }
        Route best = null;
        for (Route p : prefixes) {
            if (path.startsWith(p.path) && (best == null || p.path.length() > best.path.length())) {
                best = p;
            }
        }
        return best;
    }

    public synchronized List<String> paths() {
        List<String> out = new ArrayList<>(exact.keySet());
        for (Route p : prefixes) {
            out.add(p.path + "**");
        }
        return out;
    }
}
