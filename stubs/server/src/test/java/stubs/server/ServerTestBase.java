// Part of the stand-in for the app's servers: the start, stop and request helpers its route tests share.
package stubs.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import org.junit.After;
import org.junit.Before;

public abstract class ServerTestBase {
    protected StubServer server;
    protected String base;

    @Before
    public void start() {
        server = StubServer.start(0);
        base = server.baseUrl();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Status, body and Location header of one request; absolute URLs of other hosts go through the server as proxy. */
    protected Object[] send(String method, String url, String token, String type, byte[] body) throws Exception {
        URL u = new URL(url);
        HttpURLConnection c = (HttpURLConnection) (url.startsWith(base) ? u.openConnection()
                : u.openConnection(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", server.port()))));
        c.setRequestMethod(method);
        if (token != null) c.setRequestProperty("Authorization", "Bearer " + token);
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", type);
            c.getOutputStream().write(body);
        }
        int status = c.getResponseCode();
        try (InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream()) {
            return new Object[] {status, in == null ? new byte[0] : in.readAllBytes(), c.getHeaderField("Location")};
        }
    }

    /** Status (as _status), Location header (as _location) and JSON body (empty object for none) of one request. */
    protected JsonObject call(String method, String url, String token, String type, String body) throws Exception {
        Object[] a = send(method, url, token, type, body == null ? null : body.getBytes(StandardCharsets.UTF_8));
        String text = new String((byte[]) a[1], StandardCharsets.UTF_8);
        JsonObject o = text.isBlank() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
        o.addProperty("_status", (int) a[0]);
        if (a[2] != null) o.addProperty("_location", (String) a[2]);
        return o;
    }

    /** Access token of a seed user, or null when the login is refused. */
    protected String login(String email, String password) throws Exception {
        JsonObject o = call("POST", base + "api/open/oauth/token", null, "application/x-www-form-urlencoded",
                "grant_type=password&username=" + email + "&password=" + password);
        return o.has("access_token") ? o.get("access_token").getAsString() : null;
    }
}
