// Part of the stand-in for the app's servers: checks one rule each of posting, chat, categories, autocomplete and own ads.
package stubs.server;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import javax.imageio.ImageIO;
import org.junit.Test;

public class ServicesTest extends ServerTestBase {
    private JsonObject json(String method, String url, String token, String json) throws Exception {
        return call(method, url, token, "application/json; charset=UTF-8", json);
    }

    @Test
    public void postedAdWithUploadedPhotoIsFoundBySearchAndItsPhotoIsServed() throws Exception {
        String token = login("maria@example.com", "secret2");
        String upload = json("POST", base + "api/v1/apollo/token", token, null).getAsJsonObject("data").get("token").getAsString();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", png);
        Object[] up = send("POST", base + "v1/upload", upload, "image/png", png.toByteArray());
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
        Object[] photo = send("GET", link.replace("{width}", "200").replace("{height}", "150"), null, null, null);
        assertArrayEquals(png.toByteArray(), (byte[]) photo[1]);

        // editing is for the owner only, and changes what search returns
        String other = login("ivan@example.com", "secret1");
        assertEquals(403, json("PUT", base + "api/v1/offers/" + id, other, ad).get("_status").getAsInt());
        assertEquals(200, json("PUT", base + "api/v1/offers/" + id, token, ad.replace("\"310\"", "\"290\"")).get("_status").getAsInt());
        JsonObject view = json("GET", base + "api/v1/offers/" + id + "/posting-view", token, null).getAsJsonObject("data");
        assertEquals("290", view.getAsJsonObject("parameters").getAsJsonObject("price").get("price").getAsString());
    }

    /** The next text frame of a websocket, as the server sends it (unmasked). */
    private static String frame(InputStream in) throws Exception {
        int b0 = in.read(), len = in.read() & 0x7f;
        if (len == 126) len = (in.read() << 8) | in.read();
        byte[] payload = in.readNBytes(len);
        // Opcode 1 is a text frame. The FIN bit is not checked, so a message split over
        // continuation frames (opcode 0) fails this assertion instead of being joined.
        assertEquals(1, b0 & 0x0f);
        return new String(payload, StandardCharsets.UTF_8);
    }

