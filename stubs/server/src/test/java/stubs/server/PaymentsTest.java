// Part of the stand-in for the app's servers: checks one rule each of delivery payments, promotions and seller reputation.
package stubs.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import org.junit.Test;

public class PaymentsTest extends ServerTestBase {
    private static final String PARCELS = "http://production.parcels.example/payment/";
    private JsonObject json(String method, String url, String token, String body) throws Exception {
        return call(method, url, token, "application/json", body);
    }

    @Test
    public void deliveryOrderStaysUnpaidUntilMarkedPaidAndOnlyThenTheSellerCanAccept() throws Exception {
        String seller = login("ivan@example.com", "secret1");
        String buyer = login("maria@example.com", "secret2");
        assertEquals(409, json("POST", PARCELS + "ad/5001/transaction", buyer, "{\"recipient\":{}}").get("_status").getAsInt());
        assertEquals(200, json("PUT", PARCELS + "ad/5001", seller, "{\"enabled\":true,\"weight\":1}").get("_status").getAsInt());
        JsonObject order = json("POST", PARCELS + "ad/5001/transaction", buyer,
                "{\"recipient\":{\"firstName\":\"Мария\",\"cityId\":\"101\",\"officeId\":\"101-1\",\"shippingMethod\":\"NOVAPOSHTA\"}}");
        assertEquals(201, order.get("_status").getAsInt());
        String location = order.get("_location").getAsString();
        String id = location.substring(location.lastIndexOf('/') + 1);

        // the card payment is asked for, but the stand-in takes no money
        String session = json("POST", "http://api.uapay.ua/api/sessions/create", null, "{\"params\":{\"clientId\":\"7\"}}")
                .getAsJsonObject("data").get("id").getAsString();
        String params = "{\"params\":{\"id\":" + id + ",\"sessionId\":\"" + session + "\"";
        json("POST", "http://api.uapay.ua/api/olxdelivery/purchases/pay", null, params + ",\"externalId\":\"x\",\"clientId\":\"7\"},\"data\":{}}");
        assertEquals("PENDING", json("POST", "http://api.uapay.ua/api/payments/p2p/show/", null, params + "}}").getAsJsonObject("data").get("status").getAsString());
        assertEquals(409, json("POST", PARCELS + "ad/5001/transaction/" + id + "/confirm", seller,
                "{\"cardId\":\"\",\"sender\":{\"firstName\":\"Иван\",\"lastName\":\"П\",\"patronymic\":\"\"}}").get("_status").getAsInt());
        assertEquals("waiting", json("GET", PARCELS + "ad/5001/transaction/" + id, seller, null).get("statusShort").getAsString());

        server.store().markPaid(id);
        assertEquals("MONEY_BLOCKED", json("GET", PARCELS + "ad/5001/transaction/" + id, buyer, null).get("statusDetails").getAsString());
        JsonObject accepted = json("POST", PARCELS + "ad/5001/transaction/" + id + "/confirm", seller,
                "{\"cardId\":\"\",\"sender\":{\"firstName\":\"Иван\",\"lastName\":\"П\",\"patronymic\":\"\"}}");
        assertEquals("accepted", accepted.get("statusShort").getAsString());
        assertEquals(1, json("GET", PARCELS + "user/1002/transaction?statusShort=accepted&context=buyer&page=1&pageSize=10", buyer, null)
                .get("total").getAsInt());
    }

