// Stand-in for the OA server the app talks to, written for the app's tests and start command.
package oaserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The stand-in OA server on 127.0.0.1, at the ports the app's code names (the app's
 * zhihuioa.host property swaps only the host):
 * <ul>
 * <li>HTTP 8110: the REST API below /service20/ (Retrofit base URL of api/ZhihuiOAApi), the
 * files below /service20/resource/ and the privacy policy page at /privacy/;</li>
 * <li>WebSocket 8093 at /ws: the chat relay (ChatRelay);</li>
 * <li>WebSocket 8080 below /service/: the push socket of websocket/MsgChatService (ServicePush);</li>
 * <li>HTTP 80: the H5 pages the app opens in a WebView (the approval flow page of ApprovalApi); left
 * off when the port cannot be bound.</li>
 * </ul>
 * In tests: {@code OaServer s = new OaServer(0, 0, -1).start(); ... s.store() ... s.stop();}
 * (0 picks a free port, -1 leaves that socket off). From the shell: see main.
 */
public class OaServer {
    /** The address it listens on: the app's zhihuioa.host setting when given, else this machine's loopback. */
    public static final String HOST = System.getProperty("zhihuioa.host", "127.0.0.1");
    public static final int HTTP_PORT = 8110;
    public static final int CHAT_PORT = 8093;
    public static final int PUSH_PORT = 8080;
    public static final int H5_PORT = 80;
    public static final String CONTEXT = "/service20/";

    private final Store store;
    private final Routes routes = new Routes();
    private final int httpPortWanted;
    private final int chatPortWanted;
    private final int pushPortWanted;
    private int h5PortWanted = -1;
    private HttpServer http;
    private HttpServer h5;
    private ExecutorService executor;
    private ChatRelay chat;
    private ServicePush push;
    private volatile boolean log;

    /** The code's ports, data from the default seed (see Store.defaultSeedPath). */
    public OaServer() throws IOException {
        this(Store.loadDefault(), HTTP_PORT, CHAT_PORT, PUSH_PORT);
        h5PortWanted = H5_PORT;
    }

    public OaServer(int httpPort, int chatPort, int pushPort) throws IOException {
        this(Store.loadDefault(), httpPort, chatPort, pushPort);
    }

    /** Ports: 0 picks a free one; a negative chat or push port leaves that socket off. */
    public OaServer(Store store, int httpPort, int chatPort, int pushPort) {
        this.store = store;
        this.httpPortWanted = httpPort;
        this.chatPortWanted = chatPort;
        this.pushPortWanted = pushPort;
        AccountApi.register(routes);
        ResourceApi.register(routes);
        ChatApi.register(routes);
        OfficeStore.register(routes);
        ScheduleApi.register(routes);
        ContactApi.register(routes, store);
    }

    public Store store() {
        return store;
    }

    /** The handler table, for adding paths (before or after start). */
    public Routes routes() {
        return routes;
    }

    /** The chat relay, or null when it is off or not started. */
    public ChatRelay chatRelay() {
        return chat;
    }

    public OaServer setLog(boolean log) {
        this.log = log;
        if (chat != null) {
            chat.setLog(log);
        }
        return this;
    }

    public int httpPort() {
        return http == null ? httpPortWanted : http.getAddress().getPort();
    }

    public int chatPort() {
        return chat == null ? chatPortWanted : chat.getPort();
    }

    public int pushPort() {
        return push == null ? pushPortWanted : push.getPort();
    }

    /** http://127.0.0.1:port/service20/ */
    public String baseUrl() {
        return "http://" + HOST + ":" + httpPort() + CONTEXT;
    }

    /** ws://127.0.0.1:port/ws */
    public String chatUrl() {
        return "ws://" + HOST + ":" + chatPort() + ChatRelay.PATH;
    }