    @Test
    public void firstMessageOnTheChatHostReachesTheSellersSocketAndIsReadOnceOpened() throws Exception {
        String buyer = login("maria@example.com", "secret2");
        String seller = login("ivan@example.com", "secret1");
        String chat = "http://api.chat.mkt-bg.example/";
        String conversation;
        try (Socket ws = new Socket("127.0.0.1", server.port())) {
            ws.setSoTimeout(5000);
            ws.getOutputStream().write(("GET / HTTP/1.1\r\nHost: ws.chat.mkt-bg.example\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                    + "Sec-WebSocket-Key: dGhlIHNhbXBsZSBub25jZQ==\r\nSec-WebSocket-Version: 13\r\nAuthorization: Bearer " + seller + "\r\n\r\n")
                    .getBytes(StandardCharsets.ISO_8859_1));
            InputStream in = ws.getInputStream();
            String head = "";
            while (!head.endsWith("\r\n\r\n")) head += (char) in.read();
            // Only the 101 status is checked. The Sec-WebSocket-Accept header, which a WebSocket
            // client would verify against the key it sent, is not checked.
            assertTrue(head.startsWith("HTTP/1.1 101"));
            // online while the socket is open (GET users on the chat host)
            boolean online = false;
            for (int i = 0; i < 50 && !online; i++) {
                online = json("GET", chat + "users/?user_ids[]=1001", buyer, null).getAsJsonArray("data").get(0).getAsJsonObject()
                        .get("is_online").getAsBoolean();
                if (!online) Thread.sleep(20);
            }
            assertTrue(online);

            JsonObject sent = json("POST", chat + "conversations/messages/", buyer,
                    "{\"text\":\"Здравейте, наличен ли е?\",\"attach_cv\":false,\"ad_id\":5001}");
            assertEquals(201, sent.get("_status").getAsInt());
            conversation = sent.getAsJsonObject("data").get("conversation_id").getAsString();
            JsonObject event = JsonParser.parseString(frame(in)).getAsJsonObject();
            assertEquals("new_message", event.get("type").getAsString());
            JsonObject data = event.getAsJsonObject("data");
            assertEquals(1, data.get("total_count").getAsInt());
            assertEquals(conversation, data.get("conversation_id").getAsString());
            assertEquals("Здравейте, наличен ли е?", data.getAsJsonObject("message").get("text").getAsString());
        }

        JsonObject first = json("GET", base + "api/v1/users/me/conversations/?type=selling", seller, null).getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals(conversation, first.get("id").getAsString());
        assertEquals(1, first.get("unread_count").getAsInt());
        assertEquals("1002", first.getAsJsonObject("respondent").get("id").getAsString());
        assertFalse(first.getAsJsonArray("messages").get(0).getAsJsonObject().has("read_at"));
        assertEquals(1, json("GET", base + "api/v1/users/me/counters", seller, null).getAsJsonObject("data")
                .getAsJsonObject("answers").get("unread_count").getAsInt());

        JsonObject opened = json("GET", base + "api/v1/users/me/conversations/" + conversation, seller, null).getAsJsonObject("data");
        assertTrue(opened.getAsJsonArray("messages").get(0).getAsJsonObject().has("read_at"));
        assertEquals(0, json("GET", base + "api/v1/users/me/counters", seller, null).getAsJsonObject("data")
                .getAsJsonObject("answers").get("unread_count").getAsInt());
        // trash (the new chat's word for archived) moves it to the archived list
        byte[] id = ("{\"conversation_id\":\"" + conversation + "\"}").getBytes(StandardCharsets.UTF_8);
        assertEquals(204, send("POST", chat + "conversations/trash/", seller, "application/json", id)[0]);
        assertEquals(1, json("GET", base + "api/v1/users/me/conversations/?archived=1", seller, null).getAsJsonArray("data").size());
        // once blocked, the buyer can no longer write
        assertEquals(204, send("POST", chat + "respondents/blocked/", seller, "application/json",
                "{\"respondent_id\":\"1002\"}".getBytes(StandardCharsets.UTF_8))[0]);
        assertEquals(403, json("POST", chat + "conversations/" + conversation + "/messages/", buyer, "{\"text\":\"?\"}")
                .get("_status").getAsInt());
    }

    @Test
    public void categoryTreeAndAutocompleteCountTheActiveAds() throws Exception {
        JsonArray tree = json("GET", "http://categories.olxcdn.com/mktbg/bg/categories", null, null).getAsJsonArray("data");
        JsonObject electronics = tree.get(0).getAsJsonObject();
        // 5001, 5002, 5006 (phones) and 5003 (computers)
        assertEquals(4, electronics.get("count").getAsInt());
        assertEquals(2, electronics.getAsJsonArray("children").size());
        assertEquals("електроника", electronics.get("code").getAsString());
        assertTrue(electronics.get("background_color").getAsString().matches("#[0-9A-F]{6}"));
        Object[] icon = send("GET", electronics.getAsJsonObject("icon").get("url").getAsString(), null, null, null);
        assertEquals(200, icon[0]);
        assertEquals(96, ImageIO.read(new java.io.ByteArrayInputStream((byte[]) icon[1])).getWidth());
        // the most promoted category's link resolves, as a friendly link, to its search
        JsonObject promo = json("GET", "http://categories.olxcdn.com/mktbg/bg/promo-categories", null, null).getAsJsonArray("data")
                .get(0).getAsJsonObject();
        assertEquals("/електроника", promo.get("link_url").getAsString());
        assertEquals("1", json("GET", base + "api/v1/friendly-links/query-params/"
                + java.net.URLEncoder.encode(promo.get("link_url").getAsString().substring(1).replace('/', ','), "UTF-8"), null, null)
                .getAsJsonObject("params").get("category_id").getAsString());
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
        Object[] refused = send("POST", cvs, token, "multipart/form-data; boundary=" + boundary, exe.getBytes(StandardCharsets.UTF_8));
        assertEquals(400, refused[0]);
        Object[] up = send("POST", cvs, token, "multipart/form-data; boundary=" + boundary,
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
        assertEquals(server.store().config.laquesis.getAsJsonArray("flags").size(), first.getAsJsonArray("flags").size());
        // the app asks the surveys of its language; pages are ordered from 0
        JsonArray all = json("GET", "http://laquesis.stg.mkt.example/surveys?language=bg&device_id=dev-1", null, null).getAsJsonArray("surveys");
        assertEquals(0, all.get(0).getAsJsonObject().getAsJsonArray("pages").get(0).getAsJsonObject().get("order").getAsInt());
        assertEquals(0, json("GET", "http://laquesis.stg.mkt.example/surveys?language=ro&device_id=dev-1", null, null).getAsJsonArray("surveys").size());
        // a survey is offered for its trigger until the device answers it, and answered once
        String surveys = "http://laquesis.example/surveys";
        assertEquals(1, json("GET", surveys + "?trigger=posted_confirmation&device_id=dev-1", null, null).getAsJsonArray("surveys").size());
        String answer = "{\"answers\":[{\"question_id\":\"q1\",\"value\":\"5\"}]}";
        Object[] a = send("POST", surveys + "/1/answers?device_id=dev-1", null, "application/json", answer.getBytes(StandardCharsets.UTF_8));
        assertEquals(201, a[0]);
        assertEquals(0, json("GET", surveys + "?trigger=posted_confirmation&device_id=dev-1", null, null).getAsJsonArray("surveys").size());
        assertEquals(409, send("POST", surveys + "/1/answers?device_id=dev-1", null, "application/json", answer.getBytes(StandardCharsets.UTF_8))[0]);

        JsonObject baxter = json("GET", "http://baxter-cdn.production.app.example/mktbg/config.json", null, null);
        assertTrue(baxter.get("enabled").getAsBoolean());
        assertEquals("dfp", baxter.getAsJsonObject("assignment").getAsJsonObject("default").get("default").getAsString());
        assertEquals(10, baxter.getAsJsonObject("intervals").getAsJsonObject("listing").getAsJsonObject("default").get("frequency").getAsInt());
        assertEquals("production", baxter.get("environment").getAsString());
        assertEquals(404, json("GET", "http://baxter-cdn.production.app.example/nosuchsite/config.json", null, null).get("_status").getAsInt());
    }

    @Test
    public void deactivatedAdMovesFromActiveToArchiveAndLeavesSearch() throws Exception {
        String token = login("ivan@example.com", "secret1");
        String mine = base + "api/v1/users/me/offers/";
        JsonObject active = json("GET", mine + "?status=active", token, null);
        assertEquals(2, active.getAsJsonObject("metadata").get("total_elements").getAsInt());
        assertTrue(active.getAsJsonArray("data").toString().contains("\"id\":5001"));
        assertTrue(json("GET", base + "api/v1/offers/?user_id=1001", null, null).getAsJsonArray("data").toString().contains("\"5001\""));

        assertEquals(200, json("POST", mine + "5001/deactivate/", token, "{\"send_feedback\":false}").get("_status").getAsInt());
        assertEquals(1, json("GET", mine + "?status=active", token, null).getAsJsonObject("metadata").get("total_elements").getAsInt());
        JsonObject archived = json("GET", mine + "?status=waiting,archive", token, null).getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals(5001, archived.get("id").getAsInt());
        assertEquals("removed_by_user", archived.get("status").getAsString());
        assertFalse(json("GET", base + "api/v1/offers/?user_id=1001", null, null).getAsJsonArray("data").toString().contains("\"5001\""));
        assertEquals(1, json("GET", base + "api/v1/users/me/counters", token, null).getAsJsonObject("data").getAsJsonObject("ads").get("inactive").getAsInt());
        // an archived ad cannot be refreshed; it can be removed for good
        JsonObject refused = json("POST", mine + "5001/refresh/", token, null);
        assertEquals(400, refused.get("_status").getAsInt());
        assertEquals("action_not_allowed", refused.getAsJsonArray("errors").get(0).getAsJsonObject().get("code").getAsString());
        assertEquals(200, json("DELETE", mine + "5001/", token, null).get("_status").getAsInt());
        assertEquals(404, json("GET", mine + "5001/", token, null).get("_status").getAsInt());
    }

    @Test
    public void abuseReasonsComeFromTheSeedAndAReportIsKeptAgainstTheAd() throws Exception {
        String token = login("maria@example.com", "secret2");
        JsonObject reasons = json("GET", base + "api/v1/abuse/reasons/", token, null).getAsJsonObject("data");
        assertEquals(10, reasons.get("mintext").getAsInt());
        JsonObject fraud = reasons.getAsJsonArray("reasons").get(1).getAsJsonObject();
        assertEquals("fraud", fraud.get("key").getAsString());
        assertTrue(fraud.get("description_required").getAsBoolean());

        String url = base + "api/v1/offers/5001/abuse/";
        String type = "application/x-www-form-urlencoded";
        Object[] tooShort = send("POST", url, token, type, "reason=fraud&text=short".getBytes(StandardCharsets.UTF_8));
        assertEquals(400, tooShort[0]);
        assertEquals("text", JsonParser.parseString(new String((byte[]) tooShort[1], StandardCharsets.UTF_8)).getAsJsonObject()
                .getAsJsonObject("error").getAsJsonArray("validation").get(0).getAsJsonObject().get("field").getAsString());
        assertTrue(server.store().abuseReports(5001).isEmpty());

        Object[] ok = send("POST", url, token, type, "reason=fraud&text=asks+for+payment+first".getBytes(StandardCharsets.UTF_8));
        assertEquals(200, ok[0]);
        assertEquals("ok", JsonParser.parseString(new String((byte[]) ok[1], StandardCharsets.UTF_8)).getAsJsonObject()
                .getAsJsonObject("data").get("status").getAsString());
        assertEquals(1, server.store().abuseReports(5001).size());
        assertEquals("1002", server.store().abuseReports(5001).get(0).userId);
        assertEquals("asks for payment first", server.store().abuseReports(5001).get(0).text);
    }
}
