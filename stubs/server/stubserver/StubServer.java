// Stand-in for the app's REST server, which can't be had here: a small HTTP server (the JDK's
// com.sun.net.httpserver) on 127.0.0.1:8080 that answers the app's API calls under
// /VelreRelService/api/ (see Api) from a made-up JSON seed and serves the pictures named there
// as generated solid-colour PNGs under /VelreRelService/image/<rrggbb>/<w>x<h>.png.
//
// Start it by hand:  mvn -q test-compile exec:java -Dexec.mainClass=stubserver.StubServer
//                        -Dexec.classpathScope=test [-Dexec.args=path/to/seed.json]
// or from tests:     StubServer.ensureStarted(); ... StubServer.lastSmsCode(phone) ...
// Settings (system properties): stubserver.host (default 127.0.0.1; bound to and written into
// image URLs), stubserver.seed (seed path for ensureStarted), stubserver.verbose (log requests).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StubServer {
    public static final int PORT = 8080;
    public static final String DEFAULT_SEED = "stubs/server/seed.json";
    private static final String API = "/VelreRelService/api/";
    private static final String IMAGE = "/VelreRelService/image/";
    private static final String ADMIN = "/VelreRelService/stub/";
    private static final Pattern IMAGE_PATH = Pattern.compile("([0-9a-fA-F]{6})/(\\d{1,4})x(\\d{1,4})\\.png");
    /** JVM-wide flags: Robolectric's sandbox loaders may load this class more than once. */
    private static final String STARTED = "stubserver.started";
    static final String SMS = "stubserver.sms.";
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private static HttpServer server;
    private static ExecutorService pool;
    private static volatile Api api;
    private static final Map<String, byte[]> images = new ConcurrentHashMap<>();

    private StubServer() {
    }

    /** Runs the server until the process is stopped; args[0] is an optional seed file path. */
    public static void main(String[] args) throws Exception {
        if (System.getProperty("stubserver.verbose") == null) System.setProperty("stubserver.verbose", "true");
        String seed = args.length > 0 ? args[0] : DEFAULT_SEED;
        start(seed);
        System.out.println("Stub server on http://" + host() + ":" + PORT + API + " (seed " + seed + "); Ctrl-C stops it");
        Thread.currentThread().join();
    }

    /**
     * Starts the server once per JVM with the default seed (or -Dstubserver.seed). The lock and the
     * flag are JVM-wide (the system properties object), so copies of this class in other class
     * loaders see them.
     */
    public static synchronized void ensureStarted() {
        synchronized (System.getProperties()) {
            if (System.getProperty(STARTED) != null) return;
            try {
                start(System.getProperty("stubserver.seed", DEFAULT_SEED));
            } catch (IOException e) {
                throw new IllegalStateException("stub server could not start on " + host() + ":" + PORT + ": " + e, e);
            }
        }
    }

    /** Stops the server, whichever class loader started it. */
    public static synchronized void stop() {
        if (server != null) {
            shutdown();
        } else if (System.getProperty(STARTED) != null) {
            admin("stop");
        }
    }

    /** The last SMS code the server issued for this phone, or null. */
    public static String lastSmsCode(String phone) {
        return System.getProperty(SMS + phone);
    }

    private static synchronized void start(String seedPath) throws IOException {
        String text = new String(Files.readAllBytes(Paths.get(seedPath)), StandardCharsets.UTF_8);
        String base = "http://" + host() + ":" + PORT + "/VelreRelService/image";
        Api a = new Api(text, base);
        HttpServer s = HttpServer.create(new InetSocketAddress(host(), PORT), 64);
        s.createContext("/", StubServer::serve);
        ExecutorService threads = Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        s.setExecutor(threads);
        s.start();
        server = s;
        pool = threads;
        api = a;
        System.setProperty(STARTED, "true");
    }

    private static synchronized void shutdown() {
        if (server == null) return;
        server.stop(0);
        pool.shutdown();
        server = null;
        api = null;
        System.clearProperty(STARTED);
    }

    private static String host() {
        return System.getProperty("stubserver.host", "127.0.0.1");
    }

    private static void serve(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getRawPath();
            if (path.startsWith(API)) {
                Map<String, String> p = params(ex.getRequestURI().getRawQuery());
                byte[] body = readAll(ex.getRequestBody());
                if (body.length > 0) p.putAll(params(new String(body, StandardCharsets.UTF_8)));
                String name = path.substring(API.length());
                JsonObject out;
                try {
                    out = api.handle(name, p);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    out = Api.err(500, "服务器出错: " + e);
                }
                if (Boolean.getBoolean("stubserver.verbose"))
                    System.out.println("[stub] " + ex.getRequestMethod() + " " + name + " " + p + " -> " + out.get("status"));
                send(ex, 200, "application/json;charset=UTF-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith(IMAGE)) {
                image(ex, path.substring(IMAGE.length()));
            } else if (path.startsWith(ADMIN) && ex.getRemoteAddress().getAddress().isLoopbackAddress()) {
                String what = path.substring(ADMIN.length());
                send(ex, 200, "text/plain;charset=UTF-8", ("ok " + what).getBytes(StandardCharsets.UTF_8));
                if (what.equals("stop")) new Thread(StubServer::shutdown).start();
            } else {
                send(ex, 404, "text/plain;charset=UTF-8", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            ex.close();
        }
    }

    private static void image(HttpExchange ex, String rest) throws IOException {
        Matcher m = IMAGE_PATH.matcher(rest);
        int w = m.matches() ? Integer.parseInt(m.group(2)) : 0, h = m.matches() ? Integer.parseInt(m.group(3)) : 0;
        if (w < 1 || h < 1 || w > 2000 || h > 2000) {
            send(ex, 404, "text/plain;charset=UTF-8", "no such image".getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (images.size() > 300) images.clear();
        byte[] png = images.computeIfAbsent(rest.toLowerCase(), k -> Png.solid(Integer.parseInt(m.group(1), 16), w, h));
        ex.getResponseHeaders().set("Cache-Control", "public, max-age=86400");
        send(ex, 200, "image/png", png);
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = ex.getRequestMethod().equalsIgnoreCase("HEAD");
        ex.sendResponseHeaders(code, head ? -1 : body.length);
        if (!head) {
            OutputStream os = ex.getResponseBody();
            os.write(body);
            os.close();
        }
    }

    private static Map<String, String> params(String raw) {
        Map<String, String> p = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return p;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            p.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
        return p;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** Asks the running server (possibly started by another class loader) to stop. */
    private static void admin(String what) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://" + host() + ":" + PORT + ADMIN + what).openConnection();
            c.getResponseCode();
            c.disconnect();
            if (what.equals("stop")) {
                for (int i = 0; i < 50 && System.getProperty(STARTED) != null; i++) Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new IllegalStateException("stub server did not answer " + what + ": " + e, e);
        }
    }
}