    @Test
    public void promotionPurchaseStaysOfflineUntilPaidAndARatingMovesTheSellersScore() throws Exception {
        String ivan = login("ivan@example.com", "secret1");
        JsonObject bought = json("POST", base + "api/v1/transaction/", ivan,
                "{\"products\":[{\"code\":\"topads-7\",\"ad_id\":\"5001\"}],\"provider\":\"card\",\"return\":{\"url_template\":\"x\"}}");
        assertEquals("offline", bought.get("action").getAsString());
        String tx = bought.get("transaction_id").getAsString();
        assertEquals("offline", json("GET", base + "api/v1/transaction/" + tx + "/user-status/", ivan, null).get("status").getAsString());
        // As with the delivery order, no card payment happens for the promotion. Its user-status
        // stays offline until the test marks the transaction paid.
        server.store().markPaid(tx);
        assertEquals("success", json("GET", base + "api/v1/transaction/" + tx + "/user-status/", ivan, null).get("status").getAsString());

        String rating = base + "sellerreputation/olx/bg/users/1002/rating?section=adPage";
        assertEquals("none", json("GET", rating, null, null).getAsJsonArray("body").get(0).getAsJsonObject()
                .getAsJsonObject("data").get("label").getAsString());
        String feedback = "{\"body\":{\"seller\":1002,\"userRating\":1,\"advert\":5004,\"source\":\"ad\",\"platform\":\"android\"}}";
        assertEquals(201, json("POST", base + "sellerreputation/olx/bg/buyers/1001/feedback", ivan, feedback).get("_status").getAsInt());
        assertEquals(409, json("POST", base + "sellerreputation/olx/bg/buyers/1001/feedback", ivan, feedback).get("_status").getAsInt());
        JsonObject data = json("GET", rating, null, null).getAsJsonArray("body").get(0).getAsJsonObject().getAsJsonObject("data");
        assertEquals(1.0, data.get("score").getAsDouble(), 0.001);
        assertEquals("poor", data.get("label").getAsString());
        // the seller's counters and reviews show the new rating as unread until the seller reads the reviews
        String maria = login("maria@example.com", "secret2");
        assertEquals(1, json("GET", base + "api/v1/users/me/counters", maria, null).getAsJsonObject("data").getAsJsonObject("reviews")
                .get("unread_count").getAsInt());
        String reviews = base + "sellerreputation/olx/bg/users/1002/reviews?offset=0&limit=10&filter=all";
        assertFalse(json("GET", reviews, maria, null).getAsJsonArray("body").get(0).getAsJsonObject().get("read").getAsBoolean());
        assertTrue(json("GET", reviews, maria, null).getAsJsonArray("body").get(0).getAsJsonObject().get("read").getAsBoolean());
    }

    @Test
    public void basketPriceFollowsTheZoneAndTheWalletPaysOnlyWhatItCovers() throws Exception {
        String ivan = login("ivan@example.com", "secret1");
        String v1 = base + "api/v1/";
        // Ivan holds 12.5 + 5 bonus: enough for a promotion of 6, not for the 30 packet
        JsonArray cheap = call("GET", v1 + "pricing/?product_ids[]=topads-7&ad_id=5001", ivan, null, null)
                .getAsJsonObject("data").getAsJsonObject("providers").getAsJsonArray("regular");
        assertTrue(cheap.get(0).getAsJsonObject().get("enabled").getAsBoolean());
        JsonObject dear = call("GET", v1 + "pricing/?product_ids[]=p-20&ad_id=5001", ivan, null, null).getAsJsonObject("data");
        assertFalse(dear.getAsJsonObject("providers").getAsJsonArray("regular").get(0).getAsJsonObject().get("enabled").getAsBoolean());
        assertEquals(3000, dear.getAsJsonObject("providers").getAsJsonArray("regular").get(1).getAsJsonObject()
                .getAsJsonObject("total_price").getAsJsonObject("regular").get("raw").getAsInt());
        // one region costs the seed's share of the whole country
        JsonObject region = call("GET", v1 + "pricing/?product_ids[]=p-20&ad_id=5001&zone_id=region-1", ivan, null, null).getAsJsonObject("data");
        assertEquals(1800, region.getAsJsonObject("providers").getAsJsonArray("regular").get(1).getAsJsonObject()
                .getAsJsonObject("total_price").getAsJsonObject("regular").get("raw").getAsInt());
        JsonObject zones = call("GET", v1 + "nnlpacket/zones/?packet_id=p-5&ad_id=5001", ivan, null, null).getAsJsonObject("data");
        assertEquals("region-1", zones.getAsJsonArray("zones").get(1).getAsJsonObject().getAsJsonArray("zones").get(0).getAsJsonObject().get("id").getAsString());
    }

