// Part of the stand-in for the app's servers: the old i2 gateway's parcel routes (the app's I2Service myaccount/*delivery*).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Under {@code [lang/]i2/myaccount/} (each call with ?json=1), in the names of the app's pl.velvolin.data.delivery
 * models. Cities are the store's; their offices come from the seed's config.delivery.cities, quarters are the city's
 * districts, streets and prices the seed's config.i2.delivery. The form keys are the app's data[sender_*|receiver_*],
 * data[weight], data[no_of_packs], ...; errors are keyed by the name inside the brackets. A sent parcel is kept and
 * shows in the sender's list and status; no carrier moves it on.
 */
final class I2Delivery extends Service {
    private static final String[] SIDES = {"sender", "receiver"};
    private static final String[] STREET_PARTS = {"street_num", "street_bl", "street_et", "street_vh", "street_ap", "street_other"};

    I2Delivery(Store store) {
        super(store);
        i2("GET", "myaccount/deliverylist", this::list);
        i2("GET", "myaccount/deliverystatus", this::status);
        i2("GET", "myaccount/newdelivery", this::definition);
        i2("GET", "myaccount/getdeliverycities", this::cities);
        i2("GET", "myaccount/getdeliveryuseraddress", this::userAddresses);
        i2("GET", "myaccount/getdeliveryquarters", this::quarters);
        i2("GET", "myaccount/getdeliverystreets", this::streets);
        i2("POST", "myaccount/getdeliveryprice", this::price);
        i2("POST", "myaccount/senddelivery", this::send);
    }

    private void i2(String method, String path, Handler h) {
        route(method, "i2/" + path, h);
        route(method, "{p}/i2/" + path, h);
        route(method, "{p}/{q}/i2/" + path, h);
    }

    @Override
    public boolean servesHost(String host) {
        return true;
    }

    private JsonObject cfg() {
        return store.config.i2.getAsJsonObject("delivery");
    }

    private static String lower(String s) {
        return s == null ? "" : s.toLowerCase(Locale.ROOT);
    }

    private static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    private static double cents(double v) {
        return Math.round(v * 100) / 100.0;
    }

    /** The form without the data[...] wrapping; empty values are left out. */
    private static Map<String, String> form(Http.Request r) {
        Map<String, String> out = new LinkedHashMap<>();
        r.form().forEach((k, v) -> {
            String key = k.startsWith("data[") && k.endsWith("]") ? k.substring(5, k.length() - 1) : k;
            if (!v.isEmpty() && !v.get(0).isBlank()) out.put(key, v.get(0).trim());
        });
        return out;
    }

    // ---- places

    /** The offices of a city (seed config.delivery.cities), as DeliveryPoint. */
    private JsonArray offices(int cityId) {
        JsonArray out = new JsonArray();
        for (JsonElement e : store.config.delivery.getAsJsonArray("cities")) {
            JsonObject c = e.getAsJsonObject();
            if (!c.get("id").getAsString().equals(String.valueOf(cityId))) continue;
            for (JsonElement o : c.getAsJsonArray("postOfficesList")) {
                JsonObject p = new JsonObject();
                p.addProperty("office_code", o.getAsJsonObject().get("id").getAsString());
                p.addProperty("name", o.getAsJsonObject().get("name").getAsString());
                p.addProperty("is_machine", false);
                out.add(p);
            }
        }
        return out;
    }

    private String officeName(int cityId, String code) {
        for (JsonElement e : offices(cityId)) if (e.getAsJsonObject().get("office_code").getAsString().equals(code)) return e.getAsJsonObject().get("name").getAsString();
        return null;
    }