    /** Binds all ports; when one fails, the ones already bound are released and the error is thrown. */
    public synchronized OaServer start() throws IOException {
        if (http != null) {
            return this;
        }
        try {
            AtomicInteger n = new AtomicInteger();
            executor = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "oaserver-http-" + n.incrementAndGet());
                t.setDaemon(true);
                return t;
            });
            http = HttpServer.create(new InetSocketAddress(HOST, httpPortWanted), 50);
            http.createContext("/", this::dispatch);
            http.createContext(MineApi.PRIVACY_PATH, ex -> {
                write(ex, MineApi.privacyPage(store));
                ex.close();
            });
            http.setExecutor(executor);
            http.start();
            if (h5PortWanted >= 0) {
                startH5();
            }
            if (chatPortWanted >= 0) {
                chat = new ChatRelay(store, HOST, chatPortWanted);
                chat.setLog(log);
                chat.startAndWait();
            }
            if (pushPortWanted >= 0) {
                push = new ServicePush(store, HOST, pushPortWanted);
                push.startAndWait();
                if (chat != null) {
                    chat.setPush(push);
                }
            }
        } catch (Exception e) {
            stop();
            if (e instanceof IOException) {
                throw (IOException) e;
            }
            throw new IOException("oaserver could not start: " + e, e);
        }
        return this;
    }

    /** The H5 pages' port; a port below 1024 may need privileges, then the pages stay off. */
    private void startH5() {
        try {
            h5 = HttpServer.create(new InetSocketAddress(HOST, h5PortWanted), 50);
        } catch (IOException e) {
            System.err.println("[oaserver] H5 pages off, port " + h5PortWanted + ": " + e);
            return;
        }
        h5.createContext("/", ex -> {
            try {
                String path = ex.getRequestURI().getPath();
                Map<String, List<String>> query = new HashMap<>();
                Call.parseUrlEncoded(ex.getRequestURI().getRawQuery(), query);
                List<String> id = query.get("processInstanceId");
                String page = ApprovalApi.FLOW_PAGE_PATH.equals(path) && id != null ? ApprovalApi.flowPage(store, id.get(0)) : null;
                trace(ex, page != null ? 200 : 404);
                write(ex, page != null
                        ? Reply.bytes("text/html;charset=UTF-8", page.getBytes(StandardCharsets.UTF_8))
                        : Reply.status(404, Json.reply(404, "no such page: " + ex.getRequestURI())));
            } finally {
                ex.close();
            }
        });
        h5.setExecutor(executor);
        h5.start();
    }

    public synchronized void stop() {
        if (push != null) {
            stopQuietly(push);
            push = null;
        }
        if (chat != null) {
            stopQuietly(chat);
            chat = null;
        }
        if (h5 != null) {
            h5.stop(0);
            h5 = null;
        }
        if (http != null) {
            http.stop(0);
            http = null;
        }
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
    }

    private static void stopQuietly(org.java_websocket.server.WebSocketServer s) {
        try {
            s.stop(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    // ----------------------------------------------------------------- HTTP dispatch

    private void dispatch(HttpExchange ex) throws IOException {
        try {
            String fullPath = ex.getRequestURI().getPath();
            Routes.Route route = null;
            String path = null;
            if (fullPath != null && fullPath.startsWith(CONTEXT)) {
                path = fullPath.substring(CONTEXT.length());
                route = routes.find(path);
            }
            if (route == null) {
                trace(ex, 404);
                write(ex, Reply.status(404, Json.reply(404, "no such path: " + fullPath)));
                return;
            }
            Call call = Call.read(this, ex, path);
            Object result;
            try {
                if (!route.open) {
                    Store.User user = store.userForToken(call.token());
                    if (user == null) {
                        throw ApiException.tokenExpired();
                    }
                    call.setUser(user);
                } else {
                    Store.User user = store.userForToken(call.token());
                    if (user != null) {
                        call.setUser(user);
                    }
                }
                result = route.handler.handle(call);
            } catch (ApiException e) {
                // The app reads the envelope's code; HTTP stays 200 so Retrofit hands it to onNext.
                result = Json.reply(e.code, e.getMessage());
            }
            Reply reply = result instanceof Reply ? (Reply) result
                    : new Reply(200, "application/json;charset=UTF-8",
                    Json.GSON.toJson(result).getBytes(StandardCharsets.UTF_8));
            trace(ex, reply.status);
            write(ex, reply);
        } catch (Exception e) {
            System.err.println("[oaserver] " + ex.getRequestMethod() + " " + ex.getRequestURI() + " failed:");
            e.printStackTrace();
            write(ex, Reply.status(500, Json.reply(500, "服务器错误: " + e)));
        } finally {
            ex.close();
        }
    }

    private static void write(HttpExchange ex, Reply reply) throws IOException {
        ex.getResponseHeaders().set("Content-Type", reply.contentType);
        if ("HEAD".equalsIgnoreCase(ex.getRequestMethod())) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(reply.body.length));
            ex.sendResponseHeaders(reply.status, -1);
            return;
        }
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        if (reply.body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(reply.body);
            }
        }
    }

    private void trace(HttpExchange ex, int status) {
        if (log) {
            System.err.println("[oaserver] " + ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + status);
        }
    }

    // ----------------------------------------------------------------- command line

    /**
     * java -cp &lt;classes&gt;:&lt;gson&gt;:&lt;Java-WebSocket&gt;:&lt;slf4j-api&gt; oaserver.OaServer
     *      [--seed stubs/oa-server/seed.json] [--http 8110] [--chat 8093] [--push 8080] [--h5 80] [--quiet]
     * Runs until stopped (Ctrl-C / kill). A port of -1 leaves that socket off.
     */
    public static void main(String[] args) throws Exception {
        String seed = null;
        int httpPort = HTTP_PORT;
        int chatPort = CHAT_PORT;
        int pushPort = PUSH_PORT;
        int h5Port = H5_PORT;
        boolean quiet = false;
        for (int i = 0; i < args.length; i++) {
            String a = args[i];
            switch (a) {
                case "--seed":
                    seed = args[++i];
                    break;
                case "--http":
                    httpPort = Integer.parseInt(args[++i]);
                    break;
                case "--chat":
                    chatPort = Integer.parseInt(args[++i]);
                    break;
                case "--push":
                    pushPort = Integer.parseInt(args[++i]);
                    break;
                case "--h5":
                    h5Port = Integer.parseInt(args[++i]);
                    break;
                case "--quiet":
                    quiet = true;
                    break;
                default:
                    System.err.println("usage: oaserver.OaServer [--seed file] [--http port] [--chat port] [--push port] [--h5 port] [--quiet]");
                    System.exit(2);
            }
        }
        Store store = seed != null ? Store.load(Paths.get(seed)) : Store.loadDefault();
        OaServer server = new OaServer(store, httpPort, chatPort, pushPort).setLog(!quiet);
        server.h5PortWanted = h5Port;
        server.start();
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop, "oaserver-stop"));
        System.out.println("oaserver: REST " + server.baseUrl());
        if (server.chat != null) {
            System.out.println("oaserver: chat " + server.chatUrl());
        }
        if (server.push != null) {
            System.out.println("oaserver: push ws://" + HOST + ":" + server.pushPort() + ServicePush.PATH_PREFIX + "chat?loginToken=...");
        }
        if (server.h5 != null) {
            System.out.println("oaserver: H5 http://" + HOST + ":" + h5Port + ApprovalApi.FLOW_PAGE_PATH);
        }
        System.out.println("oaserver: users " + store.users().size() + ", paths " + server.routes.paths());
        Thread.currentThread().join();
    }
}
