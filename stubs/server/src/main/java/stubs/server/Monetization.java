// Part of the stand-in for the app's servers: paid features (MonetizationApi) and the REST API's safedeal routes.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Under {@code api/v1/} on the REST API's host, and at the root of the delivery API's hosts ({@code delivery-api.*}). Prices, packets and products come from the seed's monetization block.
 * Purchases stay unpaid: a transaction stays pending ("offline" to the app) until test code calls {@link Store#markPaid}.
 * Posting (activating) an ad is free up to free_ads_per_category active ads per root category; beyond that it takes
 * a paid packet for that category with room left, else the answer is error_payment_required.
 */
final class Monetization extends Service {
    private static final String V1 = "api/v1/";

    Monetization(Store store) {
        super(store);
        route("POST", V1 + "transaction", this::buy);
        route("GET", V1 + "transaction/{id}/user-status", this::status);
        route("GET", V1 + "providers/qiwionline/phonenumber", this::phone);
        route("POST", V1 + "providers/qiwionline/phonenumber", this::setPhone);
        route("GET", V1 + "paid-categories", this::paidCategories);
        route("GET", V1 + "paid-categories/{id}", this::packets);
        route("GET", V1 + "vas-list", this::vases);
        route("GET", V1 + "topupaccount-list", this::topUps);
        route("GET", V1 + "nnlpacket/zones", this::zones);
        route("GET", V1 + "nnlpacket/variants", this::variants);
        route("GET", V1 + "pricing", this::pricing);
        route("POST", V1 + "users/me/offers/{id}/activate", r -> activate(r, "activated"));
        route("POST", V1 + "users/me/offers/{id}/extend", r -> activate(r, "extended"));
        route("GET", V1 + "users/me/invoice-data", this::invoice);
        route("PUT", V1 + "users/me/invoice-data", this::setInvoice);
        // The app's component gives MonetizationApi the delivery API's address as its host: the same routes at its root.
        alsoAt(V1, h -> h.startsWith("delivery-api."));
        route("GET", V1 + "safedeal/ad/{id}", this::safedealAd);
        route("POST", V1 + "safedeal/users/show", this::safedealUser);
        route("GET", V1 + "delivery/eligiblecategories", this::eligibleCategories);
    }

    @Override
    public boolean servesHost(String host) {
        return true;
    }

    private JsonObject cfg() {
        return store.config.monetization;
    }

    private int rootOf(int categoryId) {
        Store.Category c = store.category(categoryId);
        while (c != null && c.parentId != null) c = store.category(c.parentId);
        return c == null ? categoryId : c.id;
    }

    /** The price of a product id: a packet, a promotion or a top-up from the seed; null when unknown. */
    private JsonObject product(String id) {
        return product(store, id);
    }

    static JsonObject product(Store store, String id) {
        for (String list : new String[] {"packets", "vases", "topups"}) {
            for (JsonElement e : store.config.monetization.getAsJsonArray(list)) {
                JsonObject o = e.getAsJsonObject();
                String pid = o.has("product_id") ? o.get("product_id").getAsString() : o.get("id").getAsString();
                if (pid.equals(id)) return o;
            }
        }
        return null;
    }

    // ---- purchases

    private Http.Response buy(Http.Request r) {
        Store.User u = member(r);
        JsonObject body = r.json();
        List<String> ids = new ArrayList<>();
        long adId = 0;
        double total = 0;
        for (JsonElement e : body.has("products") ? body.getAsJsonArray("products") : new JsonArray()) {
            // the app's TransactionRequest: products[{code, ad_id, zone_id}]; zone_id only on the packets priced per zone
            JsonObject p = e.getAsJsonObject();
            String id = p.has("code") ? p.get("code").getAsString() : "";
            JsonObject product = product(id);
            if (product == null) throw new Http.Fail(400, "Bad request", "unknown product " + id);
            if (p.has("ad_id")) {
                adId = Long.parseLong(p.get("ad_id").getAsString());
                Store.Ad ad = store.ad(adId);
                if (ad == null || !ad.userId.equals(u.id)) throw new Http.Fail(404, "Not found", "no ad " + adId + " of yours");
            }
            ids.add(id);
            Store.Region zone = p.has("zone_id") ? zone(p.get("zone_id").getAsString()) : null;
            total += product.has("capacity") ? zonePrice(product, zone) : product.get("price").getAsDouble();
        }
        if (ids.isEmpty()) throw new Http.Fail(400, "Bad request", "no products");
        String provider = body.has("provider") ? body.get("provider").getAsString() : "";
        Store.Transaction t = store.promotionCheckout(u.id, adId, ids, total, provider);
        JsonObject o = new JsonObject();
        // the app's ActionType: redirect, success or offline; offline (pay later) keeps the transaction unpaid
        o.addProperty("action", "offline");
        o.addProperty("transaction_id", Long.parseLong(t.id));
        return Http.json(o);
    }

    private Http.Response status(Http.Request r) {
        Store.User u = member(r);
        Store.Transaction t = store.transaction(r.path("id"));
        if (t == null || !"promotion".equals(t.kind) || !u.id.equals(t.buyerId)) throw new Http.Fail(404, "Not found", "no transaction " + r.path("id"));
        boolean paid = "paid".equals(t.status);
        JsonObject message = new JsonObject();
        message.addProperty("title", paid ? "Плащането е получено" : "Очаква се плащане");
        message.addProperty("reason", paid ? "Плащането е получено" : "Очаква се плащане");
        message.addProperty("recommendation", paid ? "" : "Платете по указания начин");
        JsonObject data = new JsonObject();
        data.addProperty("amount", String.valueOf(t.amount));
        data.addProperty("reference", t.id);
        data.addProperty("status", "ok");
        JsonObject context = new JsonObject();
        String basket = t.products.stream().anyMatch(p -> p.startsWith("topup")) ? "topup" : "promotion";
        context.addProperty("basket_type", basket);
        context.addProperty("basket", basket);
        context.addProperty("provider_code", t.provider);
        context.addProperty("provider", t.provider);
        context.add("provider_data", data);
        JsonObject o = new JsonObject();
        o.addProperty("status", paid ? "success" : "offline");
        o.add("message", message);
        o.add("context", context);
        return Http.json(o);
    }

    private Http.Response phone(Http.Request r) {
        String phone = store.invoice(member(r).id).get("qiwi_phonenumber");
        if (phone == null) throw new Http.Fail(404, "Not found", "no phone number saved");
        JsonObject p = new JsonObject();
        p.addProperty("phonenumber", phone);
        return Http.data(p);
    }

    private Http.Response setPhone(Http.Request r) {
        Store.User u = member(r);
        JsonObject body = r.json();
        String phone = body.has("phonenumber") ? body.get("phonenumber").getAsString().replaceAll("[\\s-]", "") : "";
        if (!phone.matches("\\+?\\d{6,15}")) throw new Http.Fail(400, "Bad request", "phonenumber is not a phone number");
        synchronized (store) {
            store.invoice(u.id).put("qiwi_phonenumber", phone);
        }
        return Http.empty();
    }

    // ---- packets and products

    /** Root categories any packet covers, with how many packets cover each. */
    private Http.Response paidCategories(Http.Request r) {
        JsonArray data = new JsonArray();
        for (Store.Category c : store.categories()) {
            if (c.parentId != null) continue;
            int n = packetsFor(c.id).size();
            if (n == 0) continue;
            JsonObject o = new JsonObject();
            o.addProperty("category_id", c.id);
            o.addProperty("icon_name", "category_" + c.id);
            o.addProperty("name", c.name);
            o.addProperty("packages_number", n);
            data.add(o);
        }
        return Http.data(data);
    }

    private List<JsonObject> packetsFor(int rootId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : cfg().getAsJsonArray("packets")) {
            for (JsonElement c : e.getAsJsonObject().getAsJsonArray("categories")) if (c.getAsInt() == rootId) out.add(e.getAsJsonObject());
        }
        return out;
    }

    private Http.Response packets(Http.Request r) {
        int root = rootOf(Integer.parseInt(r.path("id")));
        JsonArray packages = new JsonArray();
        for (JsonObject p : packetsFor(root)) {
            JsonArray categories = new JsonArray();
            for (JsonElement c : p.getAsJsonArray("categories")) {
                Store.Category cat = store.category(c.getAsInt());
                JsonObject co = new JsonObject();
                co.addProperty("id", c.getAsInt());
                co.addProperty("label", cat == null ? "" : cat.name);
                co.addProperty("name", cat == null ? "" : cat.name);
                JsonArray subs = new JsonArray();
                for (Store.Category s : store.categories()) {
                    if (s.parentId == null || s.parentId != c.getAsInt()) continue;
                    JsonObject so = new JsonObject();
                    so.addProperty("id", s.id);
                    so.addProperty("label", s.name);
                    so.addProperty("name", s.name);
                    subs.add(so);
                }
                co.add("categories", subs);
                categories.add(co);
            }
            JsonObject o = new JsonObject();
            o.addProperty("id", p.get("id").getAsString());
            o.addProperty("label", p.get("label").getAsString());
            o.add("categories", categories);
            o.addProperty("type", p.get("type").getAsString());
            if ("base".equals(p.get("type").getAsString())) {
                // the mega packet over the same categories, asked for along with this one (packet_id "base,mega")
                packetsFor(root).stream().filter(m -> "mega".equals(m.get("type").getAsString()) && m.get("categories").equals(p.get("categories")))
                        .findFirst().ifPresent(m -> o.addProperty("mega_packet_id", m.get("id").getAsString()));
            }
            o.addProperty("regional_pricing", false);
            packages.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("packages", packages);
        return Http.data(data);
    }

    static String money(double value, String unit) {
        return (value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value)) + " " + unit;
    }

    private static JsonObject price(double value, String unit) {
        JsonObject o = new JsonObject();
        o.addProperty("formatted", money(value, unit));
        o.addProperty("raw", (int) Math.round(value * 100));
        return o;
    }

    /** Promotions for one of the caller's ads; those already bought and paid for the ad are not enabled. */
    private Http.Response vases(Http.Request r) {
        Store.User u = member(r);
        long adId = Long.parseLong(String.valueOf(r.param("ad_id")));
        Store.Ad ad = store.ad(adId);
        if (ad == null || !ad.userId.equals(u.id)) throw new Http.Fail(404, "Not found", "no ad " + adId + " of yours");
        List<String> owned = new ArrayList<>();
        store.transactionsOf(u.id, "promotion").stream().filter(t -> t.adId == adId && "paid".equals(t.status)).forEach(t -> owned.addAll(t.products));
        JsonArray list = new JsonArray();
        for (JsonElement e : cfg().getAsJsonArray("vases")) {
            JsonObject v = e.getAsJsonObject();
            JsonObject label = new JsonObject();
            label.addProperty("template", v.get("label").getAsString());
            JsonObject pricing = new JsonObject();
            pricing.add("regular", price(v.get("price").getAsDouble(), store.config.currencyLabel));
            JsonObject o = new JsonObject();
            o.addProperty("product_id", v.get("product_id").getAsString());
            o.addProperty("type", v.get("type").getAsString());
            o.add("label", label);
            o.add("pricing", pricing);
            o.addProperty("enabled", !owned.contains(v.get("product_id").getAsString()));
            o.addProperty("preselected", false);
            o.addProperty("significantly_exceeds_ad_expiration", false);
            o.addProperty("duration", v.get("duration").getAsString());
            list.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("bundles", new JsonArray());
        data.add("vas_list", list);
        JsonObject o = new JsonObject();
        o.add("data", data);
        JsonObject meta = new JsonObject();
        meta.addProperty("ad_title", ad.title);
        meta.addProperty("currency_symbol", store.config.currencyLabel);
        o.add("metadata", meta);
        return Http.json(o);
    }

    private Http.Response topUps(Http.Request r) {
        member(r);
        JsonArray list = new JsonArray();
        boolean first = true;
        for (JsonElement e : cfg().getAsJsonArray("topups")) {
            JsonObject t = e.getAsJsonObject();
            JsonObject pricing = new JsonObject();
            pricing.add("regular", price(t.get("price").getAsDouble(), store.config.currencyLabel));
            JsonObject o = new JsonObject();
            o.addProperty("product_id", t.get("product_id").getAsString());
            o.addProperty("label", t.get("label").getAsString());
            o.add("pricing", pricing);
            o.addProperty("preselected", first);
            if (t.get("bonus").getAsDouble() > 0) {
                JsonObject bonus = new JsonObject();
                bonus.add("value", price(t.get("bonus").getAsDouble(), store.config.currencyLabel));
                o.add("bonus_credits", bonus);
            }
            list.add(o);
            first = false;
        }
        JsonObject data = new JsonObject();
        data.add("topupaccount_list", list);
        return Http.data(data);
    }

    // ---- packets by zone, and the price list of a basket

    /** The packet of a product id, or 404. */
    private JsonObject packet(String id) {
        for (JsonElement e : cfg().getAsJsonArray("packets")) if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        throw new Http.Fail(404, "Not found", "no packet " + id);
    }

    /** The packets of a packet_id as the app joins them ("p-5,p-20"; a missing mega packet comes as "null"), or 404. */
    private List<JsonObject> packets(String ids) {
        List<JsonObject> out = new ArrayList<>();
        for (String id : String.valueOf(ids).split(",")) if (!id.isBlank() && !"null".equals(id.trim())) out.add(packet(id.trim()));
        if (out.isEmpty()) throw new Http.Fail(404, "Not found", "no packet " + ids);
        return out;
    }

    private Store.Ad ownAd(Store.User u, String adId) {
        if (adId == null || adId.isEmpty()) return null;
        Store.Ad ad = store.ad(Long.parseLong(adId));
        if (ad == null || !ad.userId.equals(u.id)) throw new Http.Fail(404, "Not found", "no ad " + adId + " of yours");
        return ad;
    }

    /** A zone id: "country", or "region-{id}" of a region in the store; null for none; 400 for an unknown one. */
    private Store.Region zone(String zoneId) {
        if (zoneId == null || zoneId.isEmpty() || "country".equals(zoneId)) return null;
        Store.Region g = zoneId.startsWith("region-") ? store.region(Integer.parseInt(zoneId.substring(7))) : null;
        if (g == null) throw new Http.Fail(400, "Bad request", "no zone " + zoneId);
        return g;
    }

    /** A packet's price in a zone: the whole country at full price, one region at the seed's region_price_factor. */
    private double zonePrice(JsonObject packet, Store.Region zone) {
        double factor = zone == null || !cfg().has("region_price_factor") ? 1 : cfg().get("region_price_factor").getAsDouble();
        return Math.round(packet.get("price").getAsDouble() * factor * 100) / 100.0;
    }

    /** The whole country, or one region (the ad's region first). */
    private Http.Response zones(Http.Request r) {
        Store.User u = member(r);
        packets(r.param("packet_id"));
        Store.Ad ad = ownAd(u, r.param("ad_id"));
        Store.City city = ad == null ? null : store.city(ad.cityId);
        JsonArray regions = new JsonArray();
        List<Store.Region> all = store.regions();
        all.sort(java.util.Comparator.comparingInt(g -> city != null && g.id == city.regionId ? 0 : 1));
        for (Store.Region g : all) {
            JsonObject o = new JsonObject();
            o.addProperty("id", "region-" + g.id);
            o.addProperty("label", g.name);
            regions.add(o);
        }
        JsonObject country = new JsonObject();
        country.addProperty("id", "country");
        country.addProperty("label", "Цялата страна");
        country.addProperty("type", "whole_country");
        JsonObject region = new JsonObject();
        region.addProperty("label", "Една област");
        region.addProperty("type", "whole_region");
        region.add("zones", regions);
        JsonArray zones = new JsonArray();
        zones.add(country);
        zones.add(region);
        JsonObject data = new JsonObject();
        data.add("zones", zones);
        return Http.data(data);
    }

    private JsonArray rootCategories(JsonObject packet, boolean withSubs) {
        JsonArray out = new JsonArray();
        for (JsonElement c : packet.getAsJsonArray("categories")) {
            Store.Category cat = store.category(c.getAsInt());
            JsonObject o = new JsonObject();
            o.addProperty("id", c.getAsInt());
            o.addProperty("label", cat == null ? "" : cat.name);
            if (withSubs) {
                JsonArray subs = new JsonArray();
                for (Store.Category s : store.categories()) {
                    if (s.parentId == null || s.parentId != c.getAsInt()) continue;
                    JsonObject so = new JsonObject();
                    so.addProperty("id", s.id);
                    so.addProperty("label", s.name);
                    subs.add(so);
                }
                o.add("categories", subs);
            }
            out.add(o);
        }
        return out;
    }

    /**
     * The packets of packet_id (the app joins the base and mega packet ids with a comma), priced for the zone: total and
     * per ad. The app's VariantType.from(type, packet_type) reads type only when packet_type is "base" ("basic" or
     * "premium"); packet_type is the seed packet's type, and a base packet is the "basic" variant.
     */
    private Http.Response variants(Http.Request r) {
        Store.User u = member(r);
        List<JsonObject> asked = packets(r.param("packet_id"));
        Store.Ad ad = ownAd(u, r.param("ad_id"));
        Store.Region zone = zone(r.param("zone_id"));
        JsonArray data = new JsonArray();
        for (JsonObject p : asked) {
            int capacity = p.get("capacity").getAsInt();
            double total = zonePrice(p, zone);
            JsonObject feature = new JsonObject();
            feature.addProperty("key", "ads");
            feature.addProperty("label", capacity + " обяви за 30 дни");
            feature.addProperty("visible", true);
            JsonArray features = new JsonArray();
            features.add(feature);
            JsonObject pricing = new JsonObject();
            pricing.add("total", formatted(total));
            pricing.add("unit", formatted(Math.round(total / capacity * 100) / 100.0));
            JsonObject o = new JsonObject();
            o.addProperty("product_id", p.get("id").getAsString());
            o.addProperty("type", "base".equals(p.get("type").getAsString()) ? "basic" : p.get("type").getAsString());
            o.addProperty("packet_type", p.get("type").getAsString());
            o.addProperty("capacity", capacity);
            o.addProperty("label", p.get("label").getAsString());
            o.addProperty("duration", 30);
            o.add("features", features);
            o.add("pricing", pricing);
            o.add("categories", rootCategories(p, true));
            if (r.param("zone_id") != null) {
                JsonObject z = new JsonObject();
                z.addProperty("id", r.param("zone_id"));
                z.addProperty("label", zone == null ? "Цялата страна" : zone.name);
                o.add("zone", z);
            }
            data.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("data", data);
        if (ad != null) {
            JsonObject meta = new JsonObject();
            meta.addProperty("ad_title", ad.title);
            o.add("metadata", meta);
        }
        return Http.json(o);
    }

    private JsonObject formatted(double value) {
        JsonObject regular = new JsonObject();
        regular.addProperty("formatted", money(value, store.config.currencyLabel));
        JsonObject o = new JsonObject();
        o.add("regular", regular);
        return o;
    }

    /**
     * The basket of product_ids[] (at most one packet, promotions, at most one top-up) with its total per payment
     * provider of the seed: the wallet only when the account's credit covers it (and never for a top-up).
     */
    private Http.Response pricing(Http.Request r) {
        Store.User u = member(r);
        Store.Ad ad = ownAd(u, r.param("ad_id"));
        Store.Region zone = zone(r.param("zone_id"));
        JsonObject products = new JsonObject(), prices = new JsonObject();
        JsonArray vases = new JsonArray(), vasPrices = new JsonArray();
        double total = 0;
        boolean topUp = false;
        List<String> ids = r.query.getOrDefault("product_ids[]", List.of());
        if (ids.isEmpty()) throw new Http.Fail(400, "Bad request", "product_ids[] is required");
        for (String id : ids) {
            JsonObject p = product(id);
            if (p == null) throw new Http.Fail(400, "Bad request", "unknown product " + id);
            if (p.has("capacity")) {
                double price = zonePrice(p, zone);
                total += price;
                JsonObject packetInfo = new JsonObject();
                packetInfo.addProperty("id", id);
                packetInfo.addProperty("label", p.get("label").getAsString());
                packetInfo.addProperty("type", p.get("type").getAsString());
                JsonObject variant = new JsonObject();
                variant.addProperty("product_id", id);
                variant.addProperty("type", "base".equals(p.get("type").getAsString()) ? "basic" : p.get("type").getAsString());
                variant.addProperty("capacity", p.get("capacity").getAsInt());
                variant.add("root_categories", rootCategories(p, false));
                variant.add("packet", packetInfo);
                if (r.param("zone_id") != null) {
                    JsonObject z = new JsonObject();
                    z.addProperty("id", r.param("zone_id"));
                    z.addProperty("label", zone == null ? "Цялата страна" : zone.name);
                    variant.add("zone", z);
                }
                products.add("packet_variant", variant);
                JsonObject pv = new JsonObject();
                pv.addProperty("product_id", id);
                pv.add("total", rawPrice(price));
                pv.add("unit", rawPrice(Math.round(price / p.get("capacity").getAsInt() * 100) / 100.0));
                prices.add("packet_variant", pv);
            } else if (p.has("bonus")) {
                topUp = true;
                total += p.get("price").getAsDouble();
                JsonObject t = new JsonObject();
                t.addProperty("product_id", id);
                t.addProperty("label", p.get("label").getAsString());
                products.add("topupaccount", t);
                prices.add("topupaccount", bundlePrice(id, p.get("price").getAsDouble()));
            } else {
                total += p.get("price").getAsDouble();
                JsonObject v = new JsonObject();
                v.addProperty("product_id", id);
                v.addProperty("type", p.get("type").getAsString());
                v.addProperty("label", p.get("label").getAsString());
                v.addProperty("duration", p.get("duration").getAsString());
                vases.add(v);
                vasPrices.add(bundlePrice(id, p.get("price").getAsDouble()));
            }
        }
        if (!vases.isEmpty()) {
            products.add("vas_list", vases);
            prices.add("vas_list", vasPrices);
        }
        double credit = u.wallet + u.bonus;
        JsonArray regular = new JsonArray();
        boolean defaultGiven = false;
        for (JsonElement e : cfg().getAsJsonArray("providers")) {
            JsonObject p = e.getAsJsonObject();
            boolean wallet = "account".equals(p.get("id").getAsString());
            boolean enabled = !wallet || (!topUp && credit >= total);
            JsonObject totalPrice = new JsonObject();
            totalPrice.add("regular", rawPrice(total).getAsJsonObject("regular"));
            JsonObject o = new JsonObject();
            o.addProperty("id", p.get("id").getAsString());
            o.addProperty("title", p.get("title").getAsString());
            if (wallet) o.addProperty("subtitle", "Наличност: " + money(credit, store.config.currencyLabel));
            o.addProperty("icon_name", p.get("icon_name").getAsString());
            o.addProperty("enabled", enabled);
            o.addProperty("default", enabled && !defaultGiven);
            defaultGiven |= enabled;
            o.add("total_price", totalPrice);
            o.add("pricing", prices);
            o.addProperty("invoice_data_required", "company".equals(store.invoice(u.id).get("type")));
            regular.add(o);
        }
        JsonObject user = new JsonObject();
        user.addProperty("wallet_credits", money(u.wallet, store.config.currencyLabel));
        user.addProperty("promo_points", money(u.bonus, store.config.currencyLabel));
        JsonObject providers = new JsonObject();
        providers.add("regular", regular);
        JsonObject data = new JsonObject();
        data.add("user", user);
        data.add("products", products);
        data.add("providers", providers);
        if (ad != null) {
            JsonObject a = new JsonObject();
            a.addProperty("id", ad.id);
            a.addProperty("title", ad.title);
            data.add("ad", a);
        }
        return Http.data(data);
    }

    private JsonObject rawPrice(double value) {
        JsonObject o = new JsonObject();
        o.add("regular", price(value, store.config.currencyLabel));
        return o;
    }

    private JsonObject bundlePrice(String id, double value) {
        JsonObject o = rawPrice(value);
        o.addProperty("product_id", id);
        return o;
    }

    // ---- activating ads

    /**
     * How (verb = activated or extended) the ad goes up: free in a category without packets or within the free ads per
     * category, else from a paid packet's capacity, else error_payment_required.
     */
    String activation(Store.User u, Store.Ad ad, String verb) {
        int root = rootOf(ad.categoryId);
        List<JsonObject> packets = packetsFor(root);
        long active = store.adsOf(u.id, "active").stream().filter(a -> a.id != ad.id && rootOf(a.categoryId) == root).count();
        int capacity = 0;
        for (Store.Transaction t : store.transactionsOf(u.id, "promotion")) {
            if (!"paid".equals(t.status)) continue;
            for (JsonObject p : packets) if (t.products.contains(p.get("id").getAsString())) capacity += p.get("capacity").getAsInt();
        }
        int free = cfg().get("free_ads_per_category").getAsInt();
        if (packets.isEmpty()) return verb + "_from_free_category";
        if (active < free) return verb + "_from_free_limit";
        if (active < free + capacity) return verb + "_from_package";
        return "error_payment_required";
    }

    /** What putting the ad up again costs: nothing unless a packet has to be bought, then its cheapest packet's price. */
    String activationPrice(Store.User u, Store.Ad ad, String verb) {
        double price = 0;
        if (activation(u, ad, verb).startsWith("error")) {
            price = packetsFor(rootOf(ad.categoryId)).stream().mapToDouble(p -> p.get("price").getAsDouble()).min().orElse(0);
        }
        return money(price, store.config.currencyLabel);
    }

    private Http.Response activate(Http.Request r, String verb) {
        Store.User u = member(r);
        Store.Ad ad = store.ad(Long.parseLong(r.path("id")));
        if (ad == null || !ad.userId.equals(u.id)) throw new Http.Fail(404, "Not found", "no ad " + r.path("id") + " of yours");
        int root = rootOf(ad.categoryId);
        List<JsonObject> packets = packetsFor(root);
        String code = activation(u, ad, verb);
        JsonObject data = new JsonObject();
        data.addProperty("code", "extended_from_free_limit".equals(code) ? "extended_from_free_category" : code);
        if (!code.startsWith("error")) {
            synchronized (store) {
                ad.status = "active";
                ad.created = Store.now();
            }
            data.addProperty("status", "ok");
            data.addProperty("description", "");
            data.addProperty("duration", 30);
        } else {
            JsonObject packet = packets.get(0);
            Store.Category rootCat = store.category(root);
            JsonObject pay = new JsonObject();
            pay.addProperty("packet_id", packet.get("id").getAsString());
            pay.addProperty("ad_title", ad.title);
            pay.addProperty("category_path", rootCat == null ? "" : rootCat.name);
            pay.addProperty("category_root_id", String.valueOf(root));
            data.addProperty("status", "error");
            data.addProperty("description", "Лимитът на безплатни обяви е изчерпан");
            data.add("payment_data", pay);
        }
        return Http.data(data);
    }

    // ---- invoice data

    private static final String[] INVOICE = {"type", "first_name", "last_name", "phone", "email", "address", "city", "city_id"};

    /**
     * The company fields: each placeholder of the field's template (seed invoice_fields.{field}.label) with the part it
     * is answered as (InvoiceResponse.Parts) and the metadata list of its options. The app sends each field as the
     * template filled in (InvoiceChange); the stand-in keeps the parts.
     */
    private static final Map<String, String[][]> COMPANY_FIELDS = Map.of(
            "company_name", new String[][] {{"{prefix}", "first_part", "options"}, {"{value}", "second_part", null}},
            "vat_no", new String[][] {{"{prefix}", "first_part", "options"}, {"{value}", "second_part", null}},
            "registration_no", new String[][] {{"{prefix1}", "first_part", "first_options"}, {"{prefix2}", "second_part", "second_options"},
                    {"{value}", "third_part", null}, {"{postfix}", "fourth_part", "third_options"}});

    private JsonObject invoiceField(String field) {
        return cfg().getAsJsonObject("invoice_fields").getAsJsonObject(field);
    }

    /** The parts of a company field's text, read back through its template; null when the text is not in that form. */
    private Map<String, String> parts(String field, String text) {
        JsonObject meta = invoiceField(field);
        String template = meta.get("label").getAsString();
        StringBuilder regex = new StringBuilder();
        List<String> order = new ArrayList<>();
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\{\\w+}").matcher(template);
        int last = 0;
        while (m.find()) {
            regex.append(java.util.regex.Pattern.quote(template.substring(last, m.start())));
            last = m.end();
            String[] part = null;
            for (String[] p : COMPANY_FIELDS.get(field)) if (p[0].equals(m.group())) part = p;
            if (part == null) {
                regex.append(java.util.regex.Pattern.quote(m.group()));
                continue;
            }
            List<String> options = new ArrayList<>();
            if (part[2] != null) meta.getAsJsonArray(part[2]).forEach(o -> options.add(java.util.regex.Pattern.quote(o.getAsString())));
            regex.append(options.isEmpty() ? "(.+?)" : "(" + String.join("|", options) + ")");
            order.add(part[1]);
        }
        regex.append(java.util.regex.Pattern.quote(template.substring(last)));
        java.util.regex.Matcher t = java.util.regex.Pattern.compile(regex.toString()).matcher(text.trim());
        if (!t.matches()) return null;
        Map<String, String> out = new java.util.LinkedHashMap<>();
        for (int i = 0; i < order.size(); i++) out.put(order.get(i), t.group(i + 1).trim());
        return out;
    }

    private Http.Response invoice(Http.Request r) {
        Map<String, String> saved = store.invoice(member(r).id);
        JsonObject data = new JsonObject();
        JsonObject fields = new JsonObject();
        synchronized (store) {
            data.addProperty("type", saved.getOrDefault("type", "private"));
            for (String k : INVOICE) if (saved.containsKey(k) && !"type".equals(k)) data.addProperty(k, saved.get(k));
            for (String field : new String[] {"company_name", "vat_no", "registration_no"}) {
                JsonObject parts = new JsonObject();
                for (String[] p : COMPANY_FIELDS.get(field)) if (saved.containsKey(field + "." + p[1])) parts.addProperty(p[1], saved.get(field + "." + p[1]));
                if (parts.size() > 0) data.add(field, parts);
                fields.add(field, invoiceField(field).deepCopy());
            }
        }
        JsonObject meta = new JsonObject();
        meta.add("fields", fields);
        JsonObject o = new JsonObject();
        o.add("data", data);
        o.add("metadata", meta);
        return Http.json(o);
    }

    /** Keeps the invoice form; a business one needs a company name; company fields must follow their templates. */
    private Http.Response setInvoice(Http.Request r) {
        Store.User u = member(r);
        JsonObject body = r.json();
        String type = body.has("type") ? body.get("type").getAsString() : "";
        if (!"private".equals(type) && !"business".equals(type)) throw new Http.Fail(400, "Bad request", "type must be private or business");
        if ("business".equals(type) && (!body.has("company_name") || body.get("company_name").getAsString().isBlank())) {
            throw new Http.Fail(400, "Bad request", "company_name is required");
        }
        Map<String, Map<String, String>> companyParts = new java.util.LinkedHashMap<>();
        for (String field : COMPANY_FIELDS.keySet()) {
            if (!body.has(field) || body.get(field).isJsonNull()) continue;
            String text = body.get(field).getAsString();
            Map<String, String> parts = text.isBlank() ? Map.of() : parts(field, text);
            if (parts == null) throw new Http.Fail(400, "Bad request", field + " does not follow " + invoiceField(field).get("label").getAsString());
            companyParts.put(field, parts);
        }
        synchronized (store) {
            Map<String, String> saved = store.invoice(u.id);
            for (String k : INVOICE) {
                if (body.has(k) && !body.get(k).isJsonNull()) saved.put(k, body.get(k).getAsString());
            }
            companyParts.forEach((field, parts) -> {
                saved.keySet().removeIf(k -> k.startsWith(field + "."));
                parts.forEach((part, value) -> saved.put(field + "." + part, value));
            });
        }
        return Http.json(new JsonObject());
    }

    // ---- REST API's safedeal routes

    private Http.Response safedealAd(Http.Request r) {
        Store.Ad ad = store.ad(Long.parseLong(r.path("id")));
        if (ad == null) throw new Http.Fail(404, "Not found", "no ad " + r.path("id"));
        Store.DeliveryOffer offer = store.deliveryOffer(ad.id);
        Store.Category cat = store.category(ad.categoryId);
        boolean on = offer != null && offer.enabled;
        JsonObject o = new JsonObject();
        o.addProperty("id", String.valueOf(ad.id));
        o.addProperty("ad_id", String.valueOf(ad.id));
        o.addProperty("user_id", ad.userId);
        o.addProperty("status", on ? "active" : "inactive");
        o.addProperty("visible", on ? "1" : "0");
        o.addProperty("safedeal_available", on && "active".equals(ad.status) && (cat == null || !"job".equals(cat.type)));
        o.addProperty("safedeal_blocked", false);
        o.addProperty("safedeal_user_blocked", false);
        if (offer != null && offer.weight != null) o.addProperty("weight_grams", offer.weight * 1000);
        return Http.data(o);
    }

    /**
     * The app's UAPayUserResponse: the account (userId, email, phone, firstName), its cards ({id, panMasked}) and, from
     * the last delivery order it placed as buyer, the names, city ({id, label, post_offices}) and post office it gave.
     */
    private Http.Response safedealUser(Http.Request r) {
        Store.User u = member(r);
        JsonObject o = new JsonObject();
        o.addProperty("userId", u.id);
        o.addProperty("email", u.email);
        o.addProperty("phone", u.phone);
        o.addProperty("firstName", u.name);
        JsonArray cards = new JsonArray();
        for (Store.Card c : store.cardsOf(u.id)) {
            JsonObject card = new JsonObject();
            card.addProperty("id", c.id);
            card.addProperty("panMasked", c.panMasked);
            cards.add(card);
        }
        o.add("cards", cards);
        o.addProperty("safedeal_blocked", false);
        Map<String, String> last = null;
        for (Store.Transaction t : store.transactionsOf(u.id, "delivery")) {
            if (u.id.equals(t.buyerId)) {
                last = t.recipient;
                break;
            }
        }
        if (last != null) {
            for (String k : List.of("firstName", "lastName", "patronymic")) if (last.get(k) != null) o.addProperty(k, last.get(k));
            for (JsonElement e : store.config.delivery.getAsJsonArray("cities")) {
                JsonObject c = e.getAsJsonObject();
                if (!c.get("id").getAsString().equals(last.get("cityId"))) continue;
                JsonObject city = new JsonObject();
                city.addProperty("id", c.get("id").getAsString());
                city.addProperty("label", c.get("name").getAsString());
                JsonArray offices = new JsonArray();
                for (JsonElement p : c.getAsJsonArray("postOfficesList")) {
                    JsonObject office = new JsonObject();
                    office.addProperty("id", p.getAsJsonObject().get("id").getAsString());
                    office.addProperty("label", p.getAsJsonObject().get("name").getAsString());
                    offices.add(office);
                    if (office.get("id").getAsString().equals(last.get("officeId"))) o.add("postoffice", office.deepCopy());
                }
                city.add("post_offices", offices);
                o.add("city", city);
            }
        }
        return Http.data(o);
    }

    private Http.Response eligibleCategories(Http.Request r) {
        // the app's DeliveryCategoriesResponse: data = the category ids
        JsonArray ids = new JsonArray();
        for (Store.Category c : store.categories()) if (!"job".equals(c.type)) ids.add(c.id);
        return Http.data(ids);
    }
}
