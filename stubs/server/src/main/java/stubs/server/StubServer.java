// Part of the stand-in for the app's servers: the one process that serves them all, as origin server and as proxy.
package stubs.server;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import javax.net.ssl.SSLSocket;

/**
 * Listens on a loopback port and answers (a) plain requests to http://127.0.0.1:PORT/..., (b) absolute-form proxy
 * requests for http:// URLs and (c) CONNECT host:port, after which it speaks TLS with a certificate for that host
 * signed by its own CA (see {@link #trustStorePath()}). Each request goes to the first service that claims its host
 * and knows its path.
 */
public final class StubServer {
    /** The services, most specific hosts first; the main API answers for every other host. Add one line per service. */
    static final List<Function<Store, Service>> SERVICES = List.of(
            Categories::new, Autocomplete::new, Delivery::new, UaPay::new, Baxter::new, Laquesis::new, Posting::new, Chat::new,
            Monetization::new, MyAds::new, Reputation::new, Shops::new, Push::new, Profiles::new, Locations::new, Jobs::new, Settings::new, I2::new,
            I2Delivery::new, FeedTheDog::new, Beacons::new, Maps::new, RemoteConfig::new, MainApi::new, Site::new);

    private final ServerSocket socket;
    private final Store store;
    private final Tls tls;
    private final List<Service> services;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "stub-server");
        t.setDaemon(true);
        return t;
    });

    private StubServer(int port, Path trustStore) throws Exception {
        store = Store.seeded();
        tls = new Tls(trustStore);
        services = SERVICES.stream().map(f -> f.apply(store)).toList();
        socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        pool.execute(this::acceptLoop);
    }

    /** Starts a server on the loopback port given (0 = any free port), with a fresh store and CA. */
    public static StubServer start(int port) {
        try {
            String configured = System.getProperty("stubs.server.truststore");
            Path trustStore = configured != null ? Paths.get(configured)
                    : Files.createTempDirectory("stubs-server").resolve("truststore.p12");
            return new StubServer(port, trustStore);
        } catch (Exception e) {
            throw new IllegalStateException("stand-in server did not start", e);
        }
    }

    public int port() {
        return socket.getLocalPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public String trustStorePath() {
        return tls.trustStorePath.toAbsolutePath().toString();
    }

    public String trustStorePassword() {
        return tls.trustStorePassword;
    }

    public Store store() {
        return store;
    }

    public void stop() {
        try {
            socket.close();
        } catch (IOException ignored) {
            // already closed
        }
        pool.shutdownNow();
    }

    private void acceptLoop() {
        while (!socket.isClosed()) {
            try {
                Socket s = socket.accept();
                pool.execute(() -> serve(s, "http", null));
            } catch (IOException e) {
                if (!socket.isClosed()) e.printStackTrace();
            }
        }
    }

    /** Serves requests on one connection until it closes; tunnelHost is set inside a CONNECT tunnel. */
    private void serve(Socket s, String scheme, String tunnelAuthority) {
        try (Socket conn = s) {
            InputStream in = new BufferedInputStream(conn.getInputStream());
            OutputStream out = new BufferedOutputStream(conn.getOutputStream());
            while (true) {
                Http.Request req = Http.readHead(in);
                // a connection kept alive past stop() closes instead of answering from the stopped server's store
                if (req == null || socket.isClosed()) return;
                if ("CONNECT".equals(req.method)) {
                    out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                    out.flush();
                    String host = hostOf(req.target);
                    SSLSocket ssl = (SSLSocket) tls.contextFor(host).getSocketFactory().createSocket(conn, host, conn.getPort(), false);
                    ssl.setUseClientMode(false);
                    String authority = req.target.endsWith(":443") ? host : req.target;
                    serve(ssl, "https", authority);
                    return;
                }
                req.scheme = scheme;
                locate(req, tunnelAuthority);
                req.body = Http.readBody(in, req);
                Http.Response res = dispatch(req);
                String connection = req.headers.getOrDefault("Connection", req.headers.getOrDefault("Proxy-Connection", ""));
                boolean close = connection.equalsIgnoreCase("close");
                Http.write(out, res, "HEAD".equals(req.method), close);
                if (res.upgrade != null) {
                    res.upgrade.run(in, out);
                    return;
                }
                if (close) return;
            }
        } catch (SocketException e) {
            // client went away
        } catch (IOException e) {
            if (!socket.isClosed()) System.err.println("stub-server: " + e);
        }
    }

    /** Fills host, authority, path and query from the request target and Host header. */
    private static void locate(Http.Request req, String tunnelAuthority) {
        String target = req.target;
        if (target.startsWith("http://") || target.startsWith("https://")) {
            URI uri = URI.create(target);
            req.scheme = uri.getScheme();
            req.authority = uri.getRawAuthority();
            target = uri.getRawPath() + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery());
        } else {
            req.authority = req.headers.getOrDefault("Host", tunnelAuthority == null ? "" : tunnelAuthority);
        }
        req.host = hostOf(req.authority);
        int q = target.indexOf('?');
        req.path = q < 0 ? target : target.substring(0, q);
        if (req.path.isEmpty()) req.path = "/";
        req.query.putAll(Http.parseQuery(q < 0 ? "" : target.substring(q + 1)));
    }

    private static String hostOf(String authority) {
        if (authority.startsWith("[")) return authority.substring(1, authority.indexOf(']'));
        int colon = authority.lastIndexOf(':');
        return (colon < 0 ? authority : authority.substring(0, colon)).toLowerCase();
    }

    Http.Response dispatch(Http.Request req) {
        boolean[] pathKnown = {false};
        try {
            for (Service service : services) {
                if (!service.servesHost(req.host)) continue;
                Service.Handler h = service.find(req, pathKnown);
                if (h != null) return h.handle(req);
            }
            throw pathKnown[0] ? new Http.Fail(405, "Method not allowed", req.method + " " + req.path)
                    : new Http.Fail(404, "Not found", "no route for " + req.host + " " + req.path);
        } catch (Http.Fail f) {
            Http.Response r = Http.json(f.status, f.body);
            if (f.status == 401) r.header("WWW-Authenticate", "Bearer");
            return r;
        } catch (NumberFormatException e) {
            return Http.json(400, new Http.Fail(400, "Bad request", "not a number: " + e.getMessage()).body);
        } catch (Exception e) {
            e.printStackTrace();
            return Http.json(500, new Http.Fail(500, "Server error", String.valueOf(e)).body);
        }
    }

    /** Starts the server (port from the first argument, -Dstubs.server.port, $STUBS_SERVER_PORT or 8089) and keeps running. */
    public static void main(String[] args) throws InterruptedException {
        String port = args.length > 0 ? args[0]
                : System.getProperty("stubs.server.port", System.getenv().getOrDefault("STUBS_SERVER_PORT", "8089"));
        StubServer server = start(Integer.parseInt(port));
        System.out.println("Stand-in servers at " + server.baseUrl());
        System.out.println("Proxy: -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + server.port()
                + " -Dhttps.proxyHost=127.0.0.1 -Dhttps.proxyPort=" + server.port());
        System.out.println("Trust store: -Djavax.net.ssl.trustStore=" + server.trustStorePath()
                + " -Djavax.net.ssl.trustStorePassword=" + server.trustStorePassword());
        Thread.currentThread().join();
    }
}
