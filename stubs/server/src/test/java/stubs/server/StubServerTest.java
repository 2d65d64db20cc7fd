// Part of the stand-in for the app's servers: checks its proxy/TLS path, its tokens and one search rule.
package stubs.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Base64;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class StubServerTest {
    private StubServer server;
    private Proxy proxy;
    private SSLContext trusting;

    @Before
    public void start() throws Exception {
        server = StubServer.start(0);
        proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", server.port()));
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(server.trustStorePath())) {
            ks.load(in, server.trustStorePassword().toCharArray());
        }
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(ks);
        trusting = SSLContext.getInstance("TLS");
        trusting.init(null, tmf.getTrustManagers(), null);
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Sends a request (through the proxy when asked) and returns status and parsed body. */
    private Object[] call(String method, String url, String token, String form, boolean viaProxy) throws Exception {
        HttpURLConnection c = (HttpURLConnection) (viaProxy ? new URL(url).openConnection(proxy) : new URL(url).openConnection());
        if (c instanceof HttpsURLConnection) ((HttpsURLConnection) c).setSSLSocketFactory(trusting.getSocketFactory());
        c.setRequestMethod(method);
        if (token != null) c.setRequestProperty("Authorization", "Bearer " + token);
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        }
        int status = c.getResponseCode();
        try (InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream()) {
            return new Object[] {status, JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8))};
        }
    }

    private static JsonObject body(Object[] answer) {
        return ((JsonElement) answer[1]).getAsJsonObject();
    }

    @Test
    public void answersHttpsThroughProxyWithItsOwnCertificateAndChecksTokens() throws Exception {
        String host = "https://www.prodavalnik.example/";
        Object[] token = call("POST", host + "api/open/oauth/token/", null,
                "grant_type=password&username=ivan%40example.com&password=secret1&scope=i2+read+write", true);
        assertEquals(200, token[0]);
        String access = body(token).get("access_token").getAsString();

        Object[] me = call("GET", host + "api/v1/users/me/", access, null, true);
        assertEquals(200, me[0]);
        assertEquals("Иван", body(me).getAsJsonObject("data").get("name").getAsString());
        assertEquals(401, call("GET", host + "api/v1/users/me/", "not-a-token", null, true)[0]);

        // a plain http:// URL goes through the proxy as an absolute-form request
        Object[] cats = call("GET", "http://categories.example/api/v1/categories/", null, null, true);
        assertEquals(200, cats[0]);

        // expired token: refused until the refresh grant gives a new one
        server.store().expireToken(access);
        assertEquals(401, call("GET", host + "api/v1/users/me/observed-offers/ids/", access, null, true)[0]);
        Object[] refreshed = call("POST", host + "api/open/oauth/token/", null,
                "grant_type=refresh_token&refresh_token=" + body(token).get("refresh_token").getAsString(), true);
        String fresh = body(refreshed).get("access_token").getAsString();
        assertEquals(200, call("POST", host + "api/v1/users/me/observed-ads/", fresh, "ad_id=5002", true)[0]);
        JsonArray ids = body(call("GET", host + "api/v1/users/me/observed-offers/ids/", fresh, null, true)).getAsJsonArray("data");
        assertEquals(5002, ids.get(0).getAsJsonPrimitive().getAsNumber().intValue());
        assertTrue(ids.get(0).getAsJsonPrimitive().isNumber());
    }

    @Test
    public void deviceGrantAcceptsOnlyTheAppsSignedDeviceToken() throws Exception {
        String json = Base64.getUrlEncoder().encodeToString("{\"id\":\"dev-1\"}".getBytes(StandardCharsets.UTF_8)) + "\n";
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec("device".getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        StringBuilder hex = new StringBuilder();
        for (byte b : mac.doFinal(json.getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02x", b));
        String form = "grant_type=device&device_id=dev-1&scope=i2&device_token=" + java.net.URLEncoder.encode(json + "." + hex, "UTF-8");
        Object[] ok = call("POST", server.baseUrl() + "api/open/oauth/token", null, form, false);
        assertEquals(200, ok[0]);
        Object[] bad = call("POST", server.baseUrl() + "api/open/oauth/token", null, form.replace("dev-1", "dev-2"), false);
        assertEquals(400, bad[0]);
        assertEquals("invalid_grant", body(bad).get("error").getAsString());
        // an anonymous device account may keep favourites but has no profile
        String access = body(ok).get("access_token").getAsString();
        assertEquals(403, call("GET", server.baseUrl() + "api/v1/users/me/", access, null, false)[0]);
    }

    @Test
    public void searchFiltersByCategoryTreeAndPriceAndSortsAndPages() throws Exception {
        for (double price : new double[] {90, 1500, 400}) {
            Store.Ad ad = new Store.Ad();
            ad.userId = "1002";
            ad.categoryId = 12;
            ad.cityId = 301;
            ad.title = "Монитор " + price;
            ad.description = "";
            ad.price = price;
            server.store().addAd(ad);
        }
        String url = server.baseUrl() + "api/v1/offers/?category_id=1&filter_float_price:from=300&filter_float_price:to=1000"
                + "&sort_by=filter_float_price:desc&limit=2";
        JsonObject page = body(call("GET", url, null, null, false));
        // category 1 holds 11 and 12: 350 (5001), 780 (5003) and the new 400 are in range; 120, 260, 90 and 1500 are not
        assertEquals(3, page.getAsJsonObject("metadata").get("total_elements").getAsInt());
        JsonArray data = page.getAsJsonArray("data");
        assertEquals(2, data.size());
        assertEquals("5003", data.get(0).getAsJsonObject().get("id").getAsString());
        assertEquals("Монитор 400.0", data.get(1).getAsJsonObject().get("title").getAsString());
        String next = page.getAsJsonObject("links").getAsJsonObject("next").get("href").getAsString();
        // the search filters the app builds: parameters by filter key, for the categories whose ads carry them
        JsonObject definitions = body(call("GET", server.baseUrl() + "api/v1/offers/metadata/search-parameters-definitions", null, null, false));
        JsonObject brand = definitions.getAsJsonObject("data").getAsJsonArray("filter_enum_brand").get(0).getAsJsonObject();
        assertEquals("select", brand.get("type").getAsString());
        assertTrue(brand.getAsJsonArray("options").get(0).getAsJsonObject().getAsJsonArray("categories").toString().contains("\"11\""));
        JsonArray rest = body(call("GET", next, null, null, false)).getAsJsonArray("data");
        assertEquals(1, rest.size());
        assertEquals("5001", rest.get(0).getAsJsonObject().get("id").getAsString());
    }

    @Test
    public void countAgreesWithOffersAndFriendlyLinksResolveToTheSameSearch() throws Exception {
        String v1 = server.baseUrl() + "api/v1/";
        String filters = "category_id=1&city_id=201&filter_float_price:to=1000";
        int total = body(call("GET", v1 + "offers/?" + filters + "&limit=1", null, null, false)).getAsJsonObject("metadata")
                .get("total_elements").getAsInt();
        JsonObject count = body(call("GET", v1 + "offers/count/?" + filters, null, null, false)).getAsJsonObject("data");
        assertEquals(2, total);
        assertEquals(total, count.get("count").getAsInt());
        // nothing found: the categories that have ads under the other filters are suggested
        JsonObject none = body(call("GET", v1 + "offers/count/?category_id=3&city_id=201", null, null, false)).getAsJsonObject("data");
        assertEquals(0, none.get("count").getAsInt());
        JsonArray suggestions = none.getAsJsonObject("no_result").getAsJsonArray("suggestions");
        assertEquals("11", suggestions.get(0).getAsJsonObject().get("category_id").getAsString());

        String path = java.net.URLEncoder.encode("телефони,пловдив", "UTF-8");
        JsonObject link = body(call("GET", v1 + "friendly-links/query-params/" + path, null, null, false));
        assertEquals("11", link.getAsJsonObject("params").get("category_id").getAsString());
        assertEquals("Пловдив", link.getAsJsonObject("location").getAsJsonObject("city").get("name").getAsString());
        JsonObject viaLink = body(call("GET", v1 + "offers/count/?category_id=11&city_id=201", null, null, false)).getAsJsonObject("data");
        assertEquals(1, viaLink.get("count").getAsInt());
        assertEquals(404, call("GET", v1 + "friendly-links/query-params/nowhere", null, null, false)[0]);
    }

    @Test
    public void smsCodeSentForADeviceLogsInThePhonesAccountOnlyFromThatDevice() throws Exception {
        String json = Base64.getUrlEncoder().encodeToString("{\"id\":\"dev-7\"}".getBytes(StandardCharsets.UTF_8));
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec("device".getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        StringBuilder hex = new StringBuilder();
        for (byte b : mac.doFinal(json.getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02x", b));
        String token = server.baseUrl() + "api/open/oauth/token";
        String device = body(call("POST", token, null, "grant_type=device&device_id=dev-7&device_token=" + json + "." + hex, false))
                .get("access_token").getAsString();
        assertEquals(200, call("POST", server.baseUrl() + "api/v1/user/smsverification/request", device,
                "phone=0888000002&countryCode=359", false)[0]);
        String code = server.store().pendingSmsCode("+359888000002");
        Object[] other = call("POST", token, null, "grant_type=i2token&device_id=dev-8&token=" + code + "&scope=i2", false);
        assertEquals(400, other[0]);
        Object[] ok = call("POST", token, null, "grant_type=i2token&device_id=dev-7&token=" + code + "&scope=i2", false);
        String access = body(ok).get("access_token").getAsString();
        assertEquals("Мария", body(call("GET", server.baseUrl() + "api/v1/users/me/", access, null, false)).getAsJsonObject("data").get("name").getAsString());
        // the code is used up
        assertEquals(400, call("POST", token, null, "grant_type=i2token&device_id=dev-7&token=" + code, false)[0]);
    }
}