    private List<JsonObject> streetsOf(int cityId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : cfg().getAsJsonArray("streets")) if (e.getAsJsonObject().get("city_id").getAsInt() == cityId) out.add(e.getAsJsonObject());
        return out;
    }

    private String streetName(int cityId, String id) {
        return streetsOf(cityId).stream().filter(s -> s.get("id").getAsString().equals(id)).map(s -> s.get("name").getAsString()).findFirst().orElse(null);
    }

    private String quarterName(int cityId, String id) {
        return store.districtsOf(cityId).stream().filter(d -> String.valueOf(d.id).equals(id)).map(d -> d.name).findFirst().orElse(null);
    }

    private Store.City city(String id) {
        try {
            return id == null ? null : store.city(Integer.parseInt(id));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String side(Http.Request r) {
        String side = r.param("side");
        if (!"sender".equals(side) && !"receiver".equals(side)) throw new Http.Fail(400, "Bad request", "side must be sender or receiver");
        return side;
    }

    /** Cities whose name holds the term: their offices, and both courier and door-to-door delivery. */
    private Http.Response cities(Http.Request r) {
        member(r);
        side(r);
        String term = lower(r.param("term"));
        JsonArray out = new JsonArray();
        for (Store.City c : store.cities()) {
            if (!lower(c.name).contains(term)) continue;
            Store.Region region = store.region(c.regionId);
            JsonObject o = new JsonObject();
            o.addProperty("id", String.valueOf(c.id));
            o.addProperty("label", region == null ? c.name : c.name + ", " + region.name);
            o.addProperty("value", c.name);
            o.add("points", offices(c.id));
            o.addProperty("courier", true);
            o.addProperty("door_to_door", true);
            out.add(o);
        }
        return Http.json(out);
    }

    private Http.Response quarters(Http.Request r) {
        member(r);
        String term = lower(r.param("term"));
        JsonArray out = new JsonArray();
        Store.City c = city(r.param("city_id"));
        if (c != null) {
            for (Store.District d : store.districtsOf(c.id)) if (lower(d.name).contains(term)) out.add(address(String.valueOf(d.id), d.name));
        }
        return Http.json(out);
    }

    private Http.Response streets(Http.Request r) {
        member(r);
        String term = lower(r.param("term"));
        JsonArray out = new JsonArray();
        Store.City c = city(r.param("city_id"));
        if (c != null) {
            for (JsonObject s : streetsOf(c.id)) if (lower(s.get("name").getAsString()).contains(term)) out.add(address(s.get("id").getAsString(), s.get("name").getAsString()));
        }
        return Http.json(out);
    }

    private static JsonObject address(String id, String label) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("label", label);
        return o;
    }

    /** The side's addresses of the caller's parcels sent so far (one per title), those holding the term. */
    private Http.Response userAddresses(Http.Request r) {
        Store.User u = member(r);
        String side = side(r), term = lower(r.param("term"));
        JsonArray out = new JsonArray();
        Set<String> titles = new LinkedHashSet<>();
        for (Store.Parcel p : store.parcelsOf(u.id)) {
            Map<String, String> f = p.form;
            Store.City c = city(f.get(side + "_city_id"));
            if (c == null) continue;
            String name = f.getOrDefault(side + "_name", ""), phone = f.getOrDefault(side + "_phone_num", "");
            String title = name + ", " + c.name + ", " + addressText(f, side, c.id);
            if (!titles.add(title) || !(lower(title) + " " + phone).contains(term)) continue;
            JsonObject o = new JsonObject();
            o.addProperty("title", title);
            o.addProperty("value", name);
            o.addProperty("phone_num", phone);
            o.addProperty("city_id", String.valueOf(c.id));
            o.addProperty("city_name", c.name);
            o.add("office_points", offices(c.id));
            o.addProperty("door_to_door", true);
            o.addProperty("courier", true);
            o.addProperty("office_code", f.get(side + "_office_code"));
            o.addProperty("street_id", f.get(side + "_street_id"));
            o.addProperty("street_name", streetName(c.id, f.get(side + "_street_id")));
            o.addProperty("quarter_id", f.get(side + "_quarter_id"));
            o.addProperty("quarter_name", quarterName(c.id, f.get(side + "_quarter_id")));
            for (String k : STREET_PARTS) o.addProperty(k, f.get(side + "_" + k));
            out.add(o);
        }
        return Http.json(out);
    }

    /** The office's name, or the courier address: quarter, street and number, block, entrance, floor, flat, other. */
    private String addressText(Map<String, String> f, String side, int cityId) {
        if ("post".equals(f.get(side + "_delivery_type"))) {
            String office = officeName(cityId, f.get(side + "_office_code"));
            return office == null ? "" : office;
        }
        List<String> parts = new ArrayList<>();
        String quarter = quarterName(cityId, f.get(side + "_quarter_id")), street = streetName(cityId, f.get(side + "_street_id"));
        if (quarter != null) parts.add(quarter);
        if (street != null) parts.add(street + (f.containsKey(side + "_street_num") ? " " + f.get(side + "_street_num") : ""));
        String[][] labels = {{"street_bl", "бл. "}, {"street_vh", "вх. "}, {"street_et", "ет. "}, {"street_ap", "ап. "}, {"street_other", ""}};
        for (String[] l : labels) if (f.containsKey(side + "_" + l[0])) parts.add(l[1] + f.get(side + "_" + l[0]));
        return String.join(", ", parts);
    }

    // ---- the new parcel form

    /** The caller's active ads, the extra services (seed) and the box sizes (the weight classes of config.delivery). */
    private Http.Response definition(Http.Request r) {
        Store.User u = member(r);
        JsonArray ads = new JsonArray();
        for (Store.Ad a : store.adsOf(u.id, "active")) {
            Store.Category c = store.category(a.categoryId);
            if (c != null && "job".equals(c.type)) continue;
            JsonObject o = new JsonObject();
            o.addProperty("id", String.valueOf(a.id));
            o.addProperty("title", a.title);
            o.addProperty("price", a.price == null ? null : money(a.price));
            ads.add(o);
        }
        JsonArray sizes = new JsonArray();
        for (JsonElement e : store.config.delivery.getAsJsonArray("weights")) {
            JsonObject w = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("label", w.get("name").getAsString() + " (" + w.get("min").getAsInt() + "-" + w.get("max").getAsInt() + " кг)");
            o.addProperty("value", w.get("name").getAsString());
            sizes.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("dependand_ads", ads);
        o.add("services_options", cfg().getAsJsonArray("services_options").deepCopy());
        o.add("package_dimensions", sizes);
        return Http.json(o);
    }

    /** The checks of the price form (both sides' places, weight, packs); the errors by field, empty when it is fine. */
    private Map<String, String> check(Map<String, String> f) {
        Map<String, String> errors = new LinkedHashMap<>();
        for (String side : SIDES) {
            Store.City c = city(f.get(side + "_city_id"));
            if (c == null) {
                errors.put(side + "_city_id", "Изберете град");
                continue;
            }
            String type = f.get(side + "_delivery_type");
            if ("post".equals(type)) {
                if (officeName(c.id, f.get(side + "_office_code")) == null) errors.put(side + "_office_code", "Изберете офис в този град");
            } else if ("courier".equals(type)) {
                if (streetName(c.id, f.get(side + "_street_id")) == null && quarterName(c.id, f.get(side + "_quarter_id")) == null) {
                    errors.put(side + "_street_id", "Изберете улица или квартал в този град");
                }
            } else {
                errors.put(side + "_delivery_type", "Изберете офис или адрес");
            }
        }
        if (weightCost(f.get("weight")) == null) errors.put("weight", "Теглото е извън допустимото");
        if (packs(f) < 1) errors.put("no_of_packs", "Поне един пакет");
        for (String k : new String[] {"cd_value", "oc_value"}) if (f.containsKey(k) && number(f.get(k)) == null) errors.put(k, "Въведете сума");
        return errors;
    }

    private static Double number(String s) {
        try {
            return s == null ? null : Double.parseDouble(s.replace(',', '.'));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static int packs(Map<String, String> f) {
        Double n = number(f.get("no_of_packs"));
        return n == null || n != Math.rint(n) ? 0 : n.intValue();
    }

    /** The cost of one pack of the weight (kg) by the weight classes of config.delivery; null outside them. */
    private Double weightCost(String weight) {
        Double w = number(weight);
        if (w == null || w <= 0) return null;
        for (JsonElement e : store.config.delivery.getAsJsonArray("weights")) {
            JsonObject c = e.getAsJsonObject();
            if (w > c.get("min").getAsDouble() && w <= c.get("max").getAsDouble()) return c.get("cost").getAsDouble();
        }
        return null;
    }

    /** The base price: the weight class's cost per pack, plus the seed's courier_price for each side served at an address. */
    private double basePrice(Map<String, String> f) {
        double value = weightCost(f.get("weight")) * packs(f);
        for (String side : SIDES) if ("courier".equals(f.get(side + "_delivery_type"))) value += cfg().get("courier_price").getAsDouble();
        return cents(value);
    }

    private static JsonObject errors(Map<String, String> errors) {
        JsonObject o = new JsonObject();
        errors.forEach(o::addProperty);
        return o;
    }

    /** PriceDefinitionResponse: price{value, cd_percent_without_discount, discount, oc_percent} or errors. */
    private Http.Response price(Http.Request r) {
        member(r);
        Map<String, String> f = form(r);
        Map<String, String> errors = check(f);
        JsonObject o = new JsonObject();
        if (!errors.isEmpty()) {
            o.add("errors", errors(errors));
            return Http.json(o);
        }
        JsonObject price = new JsonObject();
        price.addProperty("value", money(basePrice(f)));
        price.addProperty("cd_percent_without_discount", cfg().get("cd_percent").getAsDouble());
        price.addProperty("discount", cfg().get("discount").getAsDouble());
        price.addProperty("oc_percent", cfg().get("oc_percent").getAsDouble());
        o.add("price", price);
        return Http.json(o);
    }

    /**
     * Sends a parcel: the price form's checks plus both sides' name and phone. The price kept is the app's sum: the base
     * price, the cash-on-delivery fee (cd_percent of cd_value less the discount) and the insurance (oc_percent of oc_value).
     */
    private Http.Response send(Http.Request r) {
        Store.User u = member(r);
        Map<String, String> f = form(r);
        Map<String, String> errors = check(f);
        for (String side : SIDES) {
            if (!f.containsKey(side + "_name")) errors.put(side + "_name", "Въведете име");
            if (!f.getOrDefault(side + "_phone_num", "").replaceAll("[\\s-]", "").matches("\\+?\\d{6,15}")) errors.put(side + "_phone_num", "Въведете телефон");
        }
        if (!errors.isEmpty()) {
            JsonObject o = new JsonObject();
            o.add("errors", errors(errors));
            return Http.json(o);
        }
        double cod = f.containsKey("cd_value") ? number(f.get("cd_value")) : 0, declared = f.containsKey("oc_value") ? number(f.get("oc_value")) : 0;
        double fee = cents(cents(cfg().get("cd_percent").getAsDouble() / 100.0 * cod) * (1.0 - cfg().get("discount").getAsDouble() / 100.0));
        double total = cents(basePrice(f) + fee + cents(cfg().get("oc_percent").getAsDouble() * declared / 100));
        store.addParcel(u.id, f, total);
        return Http.json(new JsonObject());
    }

    // ---- sent parcels

    /** DeliveryResponse of a kept parcel. */
    private JsonObject parcel(Store.Parcel p) {
        Map<String, String> f = p.form;
        JsonObject o = new JsonObject();
        o.addProperty("id", p.id);
        o.addProperty("parcel_number", "BG" + p.id);
        o.addProperty("description", f.get("description"));
        o.addProperty("date_of_dispatch", p.created.substring(0, 10));
        o.add("cod_date", JsonNull.INSTANCE);
        JsonObject event = new JsonObject();
        event.addProperty("date", p.created);
        event.addProperty("name", "Пратката е приета");
        JsonArray events = new JsonArray();
        events.add(event);
        o.add("events", events);
        o.addProperty("finished_successfully", false);
        for (String side : SIDES) {
            Store.City c = city(f.get(side + "_city_id"));
            JsonObject a = new JsonObject();
            a.addProperty("city", c == null ? null : c.name);
            a.addProperty("address", c == null ? null : addressText(f, side, c.id));
            o.addProperty(side + "_name", f.get(side + "_name"));
            o.add(side + "_address", a);
        }
        o.addProperty("receiver_phone_number", f.get("receiver_phone_num"));
        boolean courier = "courier".equals(f.get("sender_delivery_type")) || "courier".equals(f.get("receiver_delivery_type"));
        o.addProperty("package_type", "OLX_Delivery.shipping.package." + (courier ? "courier" : "post_parcel"));
        o.addProperty("pack_count", f.get("no_of_packs"));
        o.addProperty("weight", f.get("weight"));
        o.addProperty("price", money(p.price));
        o.addProperty("cod_amount", f.get("cd_value"));
        return o;
    }

    /** MyDeliveriesResponse: the caller's parcels, newest first, page by page (page, seed page_size). */
    private Http.Response list(Http.Request r) {
        Store.User u = member(r);
        List<Store.Parcel> all = store.parcelsOf(u.id);
        int size = cfg().get("page_size").getAsInt(), page = Math.max(1, r.intParam("page", 1));
        JsonArray deliveries = new JsonArray();
        all.stream().skip((long) (page - 1) * size).limit(size).forEach(p -> deliveries.add(parcel(p)));
        JsonObject o = new JsonObject();
        o.add("deliveries", deliveries);
        if ((long) page * size < all.size()) {
            Map<String, List<String>> next = new LinkedHashMap<>(r.query);
            next.put("page", List.of(String.valueOf(page + 1)));
            o.addProperty("next_page_url", r.url(next));
        }
        o.addProperty("total", all.size());
        return Http.json(o);
    }

    private Http.Response status(Http.Request r) {
        Store.User u = member(r);
        Store.Parcel p = store.parcel(r.param("id"));
        if (p == null || !p.userId.equals(u.id)) throw new Http.Fail(404, "Not found", "no delivery " + r.param("id") + " of yours");
        return Http.json(parcel(p));
    }
}
