// Part of the stand-in for the app's servers: checks one rule each of posting, chat, categories and autocomplete.
package stubs.server;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import javax.imageio.ImageIO;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class ServicesTest {
    private StubServer server;
    private String base;

    @Before
    public void start() {
        server = StubServer.start(0);
        base = server.baseUrl();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** status and body of one request; absolute http:// URLs of other hosts go through the server as proxy. */
    private Object[] call(String method, String url, String token, String type, byte[] body) throws Exception {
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
            return new Object[] {status, in == null ? new byte[0] : in.readAllBytes()};
        }
    }

    private JsonObject json(String method, String url, String token, String json) throws Exception {
        Object[] a = call(method, url, token, "application/json; charset=UTF-8", json == null ? null : json.getBytes(StandardCharsets.UTF_8));
        JsonObject o = JsonParser.parseString(new String((byte[]) a[1], StandardCharsets.UTF_8)).getAsJsonObject();
        o.addProperty("_status", (int) a[0]);
        return o;
    }

    private String login(String email, String password) throws Exception {
        byte[] form = ("grant_type=password&username=" + email + "&password=" + password).getBytes(StandardCharsets.UTF_8);
        Object[] a = call("POST", base + "api/open/oauth/token", null, "application/x-www-form-urlencoded", form);
        return JsonParser.parseString(new String((byte[]) a[1], StandardCharsets.UTF_8)).getAsJsonObject().get("access_token").getAsString();
    }

    @Test
    public void postedAdWithUploadedPhotoIsFoundBySearchAndItsPhotoIsServed() throws Exception {
        String token = login("maria@example.com", "secret2");
        String upload = json("POST", base + "api/v1/apollo/token", token, null).getAsJsonObject("data").get("token").getAsString();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", png);
        Object[] up = call("POST", base + "v1/upload", upload, "image/png", png.toByteArray());
        assertEquals(201, up[0]);
        JsonObject attributes = JsonParser.parseString(new String((byte[]) up[1], StandardCharsets.UTF_8)).getAsJsonObject()
                .getAsJsonObject("data").getAsJsonObject("attributes");
        assertEquals(64, attributes.get("width").getAsInt());
        String fileId = attributes.get("id").getAsString();

        String ad = "{\"title\":\"Колело Drag\",\"description\":\"Планинско колело\",\"category_id\":\"2\",\"city_id\":\"301\","
                + "\"parameters\":{\"price\":{\"price\":\"310\",\"currency\":\"BGN\"},\"state\":\"used\"},"
                + "\"images\":[{\"id\":\"" + fileId + "\",\"filename\":\"" + fileId + "\",\"rotation\":\"0\",\"width\":\"64\",\"height\":\"48\"}]}";
        JsonObject missingTitle = json("PUT", base + "api/v1/offers", token, ad.replace("Колело Drag", ""));
        assertEquals(400, missingTitle.get("_status").getAsInt());
        assertEquals("title", missingTitle.getAsJsonObject("error").getAsJsonArray("validation").get(0).getAsJsonObject().get("field").getAsString());

        JsonObject posted = json("PUT", base + "api/v1/offers", token, ad);
        assertEquals(201, posted.get("_status").getAsInt());
        String id = posted.getAsJsonObject("data").get("id").getAsString();
        JsonArray found = json("GET", base + "api/v1/offers/?query=" + java.net.URLEncoder.encode("колело", "UTF-8") + "&category_id=2", null, null).getAsJsonArray("data");
        assertEquals(1, found.size());
        assertEquals(id, found.get(0).getAsJsonObject().get("id").getAsString());
        String link = found.get(0).getAsJsonObject().getAsJsonArray("photos").get(0).getAsJsonObject().get("link").getAsString();
        Object[] photo = call("GET", link.replace("{width}", "200").replace("{height}", "150"), null, null, null);
        assertArrayEquals(png.toByteArray(), (byte[]) photo[1]);

        // editing is for the owner only, and changes what search returns
        String other = login("ivan@example.com", "secret1");
        assertEquals(403, json("PUT", base + "api/v1/offers/" + id, other, ad).get("_status").getAsInt());
        assertEquals(200, json("PUT", base + "api/v1/offers/" + id, token, ad.replace("\"310\"", "\"290\"")).get("_status").getAsInt());
        JsonObject view = json("GET", base + "api/v1/offers/" + id + "/posting-view", token, null).getAsJsonObject("data");
        assertEquals("290", view.getAsJsonObject("parameters").getAsJsonObject("price").get("price").getAsString());
    }

    @Test
    public void messageShowsInTheSellersListAsUnreadUntilTheConversationIsOpened() throws Exception {
        String buyer = login("maria@example.com", "secret2");
        String seller = login("ivan@example.com", "secret1");
        JsonObject sent = json("POST", base + "api/v1/users/me/conversations/", buyer, "{\"ad_id\":\"5001\",\"text\":\"Здравейте, наличен ли е?\"}");
        assertEquals(201, sent.get("_status").getAsInt());
        String conversation = sent.getAsJsonObject("data").get("conversation_id").getAsString();

        // the chat host answers the same conversations
        JsonObject list = json("GET", "http://api.chat.mkt-bg.example/users/me/conversations/?type=selling", seller, null);
        JsonObject first = list.getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals(conversation, first.get("id").getAsString());
        assertEquals(1, first.get("unread_count").getAsInt());
        assertEquals("1002", first.getAsJsonObject("respondent").get("id").getAsString());
        assertEquals(1, json("GET", base + "api/v1/users/me/counters", seller, null).getAsJsonObject("data")
                .getAsJsonObject("answers").get("unread_count").getAsInt());

        JsonObject opened = json("GET", base + "api/v1/users/me/conversations/" + conversation, seller, null).getAsJsonObject("data");
        assertEquals("Здравейте, наличен ли е?", opened.getAsJsonArray("messages").get(0).getAsJsonObject().get("text").getAsString());
        assertEquals(0, json("GET", base + "api/v1/users/me/counters", seller, null).getAsJsonObject("data")
                .getAsJsonObject("answers").get("unread_count").getAsInt());
        // once blocked, the buyer can no longer write
        assertEquals(204, call("POST", base + "api/v1/users/me/respondents/blocked/", seller, "application/x-www-form-urlencoded",
                "respondent_id=1002".getBytes(StandardCharsets.UTF_8))[0]);
        assertEquals(403, json("POST", base + "api/v1/users/me/conversations/" + conversation + "/messages/", buyer, "{\"text\":\"?\"}")
                .get("_status").getAsInt());
    }

    @Test
    public void categoryTreeAndAutocompleteCountTheActiveAds() throws Exception {
        JsonArray tree = json("GET", "http://categories.olxcdn.com/mktbg/bg/categories", null, null).getAsJsonArray("data");
        JsonObject electronics = tree.get(0).getAsJsonObject();
        // 5001, 5002, 5006 (phones) and 5003 (computers)
        assertEquals(4, electronics.get("count").getAsInt());
        assertEquals(2, electronics.getAsJsonArray("children").size());
        JsonArray suggestions = json("GET", "http://autocomplete.example/api/v1/search/autocomplete/?site=mktbg&query=samsung"
                + "&types=popular_category,popular_query", null, null).getAsJsonArray("data");
        JsonObject category = suggestions.get(0).getAsJsonObject();
        assertEquals("11", category.getAsJsonObject("category").get("id").getAsString());
        assertTrue(suggestions.toString().contains("samsung galaxy a52"));
    }

    @Test
    public void cvUploadKeepsOneAcceptedFileAndRegionsListTheirCitiesAndDistricts() throws Exception {
        String token = login("ivan@example.com", "secret1");
        String cvs = base + "api/v1/users/me/cvs/";
        assertEquals(404, json("GET", cvs + "active/info/", token, null).get("_status").getAsInt());
        String boundary = "b0undary";
        String exe = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"cv.exe\"\r\n\r\nMZ\r\n--" + boundary + "--\r\n";
        Object[] refused = call("POST", cvs, token, "multipart/form-data; boundary=" + boundary, exe.getBytes(StandardCharsets.UTF_8));
        assertEquals(400, refused[0]);
        Object[] up = call("POST", cvs, token, "multipart/form-data; boundary=" + boundary,
                exe.replace("cv.exe", "Ivan CV.pdf").getBytes(StandardCharsets.UTF_8));
        assertEquals(200, up[0]);
        assertEquals("Ivan CV.pdf", json("GET", cvs + "active/info/", token, null).getAsJsonObject("data").get("name").getAsString());
        assertEquals(200, json("DELETE", cvs + "active/", token, null).get("_status").getAsInt());
        assertEquals(404, json("GET", cvs + "active/info/", token, null).get("_status").getAsInt());

        String geo = base + "api/v1/geo-encoder/";
        JsonArray cities = json("GET", geo + "regions/1/cities/", token, null).getAsJsonArray("data");
        assertEquals(1, cities.size());
        JsonObject sofia = cities.get(0).getAsJsonObject();
        assertTrue(sofia.get("has_districts").getAsBoolean());
        JsonArray districts = json("GET", geo + "cities/" + sofia.get("id").getAsString() + "/districts", token, null).getAsJsonArray("data");
        assertEquals(2, districts.size());
        assertEquals(404, json("GET", geo + "regions/99/", token, null).get("_status").getAsInt());
    }

    @Test
    public void flagsAndVariationsStayPerDeviceAndAdConfigIsServedPerSite() throws Exception {
        JsonObject first = json("GET", "http://laquesis.example/definitions?device_id=dev-1&channel=android", null, null);
        JsonObject again = json("GET", "http://laquesis.example/definitions?device_id=dev-1&channel=android", null, null);
        assertEquals(first.getAsJsonArray("tests"), again.getAsJsonArray("tests"));
        assertEquals(2, first.getAsJsonArray("flags").size());
        // a survey is offered for its trigger until the device answers it, and answered once
        String surveys = "http://laquesis.example/surveys";
        assertEquals(1, json("GET", surveys + "?trigger=posting_success&device_id=dev-1", null, null).getAsJsonArray("surveys").size());
        String answer = "{\"answers\":[{\"question_id\":\"q1\",\"value\":\"5\"}]}";
        Object[] a = call("POST", surveys + "/1/answers?device_id=dev-1", null, "application/json", answer.getBytes(StandardCharsets.UTF_8));
        assertEquals(201, a[0]);
        assertEquals(0, json("GET", surveys + "?trigger=posting_success&device_id=dev-1", null, null).getAsJsonArray("surveys").size());
        assertEquals(409, call("POST", surveys + "/1/answers?device_id=dev-1", null, "application/json", answer.getBytes(StandardCharsets.UTF_8))[0]);

        JsonObject baxter = json("GET", "http://baxter-cdn.production.app.example/olx/olxbg.json", null, null);
        assertEquals("dfp", baxter.getAsJsonObject("assignment").getAsJsonObject("default").get("default").getAsString());
        assertEquals("production", baxter.get("environment").getAsString());
        assertEquals(404, json("GET", "http://baxter-cdn.production.app.example/olx/nosuchsite.json", null, null).get("_status").getAsInt());
    }
}
