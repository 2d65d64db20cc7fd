// Part of the stand-in for the app's servers: delivery with payment (safedeal), the app's DeliveryService routes.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * The delivery hosts ({@code {staging,production}.parcels.example}, {@code delivery-api.{stg,prd}.acme.example}).
 * A buyer starts a transaction on an ad whose seller offers delivery; it stays pending (not paid) until the billing side
 * marks it paid ({@link Store#markPaid}); then the seller confirms (accepted) or either side rejects.
 */
final class Delivery extends Service {
    private static final String P = "payment/";
    private static final Set<String> OPEN = Set.of("pending", "paid");

    Delivery(Store store) {
        super(store);
        route("GET", P + "config/shipping-methods", r -> Http.json(wrap("shippingMethods", inCents(cfg().get("shipping_methods"), "minDeliveryCost"))));
        route("GET", P + "config/ad/seller", this::sellerConfig);
        route("GET", P + "config/ad/buyer", this::buyerConfig);
        route("GET", P + "config/transaction/rejection-reason/{userType}", this::rejectionReasons);
        route("GET", P + "user/{userId}/seller", r -> person(r, true));
        route("GET", P + "user/{userId}/buyer", r -> person(r, false));
        route("DELETE", P + "user/{userId}/seller/card/{cardId}", this::deleteCard);
        route("GET", P + "user/{userId}/transaction", this::transactions);
        route("PUT", P + "ad/{adId}", this::offer);
        route("POST", P + "ad/{adId}/transaction", this::start);
        route("GET", P + "ad/{adId}/transaction/{id}", r -> Http.json(transaction(r, own(r))));
        route("GET", P + "ad/{adId}/transaction/{id}/seller/card", this::card);
        route("POST", P + "ad/{adId}/transaction/{id}/seller/card", this::changeCard);
        route("POST", P + "ad/{adId}/transaction/{id}/confirm", this::confirm);
        route("POST", P + "ad/{adId}/transaction/{id}/reject", this::reject);
        route("GET", P + "ad/{adId}/transaction/{id}/payment-methods", r -> paymentMethods(own(r)));
        route("PUT", P + "ad/{adId}/transaction/{id}/payment-methods", this::setPaymentMethod);
    }

    @Override
    public boolean servesHost(String host) {
        return host.endsWith(".parcels.example") || host.startsWith("delivery-api.");
    }

    private JsonObject cfg() {
        return store.config.delivery;
    }

    /** The seed's list with its [key] amounts (in the currency's units) turned into cents, the unit the app reads. */
    private static JsonArray inCents(JsonElement list, String key) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list.getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            o.addProperty(key, Math.round(o.get(key).getAsDouble() * 100));
            out.add(o);
        }
        return out;
    }

    private static JsonObject wrap(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, value == null ? new JsonArray() : value.deepCopy());
        return o;
    }

    // ---- configuration

    /** Which categories take delivery (all but job ones), with the default weight, the weight classes and price range. */
    private Http.Response sellerConfig(Http.Request r) {
        JsonArray categories = new JsonArray();
        for (Store.Category c : store.categories()) {
            if ("job".equals(c.type)) continue;
            JsonObject o = new JsonObject();
            o.addProperty("id", c.id);
            o.addProperty("weight", cfg().get("default_weight").getAsInt());
            categories.add(o);
        }
        JsonObject o = new JsonObject();
        o.addProperty("is_optional", true);
        o.addProperty("is_checked", false);
        o.add("categories", categories);
        o.add("weights", cfg().get("weights").deepCopy());
        o.add("prices", cfg().get("prices").deepCopy());
        return Http.json(o);
    }

    /** The cities with post offices; only for a known, active shipping method. */
    private Http.Response buyerConfig(Http.Request r) {
        String method = r.param("shipping_method");
        boolean known = false;
        for (JsonElement m : cfg().getAsJsonArray("shipping_methods")) {
            JsonObject o = m.getAsJsonObject();
            known |= o.get("id").getAsString().equals(method) && o.get("active").getAsBoolean();
        }
        if (!known) throw new Http.Fail(404, "Not found", "no active shipping method " + method);
        // The app's BuyerConfig: cities[{id, name, offices[{id, name, priceRange, weightRange}]}]; an office takes the
        // price range of the config's first currency and the weights from the lightest class's min to the heaviest's max, in
        // grams as the ads' weight_grams.
        JsonObject price = cfg().getAsJsonArray("prices").get(0).getAsJsonObject();
        int minWeight = Integer.MAX_VALUE, maxWeight = 0;
        for (JsonElement w : cfg().getAsJsonArray("weights")) {
            minWeight = Math.min(minWeight, w.getAsJsonObject().get("min").getAsInt());
            maxWeight = Math.max(maxWeight, w.getAsJsonObject().get("max").getAsInt());
        }
        JsonArray cities = new JsonArray();
        for (JsonElement e : cfg().getAsJsonArray("cities")) {
            JsonObject city = new JsonObject();
            city.addProperty("id", e.getAsJsonObject().get("id").getAsString());
            city.addProperty("name", e.getAsJsonObject().get("name").getAsString());
            JsonArray offices = new JsonArray();
            for (JsonElement po : e.getAsJsonObject().getAsJsonArray("postOfficesList")) {
                JsonObject office = po.getAsJsonObject().deepCopy();
                office.add("priceRange", range(price.get("min").getAsInt(), price.get("max").getAsInt()));
                office.add("weightRange", range(minWeight * 1000, maxWeight * 1000));
                offices.add(office);
            }
            city.add("offices", offices);
            cities.add(city);
        }
        return Http.json(wrap("cities", cities));
    }

    private static JsonObject range(int min, int max) {
        JsonObject o = new JsonObject();
        o.addProperty("min", min);
        o.addProperty("max", max);
        return o;
    }

    private Http.Response rejectionReasons(Http.Request r) {
        JsonElement list = cfg().getAsJsonObject("rejection_reasons").get(r.path("userType").toLowerCase());
        if (list == null) throw new Http.Fail(404, "Not found", "no user type " + r.path("userType"));
        return Http.json(list.deepCopy());
    }

    // ---- people and cards

    /** The caller's delivery profile: contact data (from the last transaction they took part in) and their cards. */
    private Http.Response person(Http.Request r, boolean seller) {
        Store.User u = member(r);
        if (!u.id.equals(r.path("userId"))) throw new Http.Fail(403, "Forbidden", "not your profile");
        JsonObject user = new JsonObject();
        user.addProperty("id", u.id);
        user.addProperty("firstName", u.name);
        user.addProperty("email", u.email);
        user.addProperty("phone", u.phone);
        for (Store.Transaction t : store.transactionsOf(u.id, "delivery")) {
            if (!seller && u.id.equals(t.buyerId)) {
                t.recipient.forEach(user::addProperty);
                user.addProperty("id", u.id);
                break;
            }
        }
        JsonObject o = new JsonObject();
        o.add("user", user);
        JsonArray cards = new JsonArray();
        store.cardsOf(u.id).forEach(c -> cards.add(card(c)));
        o.add("cards", cards);
        JsonObject iframe = new JsonObject();
        iframe.addProperty("iframe", r.origin() + P + "user/" + u.id + "/seller/card/add");
        JsonObject links = new JsonObject();
        links.add("addCard", iframe);
        o.add("_links", links);
        o.add("_experiments", new JsonArray());
        return Http.json(o);
    }

    private static JsonObject card(Store.Card c) {
        JsonObject o = new JsonObject();
        o.addProperty("id", c.id);
        o.addProperty("panMasked", c.panMasked);
        o.addProperty("status", c.status);
        o.addProperty("canChange", true);
        return o;
    }

    private Http.Response deleteCard(Http.Request r) {
        Store.User u = member(r);
        if (!u.id.equals(r.path("userId")) || !store.removeCard(u.id, r.path("cardId"))) {
            throw new Http.Fail(404, "Not found", "no card " + r.path("cardId"));
        }
        return Http.empty();
    }

    /** The card the seller gets the money on: the one chosen for the transaction, else the seller's first. */
    private Http.Response card(Http.Request r) {
        Store.Transaction t = own(r);
        List<Store.Card> cards = store.cardsOf(t.sellerId);
        Store.Card chosen = cards.stream().filter(c -> c.id.equals(t.cardId)).findFirst().orElse(cards.isEmpty() ? null : cards.get(0));
        if (chosen == null) throw new Http.Fail(404, "Not found", "the seller has no card");
        return Http.json(card(chosen));
    }

    /** Moves the payout to the seller's next card. */
    private Http.Response changeCard(Http.Request r) {
        Store.Transaction t = own(r);
        List<Store.Card> cards = store.cardsOf(t.sellerId);
        if (cards.isEmpty()) throw new Http.Fail(404, "Not found", "the seller has no card");
        synchronized (store) {
            int at = cards.stream().map(c -> c.id).collect(Collectors.toList()).indexOf(t.cardId);
            t.cardId = cards.get((at + 1) % cards.size()).id;
        }
        return Http.empty();
    }

    // ---- ads and transactions

    private Http.Response offer(Http.Request r) {
        Store.User u = member(r);
        Store.Ad ad = store.ad(Long.parseLong(r.path("adId")));
        if (ad == null || !ad.userId.equals(u.id)) throw new Http.Fail(404, "Not found", "no ad " + r.path("adId") + " of yours");
        JsonObject body = r.json();
        boolean enabled = body.has("enabled") && body.get("enabled").getAsBoolean();
        Integer weight = body.has("weight") && !body.get("weight").isJsonNull() ? body.get("weight").getAsInt() : null;
        store.offerDelivery(ad.id, enabled, weight);
        return Http.empty();
    }

    /** The buyer's order: 201 with the new transaction's path in Location. Not the seller's own ad, only with delivery on. */
    private Http.Response start(Http.Request r) {
        Store.User u = member(r);
        long adId = Long.parseLong(r.path("adId"));
        Store.Ad ad = store.ad(adId);
        Store.DeliveryOffer offer = store.deliveryOffer(adId);
        if (ad == null || !"active".equals(ad.status)) throw new Http.Fail(404, "Not found", "no active ad " + adId);
        if (offer == null || !offer.enabled) throw new Http.Fail(409, "Conflict", "the seller does not send this ad");
        if (ad.userId.equals(u.id)) throw new Http.Fail(409, "Conflict", "own ad");
        JsonObject recipient = r.json().has("recipient") ? r.json().getAsJsonObject("recipient") : new JsonObject();
        if (!recipient.has("shippingMethod") || !recipient.has("cityId") || !recipient.has("officeId")) {
            throw new Http.Fail(400, "Bad request", "recipient needs shippingMethod, cityId and officeId");
        }
        Store.Transaction t = store.checkout(adId, u.id);
        synchronized (store) {
            recipient.entrySet().forEach(e -> t.recipient.put(e.getKey(), e.getValue().isJsonNull() ? "" : e.getValue().getAsString()));
            t.shippingMethod = t.recipient.get("shippingMethod");
        }
        Http.Response res = Http.json(201, transaction(r, t));
        res.header("Location", "/" + P + "ad/" + t.adId + "/transaction/" + t.id);
        return res;
    }

    /** The caller's transactions as buyer or seller (context), filtered by statusShort, paged from page 1. */
    private Http.Response transactions(Http.Request r) {
        Store.User u = member(r);
        if (!u.id.equals(r.path("userId"))) throw new Http.Fail(403, "Forbidden", "not your transactions");
        boolean seller = "seller".equalsIgnoreCase(r.param("context", "buyer"));
        List<Store.Transaction> mine = store.transactionsOf(u.id, "delivery").stream()
                .filter(t -> u.id.equals(seller ? t.sellerId : t.buyerId)).collect(Collectors.toList());
        String wanted = r.param("statusShort");
        List<Store.Transaction> matching = mine.stream().filter(t -> wanted == null || wanted.equals(statusShort(t))).collect(Collectors.toList());
        int size = r.intParam("pageSize", 20), page = Math.max(1, r.intParam("page", 1));
        JsonArray entities = new JsonArray();
        matching.stream().skip((long) (page - 1) * size).limit(size).forEach(t -> entities.add(transaction(r, t)));
        JsonObject o = new JsonObject();
        o.addProperty("total", matching.size());
        o.addProperty("pending", mine.stream().filter(t -> "waiting".equals(statusShort(t))).count());
        o.add("entities", entities);
        return Http.json(o);
    }

    /** The seller accepts a paid order (sender data from the request); an unpaid one gets 409. */
    private Http.Response confirm(Http.Request r) {
        Store.User u = member(r);
        Store.Transaction t = own(r);
        if (!u.id.equals(t.sellerId)) throw new Http.Fail(403, "Forbidden", "only the seller confirms");
        JsonObject body = r.json();
        synchronized (store) {
            if (body.has("cardId")) t.cardId = body.get("cardId").getAsString();
            if (body.has("sender")) body.getAsJsonObject("sender").entrySet().forEach(e -> t.sender.put(e.getKey(), e.getValue().getAsString()));
        }
        if (!store.moveTransaction(t, Set.of("paid"), "accepted")) throw new Http.Fail(409, "Conflict", "transaction is " + t.status);
        return Http.json(transaction(r, t));
    }

    /** Either side rejects an open order; the reason code tells who did. */
    private Http.Response reject(Http.Request r) {
        Store.User u = member(r);
        Store.Transaction t = own(r);
        JsonObject body = r.json();
        synchronized (store) {
            if (!OPEN.contains(t.status)) throw new Http.Fail(409, "Conflict", "transaction is " + t.status);
            t.rejectedBy = u.id.equals(t.sellerId) ? "seller" : "buyer";
            t.rejectReason = body.has("reason") ? body.get("reason").getAsString() : "";
            t.rejectSubject = body.has("subject") ? body.get("subject").getAsString() : "";
            store.moveTransaction(t, OPEN, "rejected");
        }
        return Http.empty();
    }

    private Http.Response paymentMethods(Store.Transaction t) {
        return Http.json(wrap("paymentMethods", inCents(cfg().get("payment_methods"), "price")));
    }

    /** Changes how the buyer pays while the order is unpaid; answers the new cost. */
    private Http.Response setPaymentMethod(Http.Request r) {
        Store.User u = member(r);
        Store.Transaction t = own(r);
        String method = r.json().has("paymentMethod") ? r.json().get("paymentMethod").getAsString() : "";
        if (!u.id.equals(t.buyerId)) throw new Http.Fail(403, "Forbidden", "only the buyer pays");
        if (methodPrice(method) == null) throw new Http.Fail(400, "Bad request", "unknown payment method " + method);
        synchronized (store) {
            if (!"pending".equals(t.status)) throw new Http.Fail(409, "Conflict", "transaction is " + t.status);
            t.paymentMethod = method;
        }
        JsonObject o = new JsonObject();
        o.add("cost", cost(t));
        o.addProperty("paymentMethod", method);
        return Http.json(o);
    }

    /** The transaction of the path, seen by its buyer or seller only. */
    private Store.Transaction own(Http.Request r) {
        Store.User u = member(r);
        Store.Transaction t = store.transaction(r.path("id"));
        if (t == null || !"delivery".equals(t.kind) || !"0".equals(r.path("adId")) && t.adId != Long.parseLong(r.path("adId"))
                || !(u.id.equals(t.buyerId) || u.id.equals(t.sellerId))) {
            throw new Http.Fail(404, "Not found", "no transaction " + r.path("id"));
        }
        return t;
    }

    static String statusShort(Store.Transaction t) {
        return switch (t.status) {
            case "accepted", "sent", "delivered" -> "accepted";
            case "rejected" -> "rejected";
            default -> "waiting";
        };
    }

    /** The detailed status: NEW until paid, MONEY_BLOCKED once paid (money held), then ACCEPTED or REJECTED. */
    static String statusDetails(Store.Transaction t) {
        return switch (t.status) {
            case "pending" -> "NEW";
            case "paid" -> "MONEY_BLOCKED";
            default -> t.status.toUpperCase();
        };
    }

    private Integer methodPrice(String method) {
        for (JsonElement m : cfg().getAsJsonArray("payment_methods")) {
            if (m.getAsJsonObject().get("id").getAsString().equals(method)) return m.getAsJsonObject().get("price").getAsInt();
        }
        return null;
    }

    /** Delivery price: the weight class of the ad's weight plus the shipping method's minimum. */
    private double deliveryPrice(Store.Transaction t) {
        Store.DeliveryOffer offer = store.deliveryOffer(t.adId);
        int weight = offer != null && offer.weight != null ? offer.weight : cfg().get("default_weight").getAsInt();
        double price = 0;
        for (JsonElement w : cfg().getAsJsonArray("weights")) {
            JsonObject o = w.getAsJsonObject();
            if (weight >= o.get("min").getAsInt() && weight <= o.get("max").getAsInt()) {
                price = o.get("cost").getAsInt();
                break;
            }
        }
        for (JsonElement m : cfg().getAsJsonArray("shipping_methods")) {
            if (m.getAsJsonObject().get("id").getAsString().equals(t.shippingMethod)) price += m.getAsJsonObject().get("minDeliveryCost").getAsInt();
        }
        return price;
    }

    private JsonObject cost(Store.Transaction t) {
        Integer fee = methodPrice(t.paymentMethod);
        double delivery = deliveryPrice(t) + (fee == null ? 0 : fee);
        JsonObject o = new JsonObject();
        o.add("price", money(t.amount, t.currency));
        o.add("item", money(t.amount, t.currency));
        o.add("delivery", money(delivery, t.currency));
        o.add("discount", money(0, t.currency));
        o.add("total", money(t.amount + delivery, t.currency));
        return o;
    }

    /** An amount of the store (in the currency's units) as the app reads it, in cents. */
    private static JsonObject money(double amount, String currency) {
        JsonObject o = new JsonObject();
        JsonPrimitive n = new JsonPrimitive(Math.round(amount * 100));
        o.add("amount", n);
        o.add("price", n);
        o.add("gross", n);
        o.add("net", n);
        o.addProperty("currency", currency);
        return o;
    }

    private JsonObject user(String id) {
        Store.User u = store.user(id);
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        if (u != null) {
            o.addProperty("name", u.name);
            o.addProperty("phone", u.phone);
            o.addProperty("email", u.email);
        }
        return o;
    }

    private static JsonObject person(Map<String, String> fields, String shippingMethod) {
        JsonObject o = new JsonObject();
        fields.forEach(o::addProperty);
        String name = (fields.getOrDefault("firstName", "") + " " + fields.getOrDefault("lastName", "")).trim();
        o.addProperty("name", name);
        o.addProperty("info", name);
        o.addProperty("postOfficeId", fields.get("officeId"));
        if (shippingMethod != null) o.addProperty("shippingMethod", shippingMethod);
        return o;
    }

    /** A transaction as the app's delivery screens read it (see README-server.md for where the names come from). */
    private JsonObject transaction(Http.Request r, Store.Transaction t) {
        Store.Ad ad = store.ad(t.adId);
        JsonObject o = new JsonObject();
        o.addProperty("id", t.id);
        o.addProperty("orderId", t.id);
        o.addProperty("purchaseId", t.id);
        o.addProperty("createdAt", t.created);
        o.addProperty("date", t.created);
        o.addProperty("updatedAt", t.updated == null ? t.created : t.updated);
        o.addProperty("status", statusDetails(t));
        o.addProperty("statusDetails", statusDetails(t));
        o.addProperty("statusShort", statusShort(t));
        if (t.rejectedBy != null) {
            JsonObject reason = new JsonObject();
            reason.addProperty("reason_code", "rejected_by_" + t.rejectedBy);
            reason.addProperty("reason", t.rejectReason);
            reason.addProperty("subject", t.rejectSubject);
            o.add("rejectionReason", reason);
        }
        JsonObject adJson = new JsonObject();
        adJson.addProperty("id", String.valueOf(t.adId));
        if (ad != null) {
            adJson.addProperty("title", ad.title);
            if (!ad.photos.isEmpty()) adJson.addProperty("photo", ad.photos.get(0));
            Store.DeliveryOffer offer = store.deliveryOffer(ad.id);
            if (offer != null && offer.weight != null) adJson.addProperty("weight", offer.weight);
        }
        o.add("ad", adJson);
        o.add("seller", user(t.sellerId));
        o.add("buyer", user(t.buyerId));
        JsonObject recipient = person(t.recipient, t.shippingMethod);
        for (JsonElement c : cfg().getAsJsonArray("cities")) {
            JsonObject city = c.getAsJsonObject();
            if (!city.get("id").getAsString().equals(t.recipient.get("cityId"))) continue;
            recipient.addProperty("cityName", city.get("name").getAsString());
            for (JsonElement po : city.getAsJsonArray("postOfficesList")) {
                if (po.getAsJsonObject().get("id").getAsString().equals(t.recipient.get("officeId"))) {
                    recipient.addProperty("postOfficeName", po.getAsJsonObject().get("name").getAsString());
                }
            }
        }
        o.add("recipient", recipient);
        o.add("deliveryPerson", recipient.deepCopy());
        o.add("sender", person(t.sender, t.shippingMethod));
        o.add("contactPerson", person(t.sender, t.shippingMethod));
        JsonObject delivery = new JsonObject();
        delivery.addProperty("shippingMethod", t.shippingMethod);
        o.add("delivery", delivery);
        JsonObject pack = new JsonObject();
        if ("accepted".equals(statusShort(t))) {
            JsonObject cheque = new JsonObject();
            cheque.addProperty("id", "TTN" + t.id);
            cheque.addProperty("number", "TTN" + t.id);
            pack.add("cheque", cheque);
        }
        o.add("package", pack);
        o.add("shipment", pack.deepCopy());
        JsonObject cost = cost(t);
        o.add("cost", cost);
        JsonObject payment = new JsonObject();
        payment.addProperty("method", t.paymentMethod);
        payment.addProperty("status", "pending".equals(t.status) ? "PENDING" : "paid".equals(t.status) ? "HOLDED" : t.status.toUpperCase());
        payment.addProperty("paymentId", t.id);
        payment.addProperty("key", t.id);
        payment.add("totalAmount", cost.get("total").deepCopy());
        payment.add("sellerPrice", cost.get("item").deepCopy());
        if (pack.has("cheque")) payment.add("cheque", pack.get("cheque").deepCopy());
        o.add("payment", payment);
        JsonObject links = new JsonObject();
        JsonObject self = new JsonObject();
        self.addProperty("href", r.origin() + P + "ad/" + t.adId + "/transaction/" + t.id);
        links.add("self", self);
        if (pack.has("cheque")) links.add("receipt", self.deepCopy());
        o.add("_links", links);
        o.add("links", links.deepCopy());
        return o;
    }
}
