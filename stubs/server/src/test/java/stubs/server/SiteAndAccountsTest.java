// Part of the stand-in for the app's servers: checks registration, feed-the-dog votes, deep links, the safedeal buyer and map previews.
package stubs.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import java.awt.image.BufferedImage;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import javax.imageio.ImageIO;
import org.junit.Test;

public class SiteAndAccountsTest extends ServerTestBase {
    private static final String FORM = "application/x-www-form-urlencoded";
    @Test
    public void registeredAccountLogsInAndATakenLoginIsRefused() throws Exception {
        String form = "username=nova%40example.com&password=secret9&terms_accepted=true&newsletter_accepted=false";
        JsonObject made = call("POST", base + "api/v1/account/register/", null, FORM, form);
        assertEquals("EMAIL", made.getAsJsonObject("data").get("notification_channel").getAsString());
        assertTrue(login("nova@example.com", "secret9") != null);
        JsonObject again = call("POST", base + "api/v1/account/register/", null, FORM, form);
        assertEquals(400, again.get("_status").getAsInt());
        assertEquals("login", again.getAsJsonObject("error").getAsJsonArray("validation").get(0).getAsJsonObject().get("field").getAsString());
    }

    @Test
    public void dogVotesNeedTheRulesOnceAndCountOncePerUser() throws Exception {
        String ivan = login("ivan@example.com", "secret1");
        String vote = base + "api/v1/feed-the-dog/vote/?ad_id=5101";
        assertEquals(403, call("POST", vote, ivan, FORM, "").get("_status").getAsInt());
        call("POST", base + "api/v1/feed-the-dog/rules/", ivan, FORM, "");
        JsonObject fed = call("POST", vote, ivan, FORM, "");
        assertEquals(1, fed.get("vote_count").getAsInt());
        assertEquals(2, fed.get("progress").getAsInt());
        assertEquals(409, call("POST", vote, ivan, FORM, "").get("_status").getAsInt());
        JsonObject seen = call("GET", base + "api/v1/feed-the-dog/?ad_id=5101", login("maria@example.com", "secret2"), null, null);
        assertEquals(1, seen.get("vote_count").getAsInt());
        assertFalse(seen.get("voted").getAsBoolean());
        assertEquals(404, call("GET", base + "api/v1/feed-the-dog/?ad_id=5001", ivan, null, null).get("_status").getAsInt());
    }

    @Test
    public void friendlyLinkDeepLinkGivesTheListingsSearchInNativeModeOnly() throws Exception {
        String page = base + URLEncoder.encode("Електроника", StandardCharsets.UTF_8) + "/" + URLEncoder.encode("София", StandardCharsets.UTF_8);
        JsonObject link = call("GET", page + "?version=1&nativeMode=1", null, null, null);
        assertEquals("ads:index", link.get("type").getAsString());
        JsonObject search = link.getAsJsonObject("data").getAsJsonObject("params");
        assertEquals("1", search.get("category").getAsString());
        assertEquals("101", search.get("city").getAsString());
        assertEquals("София", link.getAsJsonObject("data").get("location_label").getAsString());
        assertEquals(404, call("GET", page, null, null, null).get("_status").getAsInt());
    }

    @Test
    public void safedealBuyerDetailsComeFromTheLastOrderAndMonetizationAnswersOnTheDeliveryApiHost() throws Exception {
        String seller = login("ivan@example.com", "secret1");
        String buyer = login("maria@example.com", "secret2");
        String parcels = "http://production.parcels.example/payment/";
        call("PUT", parcels + "ad/5001", seller, "application/json", "{\"enabled\":true,\"weight\":1}");
        call("POST", parcels + "ad/5001/transaction", buyer, "application/json",
                "{\"recipient\":{\"firstName\":\"Мария\",\"lastName\":\"Петрова\",\"cityId\":\"201\",\"officeId\":\"201-1\",\"shippingMethod\":\"NOVAPOSHTA\"}}");
        JsonObject user = call("POST", base + "api/v1/safedeal/users/show/", buyer, FORM, "").getAsJsonObject("data");
        assertEquals("Петрова", user.get("lastName").getAsString());
        assertEquals("201", user.getAsJsonObject("city").get("id").getAsString());
        assertEquals("201-1", user.getAsJsonObject("postoffice").get("id").getAsString());
        JsonObject office = call("GET", parcels + "config/ad/buyer?shipping_method=NOVAPOSHTA", buyer, null, null)
                .getAsJsonArray("cities").get(0).getAsJsonObject().getAsJsonArray("offices").get(0).getAsJsonObject();
        assertEquals(30000, office.getAsJsonObject("weightRange").get("max").getAsInt());
        assertEquals(200, call("GET", "http://delivery-api.prd.acme.example/paid-categories/", seller, null, null).get("_status").getAsInt());
    }

    @Test
    public void staticMapIsOfTheAskedSizeWithTheMarkerWhereItFalls() throws Exception {
        // The stub serves this map without any key parameter, unlike the public Google Static Maps
        // API, which requires an API key and answers a keyless request with an error, so this
        // request succeeds only against the stub reached through the local proxy.
        HttpURLConnection c = (HttpURLConnection) new URL("http://maps.googleapis.com/maps/api/staticmap?center=42.69,23.32&zoom=14"
                + "&size=300x200&markers=42.69,23.32").openConnection(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", server.port())));
        BufferedImage map = ImageIO.read(c.getInputStream());
        assertEquals(300, map.getWidth());
        assertTrue(map.getRGB(150, 100) != map.getRGB(10, 10));
        assertEquals(400, call("GET", "http://maps.googleapis.com/maps/api/staticmap?size=300x200", null, null, null).get("_status").getAsInt());
    }
}