    @Test
    public void packetVariantsVasesAndInvoiceDataComeInTheAppsShape() throws Exception {
        String ivan = login("ivan@example.com", "secret1");
        String v1 = base + "api/v1/";
        JsonObject variants = call("GET", v1 + "nnlpacket/variants/?packet_id=p-5,p-20&ad_id=5001&zone_id=region-1", ivan, null, null);
        assertEquals("basic", variants.getAsJsonArray("data").get(0).getAsJsonObject().get("type").getAsString());
        assertEquals("mega", variants.getAsJsonArray("data").get(1).getAsJsonObject().get("packet_type").getAsString());
        JsonObject vases = call("GET", v1 + "vas-list/?ad_id=5001", ivan, null, null);
        assertEquals("лв.", vases.getAsJsonObject("metadata").get("currency_symbol").getAsString());
        assertEquals("Издигане", vases.getAsJsonObject("data").getAsJsonArray("vas_list").get(0).getAsJsonObject()
                .getAsJsonObject("label").get("template").getAsString());
        // a region-priced packet: 0.6 of 30
        JsonObject bought = json("POST", v1 + "transaction/", ivan, "{\"products\":[{\"code\":\"p-20\",\"ad_id\":\"5001\",\"zone_id\":\"region-1\"}],"
                + "\"provider\":\"card\",\"return\":{\"url_template\":\"x\"}}");
        assertEquals(18.0, server.store().transaction(bought.get("transaction_id").getAsString()).amount, 0.001);
        // the company fields go as their templates filled in and come back as parts
        String invoice = "{\"type\":\"business\",\"first_name\":\"Иван\",\"last_name\":\"Петров\",\"email\":\"ivan@example.com\","
                + "\"phone\":\"+359888000001\",\"city_id\":\"101\",\"address\":\"ул. 1\",\"company_name\":\"Иван Петров ЕООД\","
                + "\"vat_no\":\"BG123456789\",\"registration_no\":\"ЕИК BG123456789 ТР\"}";
        assertEquals(200, json("PUT", v1 + "users/me/invoice-data/", ivan, invoice).get("_status").getAsInt());
        assertEquals(400, json("PUT", v1 + "users/me/invoice-data/", ivan, invoice.replace("BG123456789\",", "DE1\",")).get("_status").getAsInt());
        JsonObject got = call("GET", v1 + "users/me/invoice-data/", ivan, null, null);
        JsonObject company = got.getAsJsonObject("data").getAsJsonObject("company_name");
        assertEquals("ЕООД", company.get("first_part").getAsString());
        assertEquals("Иван Петров", company.get("second_part").getAsString());
        assertEquals("123456789", got.getAsJsonObject("data").getAsJsonObject("registration_no").get("third_part").getAsString());
        assertEquals("ТР", got.getAsJsonObject("data").getAsJsonObject("registration_no").get("fourth_part").getAsString());
        assertEquals("ЕИК", got.getAsJsonObject("metadata").getAsJsonObject("fields").getAsJsonObject("registration_no")
                .getAsJsonArray("first_options").get(0).getAsString());
    }

    @Test
    public void aSentI2ParcelIsPricedFromTheStoreAndShowsInTheListAndStatus() throws Exception {
        String ivan = login("ivan@example.com", "secret1");
        String i2 = base + "i2/myaccount/";
        String form = "data%5Bsender_city_id%5D=101&data%5Bsender_delivery_type%5D=post&data%5Bsender_office_code%5D=101-1"
                + "&data%5Breceiver_city_id%5D=201&data%5Breceiver_delivery_type%5D=courier&data%5Breceiver_street_id%5D=7003"
                + "&data%5Breceiver_street_num%5D=5&data%5Bweight%5D=3&data%5Bno_of_packs%5D=2";
        String type = "application/x-www-form-urlencoded";
        // two packs of the 2-10 kg class (6 each) and one side at an address (2)
        JsonObject price = call("POST", i2 + "getdeliveryprice/?json=1", ivan, type, form).getAsJsonObject("price");
        assertEquals("14.00", price.get("value").getAsString());
        assertTrue(call("POST", i2 + "senddelivery/?json=1", ivan, type, form).getAsJsonObject("errors").has("sender_name"));
        String full = form + "&data%5Bsender_name%5D=Ivan&data%5Bsender_phone_num%5D=%2B359888000001&data%5Breceiver_name%5D=Maria"
                + "&data%5Breceiver_phone_num%5D=%2B359888000002&data%5Boc_value%5D=100&data%5Bdescription%5D=Books";
        assertFalse(call("POST", i2 + "senddelivery/?json=1", ivan, type, full).has("errors"));
        JsonObject list = call("GET", i2 + "deliverylist/?json=1", ivan, null, null);
        assertEquals(1, list.get("total").getAsInt());
        JsonObject sent = list.getAsJsonArray("deliveries").get(0).getAsJsonObject();
        assertEquals("15.00", sent.get("price").getAsString());
        assertEquals("ул. Главна 5", sent.getAsJsonObject("receiver_address").get("address").getAsString());
        JsonObject status = call("GET", i2 + "deliverystatus/?json=1&show=all&id=" + sent.get("id").getAsString(), ivan, null, null);
        assertEquals("Maria", status.get("receiver_name").getAsString());
        assertEquals(404, call("GET", i2 + "deliverystatus/?json=1&show=all&id=" + sent.get("id").getAsString(),
                login("maria@example.com", "secret2"), null, null).get("_status").getAsInt());
    }
}
