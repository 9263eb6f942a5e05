// Stand-in for the servers the app talks to (backend.md §8): one HTTPS origin on 127.0.0.1:443
// for every HTTP host, and the push WebSocket (wss) on 127.0.0.2:443, over state seeded from
// seed.json. The app reaches it through -Djdk.net.hosts.file=<dir>/hosts and
// -Djavax.net.ssl.trustStore=<dir>/truststore.jks (password changeit), both made here.
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.DefaultSSLWebSocketServerFactory;
import org.java_websocket.server.WebSocketServer;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StandInServer {

    /** Hosts served over HTTPS on 127.0.0.1 (backend.md §1). */
    public static final String[] HTTP_HOSTS = {
            "api.shop.example", "openapi.invoice.example", "files.shop-platform.example",
            "api.primary.example", "api.secondary.example", "gateway.example", "gateway-legacy.example",
            "platform-service.example", "uas.release-host.example", "openapi.release-host.example"};
    /** Host of the push WebSocket, served on 127.0.0.2. */
    public static final String PUSH_HOST = "push.shop.example";
    public static final String HTTP_IP = System.getProperty("standin.ip", "127.0.0.1");
    public static final String PUSH_IP = System.getProperty("standin.pushIp", "127.0.0.2");
    public static final int PORT = 443;
    public static final String PASSWORD = "changeit";

    /** One request received, as the tests read it. */
    public static class Request {
        public final String method, path, query, body;
        /** The Host header the request came under (the host name the app called). */
        public String host;

        Request(String method, String path, String query, String body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
        }

        @Override
        public String toString() {
            return method + " " + path + (query == null ? "" : "?" + query);
        }
    }

    private static final Object LOCK = new Object();
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Routes ROUTES = new Routes();
    private static final List<Request> REQUESTS = new ArrayList<>();
    private static final Map<String, Set<WebSocket>> SOCKETS = new ConcurrentHashMap<>();
    private static State state;
    private static boolean started;

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("stand-in server up: https://" + HTTP_IP + ":" + PORT + ", wss://" + PUSH_IP + ":" + PORT
                + "; JVM settings in " + dir().toAbsolutePath());
        new CountDownLatch(1).await();
    }

    /** Starts both servers once per JVM; if the port is taken, another process serves it. */
    public static synchronized void start() {
        if (started) return;
        try {
            Path dir = dir();
            prepareDir(dir);
            reset();
            SSLContext ssl = sslContext(dir);
            if (startHttps(ssl)) startPush(ssl);
            PrinterStandIn.start();
            started = true;
        } catch (Exception e) {
            throw new IllegalStateException("stand-in server failed to start", e);
        }
    }

    /** Reloads the state from the seed file and forgets the requests received. */
    public static void reset() {
        State fresh = State.load(Paths.get(System.getProperty("standin.seed", "stubs/server/seed.json")));
        synchronized (LOCK) {
            state = fresh;
            REQUESTS.clear();
            unreachable = false;
        }
    }

    /** The live state; read or change it inside synchronized (StandInServer.lock()). */
    public static State state() {
        return state;
    }

    public static Object lock() {
        return LOCK;
    }

    /** The requests received since the last reset, oldest first. */
    public static List<Request> requests() {
        synchronized (LOCK) {
            return new ArrayList<>(REQUESTS);
        }
    }

    /** Sends a text to every socket open for the store; returns how many got it. */
    public static int push(String braId, String text) {
        int sent = 0;
        for (WebSocket socket : SOCKETS.getOrDefault(braId, Set.of())) {
            if (socket.isOpen()) {
                socket.send(text);
                sent++;
            }
        }
        return sent;
    }

    public static Path dir() {
        return Paths.get(System.getProperty("standin.dir", "target/standin"));
    }

    // ---- certificate, trust store, hosts file ----

    private static void prepareDir(Path dir) throws Exception {
        Files.createDirectories(dir);
        Path keyStore = dir.resolve("server.p12");
        if (!Files.exists(keyStore)) {
            StringBuilder san = new StringBuilder("SAN=");
            for (String host : HTTP_HOSTS) san.append("dns:").append(host).append(',');
            san.append("dns:").append(PUSH_HOST).append(",dns:localhost,ip:").append(HTTP_IP);
            Path cert = dir.resolve("standin.crt");
            Path trustStore = dir.resolve("truststore.jks");
            Files.deleteIfExists(cert);
            Files.deleteIfExists(trustStore);
            keytool("-genkeypair", "-alias", "standin", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                    "-dname", "CN=stand-in server", "-ext", san.toString(), "-storetype", "PKCS12",
                    "-keystore", keyStore.toString(), "-storepass", PASSWORD, "-keypass", PASSWORD);
            keytool("-exportcert", "-rfc", "-alias", "standin", "-keystore", keyStore.toString(),
                    "-storepass", PASSWORD, "-file", cert.toString());
            keytool("-importcert", "-noprompt", "-alias", "standin", "-file", cert.toString(), "-storetype", "JKS",
                    "-keystore", trustStore.toString(), "-storepass", PASSWORD);
        }
        StringBuilder hosts = new StringBuilder("127.0.0.1 localhost\n");
        for (String host : HTTP_HOSTS) hosts.append(HTTP_IP).append(' ').append(host).append('\n');
        hosts.append(PUSH_IP).append(' ').append(PUSH_HOST).append('\n');
        Files.write(dir.resolve("hosts"), hosts.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void keytool(String... args) throws Exception {
        List<String> command = new ArrayList<>();
        command.add(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString());
        command.addAll(List.of(args));
        Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) throw new IOException("keytool " + args[0] + " failed: " + out);
    }

    private static SSLContext sslContext(Path dir) throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(dir.resolve("server.p12"))) {
            keyStore.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, PASSWORD.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        return ssl;
    }

    // ---- HTTPS ----

    private static boolean startHttps(SSLContext ssl) throws IOException {
        HttpsServer server;
        try {
            server = HttpsServer.create(new InetSocketAddress(HTTP_IP, PORT), 0);
        } catch (BindException e) {
            System.out.println("stand-in server: " + HTTP_IP + ":" + PORT + " already bound, using the running one");
            return false;
        }
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "standin-http");
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/", StandInServer::handle);
        server.start();
        return true;
    }

    /** While true, the network between the app and this server is down: answers break off. */
    public static volatile boolean unreachable;

    private static void handle(HttpExchange ex) throws IOException {
        if (unreachable) {
            // The answer breaks off after its headers, as on a connection lost mid-way.
            ex.sendResponseHeaders(200, 64);
            ex.close();
            return;
        }
        Object envelope;
        try {
            envelope = answer(ex);
        } catch (RuntimeException e) {
            e.printStackTrace();
            envelope = envelope(500, String.valueOf(e.getMessage()), null);
        }
        // A redirect (a raw answer that is an address) sends the browser there.
        if (envelope instanceof URI) {
            ex.getResponseHeaders().set("Location", envelope.toString());
            ex.sendResponseHeaders(302, -1);
            ex.close();
            return;
        }
        // A file (a raw answer in bytes) goes out as it is.
        boolean file = envelope instanceof byte[];
        byte[] bytes = file ? (byte[]) envelope : GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", file ? "application/octet-stream" : "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Object answer(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath().replaceAll("/{2,}", "/");
        String rawQuery = ex.getRequestURI().getRawQuery();
        byte[] bytes = ex.getRequestBody().readAllBytes();
        String body = new String(bytes, StandardCharsets.UTF_8);

        Routes.Call call = new Routes.Call();
        call.method = method;
        call.path = path;
        call.body = body;
        call.bytes = bytes;
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                call.query.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }

        synchronized (LOCK) {
            Request request = new Request(method, path, rawQuery, body);
            request.host = ex.getRequestHeaders().getFirst("Host");
            REQUESTS.add(request);
            Routes.Route route = ROUTES.find(method, path, call);
            if (route == null) {
                System.out.println("stand-in server: no route for " + method + " " + path);
                return envelope(404, "no route: " + method + " " + path, null);
            }
            call.state = state;
            if (route.auth) {
                call.token = token(ex.getRequestHeaders().getFirst("Request-Tk"));
                call.user = state.sessionUser(call.token);
                if (call.user == null) return envelope(401, "登入已失效，請重新登入", null);
                if (!"1".equals(call.user.userStatus)) return envelope(407, "帳號已停用，請重新登入", null);
            }
            try {
                Object data = route.handler.handle(call);
                if (data instanceof Routes.Raw) return ((Routes.Raw) data).body;
                return envelope(200, "success", data);
            } catch (Routes.ApiError e) {
                return envelope(e.code, e.getMessage(), null);
            }
        }
    }

    private static String token(String header) {
        if (header == null || header.isEmpty()) return null;
        try {
            return new String(Base64.getDecoder().decode(header.trim()), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static Map<String, Object> envelope(int code, String message, Object data) {
        Map<String, Object> envelope = new LinkedHashMap<>();
        envelope.put("code", code);
        envelope.put("message", message);
        envelope.put("data", data);
        return envelope;
    }

    // ---- push WebSocket ----

    private static void startPush(SSLContext ssl) throws InterruptedException {
        CountDownLatch up = new CountDownLatch(1);
        AtomicReference<Exception> failure = new AtomicReference<>();
        PushServer server = new PushServer(up, failure);
        server.setWebSocketFactory(new DefaultSSLWebSocketServerFactory(ssl));
        server.setReuseAddr(true);
        server.start();
        if (!up.await(10, TimeUnit.SECONDS)) throw new IllegalStateException("push server did not start");
        if (failure.get() instanceof BindException) {
            System.out.println("stand-in server: " + PUSH_IP + ":" + PORT + " already bound, using the running one");
        } else if (failure.get() != null) {
            throw new IllegalStateException("push server failed", failure.get());
        }
    }

    /** wss://push.shop.example/websocket/pos/{braId}: keeps the sockets per store; PING gets no answer. */
    private static class PushServer extends WebSocketServer {
        private static final Pattern PATH = Pattern.compile("/websocket/pos/([^/?]+)");
        private final CountDownLatch up;
        private final AtomicReference<Exception> failure;

        PushServer(CountDownLatch up, AtomicReference<Exception> failure) {
            super(new InetSocketAddress(PUSH_IP, PORT));
            this.up = up;
            this.failure = failure;
        }

        @Override
        public void onStart() {
            up.countDown();
        }

        @Override
        public void onOpen(WebSocket conn, ClientHandshake handshake) {
            Matcher m = PATH.matcher(handshake.getResourceDescriptor());
            boolean known;
            synchronized (LOCK) {
                known = m.matches() && state.store(m.group(1)) != null;
            }
            if (!known) {
                conn.close(1008, "unknown store");
                return;
            }
            conn.setAttachment(m.group(1));
            SOCKETS.computeIfAbsent(m.group(1), k -> ConcurrentHashMap.newKeySet()).add(conn);
        }

        @Override
        public void onClose(WebSocket conn, int code, String reason, boolean remote) {
            String braId = conn.getAttachment();
            if (braId != null) SOCKETS.getOrDefault(braId, Set.of()).remove(conn);
        }

        @Override
        public void onMessage(WebSocket conn, String message) {
            // The client's heartbeat is the text PING; it expects no answer.
        }

        @Override
        public void onError(WebSocket conn, Exception ex) {
            if (conn == null) {
                failure.set(ex);
                up.countDown();
            }
        }
    }
}
