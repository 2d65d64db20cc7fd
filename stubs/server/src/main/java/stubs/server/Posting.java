// Part of the stand-in for the app's servers: posting and editing ads (the app's PostingApi) and the photo upload hosts.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;
import javax.imageio.ImageIO;

/**
 * The posting routes under the REST API (api/v1/...: offers PUT, offers-preview, posting-view, category parameters
 * and suggestions, location autocomplete, delivery availability, apollo/token) and, on any host, the upload routes
 * v1/upload and v1/files/{id}/... that the app sends to its upload hosts.
 */
final class Posting extends Service {
    private static final String V1 = "api/v1/";
    private static final int TITLE_MAX = 70;

    Posting(Store store) {
        super(store);
        route("POST", V1 + "apollo/token", this::uploadToken);
        route("POST", "apollo/token", r -> {
            // the chat's NewChatService asks the same upload token at the root of the chat hosts
            if (!Chat.isChatHost(r.host)) throw new Http.Fail(404, "Not found", "no route for " + r.host + " " + r.path);
            return uploadToken(r);
        });
        route("POST", "v1/upload", this::upload);
        route("GET", "v1/files/{id}", this::file);
        route("GET", "v1/files/{id}/{size}", this::file);
        route("PUT", V1 + "offers", r -> save(r, null));
        route("PUT", V1 + "offers/{id}", r -> save(r, r.path("id")));
        route("POST", V1 + "offers-preview", this::preview);
        route("GET", V1 + "offers/{id}/posting-view", this::postingView);
        route("GET", V1 + "categories/{id}/parameters", this::parameters);
        route("GET", V1 + "categories/suggestion", this::categorySuggestions);
        route("GET", V1 + "geo-encoder/location-autocomplete", this::locations);
        route("GET", V1 + "delivery/availableforcategory", this::deliveryAvailable);
    }

    @Override
    public boolean servesHost(String host) {
        return true;
    }

    // ---- uploads

    private Http.Response uploadToken(Http.Request r) {
        Store.Token t = store.issueUploadToken(member(r).id);
        JsonObject data = new JsonObject();
        data.addProperty("token", t.access);
        data.addProperty("expires_in", Store.TOKEN_SECONDS);
        data.addProperty("expires_at", java.time.Instant.ofEpochMilli(t.expiresAt).atOffset(java.time.ZoneOffset.UTC).format(Store.TIME));
        return Http.data(data);
    }

    /** Keeps the body's bytes; answers the file's id (also its file name) and the address it is served at. */
    private Http.Response upload(Http.Request r) {
        Store.User u = store.userByUploadToken(r.bearer());
        if (u == null) throw new Http.Fail(401, "Unauthorized", "missing, unknown or expired upload token");
        if (r.body.length == 0) throw new Http.Fail(400, "Bad request", "empty upload");
        int w = 0, h = 0;
        try {
            BufferedImage image = ImageIO.read(new ByteArrayInputStream(r.body));
            if (image != null) {
                w = image.getWidth();
                h = image.getHeight();
            }
        } catch (Exception e) {
            // not an image the JDK reads: kept with size 0x0
        }
        String type = r.headers.getOrDefault("Content-Type", "application/octet-stream");
        Store.StoredFile f = store.addFile(u.id, r.scheme + "://" + r.authority, null, type, r.body, w, h);
        JsonObject attributes = new JsonObject();
        attributes.addProperty("id", f.id);
        attributes.addProperty("filename", f.name);
        attributes.addProperty("content_type", f.contentType);
        attributes.addProperty("size", f.bytes.length);
        attributes.addProperty("width", w);
        attributes.addProperty("height", h);
        JsonObject data = new JsonObject();
        data.addProperty("id", f.id);
        data.addProperty("type", "files");
        data.add("attributes", attributes);
        JsonObject links = new JsonObject();
        links.addProperty("url", fileUrl(f) + "/image");
        JsonObject o = new JsonObject();
        o.add("data", data);
        o.add("links", links);
        return Http.json(201, o);
    }

    static String fileUrl(Store.StoredFile f) {
        return f.host + "/v1/files/" + f.id;
    }

    /** Serves a file's bytes; the size segment (e.g. "image;s=200x150") is accepted and the original is sent. */
    private Http.Response file(Http.Request r) {
        Store.StoredFile f = store.file(r.path("id"));
        if (f == null) throw new Http.Fail(404, "Not found", "no file " + r.path("id"));
        return new Http.Response(200, f.contentType, f.bytes).header("Cache-Control", "max-age=86400");
    }

    // ---- posting and editing

    /** A validation failure in the form the posting screen reads: error.validation[] with field and detail. */
    private static final class Invalid {
        final JsonArray list = new JsonArray();

        void add(String field, String detail) {
            JsonObject o = new JsonObject();
            o.addProperty("field", field);
            o.addProperty("title", "Invalid value");
            o.addProperty("detail", detail);
            list.add(o);
        }

        void throwIfAny() {
            if (list.isEmpty()) return;
            JsonObject error = new JsonObject();
            error.addProperty("status", 400);
            error.addProperty("title", "Invalid request");
            error.addProperty("detail", "Data validation error occurred");
            error.add("validation", list);
            JsonObject body = new JsonObject();
            body.add("error", error);
            throw new Http.Fail(400, body);
        }
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? null : e.getAsString().trim();
    }

    private static Integer integer(String s) {
        try {
            return s == null || s.isEmpty() ? null : Integer.valueOf(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static Double decimal(String s) {
        try {
            return s == null || s.isEmpty() ? null : Double.valueOf(s.replace(" ", "").replace(',', '.'));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Reads the posting body into the ad (all values come as strings): title, description, category_id, city_id,
     * district_id, latitude, longitude, person, phone, parameters{price{price,currency,arranged}, KEY: value} and
     * images[{id, ...}] of files uploaded by the same user. Fails with the validation list.
     */
    private void fill(Store.Ad ad, JsonObject body, Store.User u) {
        Invalid invalid = new Invalid();
        String title = text(body, "title");
        if (title == null || title.isEmpty()) invalid.add("title", "Title is required");
        else if (title.length() > TITLE_MAX) invalid.add("title", "Title must have at most " + TITLE_MAX + " characters");
        String description = text(body, "description");
        if (description == null || description.isEmpty()) invalid.add("description", "Description is required");
        Integer categoryId = integer(text(body, "category_id"));
        Store.Category category = categoryId == null ? null : store.category(categoryId);
        if (category == null) invalid.add("category_id", "Choose a category");
        else if (store.categories().stream().anyMatch(c -> categoryId.equals(c.parentId))) invalid.add("category_id", "Choose a subcategory");
        Integer cityId = integer(text(body, "city_id"));
        if (cityId == null || store.city(cityId) == null) invalid.add("city_id", "Choose a location");
        Map<String, String> params = new LinkedHashMap<>();
        Double price = null;
        boolean negotiable = false;
        String currency = null;
        JsonObject parameters = body.has("parameters") && body.get("parameters").isJsonObject() ? body.getAsJsonObject("parameters") : new JsonObject();
        for (Map.Entry<String, JsonElement> e : parameters.entrySet()) {
            String key = e.getKey();
            if ("price".equals(key) && e.getValue().isJsonObject()) {
                JsonObject p = e.getValue().getAsJsonObject();
                String amount = text(p, "price");
                price = decimal(amount);
                if (amount != null && price == null) invalid.add("parameters.price", "Price must be a number");
                negotiable = "1".equals(text(p, "arranged")) || "1".equals(text(p, "exchange"));
                currency = text(p, "currency");
                if ("1".equals(text(p, "free"))) price = 0.0;
                continue;
            }
            if (!e.getValue().isJsonPrimitive()) continue;
            String value = e.getValue().getAsString();
            Store.ParamDef def = store.paramDef(key);
            if (def != null && "select".equals(def.type) && !def.values.containsKey(value)) {
                invalid.add("parameters." + key, "Unknown value " + value + " for " + def.label);
            } else if (def != null && "input".equals(def.type) && decimal(value) == null) {
                invalid.add("parameters." + key, def.label + " must be a number");
            }
            params.put(key, value);
        }
        List<String> photoIds = new ArrayList<>();
        if (body.has("images") && body.get("images").isJsonArray()) {
            for (JsonElement e : body.getAsJsonArray("images")) {
                String id = e.isJsonObject() ? text(e.getAsJsonObject(), "id") : e.getAsString();
                Store.StoredFile f = id == null ? null : store.file(id);
                if (f == null || !u.id.equals(f.userId)) invalid.add("images", "Unknown image " + id);
                else photoIds.add(f.id);
            }
        }
        invalid.throwIfAny();
        String district = text(body, "district_id");
        if (district != null && !district.isEmpty() && !"0".equals(district)) params.put("district_id", district);
        synchronized (store) {
            ad.title = title;
            ad.description = description;
            ad.categoryId = categoryId;
            ad.cityId = cityId;
            ad.price = price;
            ad.negotiable = negotiable;
            if (currency != null && !currency.isEmpty()) ad.currency = currency;
            ad.params = params;
            ad.person = text(body, "person");
            ad.phone = text(body, "phone");
            ad.lat = decimal(text(body, "latitude"));
            ad.lon = decimal(text(body, "longitude"));
            ad.photoIds = photoIds;
            ad.photos = photoIds.stream().map(id -> fileUrl(store.file(id)) + "/image;s={width}x{height}").collect(Collectors.toList());
        }
    }

    /** PUT offers (new ad, owned by the caller, active at once) or offers/{id} (the owner's ad, replaced). */
    private Http.Response save(Http.Request r, String id) {
        Store.User u = member(r);
        Store.Ad ad;
        if (id == null) {
            ad = new Store.Ad();
            ad.userId = u.id;
        } else {
            ad = ownAd(u, id);
        }
        fill(ad, r.json(), u);
        if (id == null) store.addAd(ad);
        // the form's courier box: the seller sends the ad by courier (delivery offered on its page)
        String courier = text(r.json(), "courier");
        if (courier != null) {
            Store.DeliveryOffer offer = store.deliveryOffer(ad.id);
            store.offerDelivery(ad.id, "1".equals(courier) || "true".equals(courier), offer == null ? null : offer.weight);
        }
        return Http.json(id == null ? 201 : 200, answer(r, ad));
    }

    /** Checks the form as posting would, without keeping anything. */
    private Http.Response preview(Http.Request r) {
        Store.User u = member(r);
        Store.Ad ad = new Store.Ad();
        ad.userId = u.id;
        fill(ad, r.json(), u);
        ad.status = "preview";
        return Http.json(answer(r, ad));
    }

    private Store.Ad ownAd(Store.User u, String id) {
        Store.Ad ad = store.ad(Long.parseLong(id));
        if (ad == null) throw new Http.Fail(404, "Not found", "no ad " + id);
        if (!u.id.equals(ad.userId)) throw new Http.Fail(403, "Forbidden", "ad " + id + " belongs to another user");
        return ad;
    }

    /** {"data": the ad as posting reads it, "links": {self, view}, "metadata": {}}. */
    private JsonObject answer(Http.Request r, Store.Ad ad) {
        JsonObject o = new JsonObject();
        o.add("data", postingData(ad));
        JsonObject links = new JsonObject();
        if (ad.id != 0) {
            links.add("self", href(r.origin() + V1 + "offers/" + ad.id + "/"));
            links.add("view", href(r.origin() + "ad/" + ad.id));
        }
        o.add("links", links);
        o.add("metadata", new JsonObject());
        return o;
    }

    private static JsonObject href(String url) {
        JsonObject o = new JsonObject();
        o.addProperty("href", url);
        return o;
    }

    private JsonObject postingData(Store.Ad ad) {
        Store.User owner = store.user(ad.userId);
        Store.City city = store.city(ad.cityId);
        JsonObject d = new JsonObject();
        d.addProperty("id", String.valueOf(ad.id));
        d.addProperty("status", ad.status);
        d.addProperty("category_id", ad.categoryId);
        d.addProperty("offer_seek", "offer");
        d.addProperty("private_business", owner != null && owner.business ? "business" : "private");
        d.addProperty("title", ad.title);
        d.addProperty("description", ad.description);
        d.addProperty("person", ad.person != null ? ad.person : owner == null ? null : owner.name);
        d.addProperty("phone", ad.phone != null ? ad.phone : owner == null ? null : owner.phone);
        Store.DeliveryOffer offer = store.deliveryOffer(ad.id);
        d.addProperty("courier", offer != null && offer.enabled);
        // the seller's delivery offer as the form shows it: on (active) or off (unactive), with its weight
        JsonObject safedeal = new JsonObject();
        safedeal.addProperty("status", offer != null && offer.enabled ? "active" : "unactive");
        if (offer != null && offer.weight != null) {
            safedeal.addProperty("weight", offer.weight);
            safedeal.addProperty("weight_grams", offer.weight * 1000);
        }
        d.add("safedeal", safedeal);
        if (city != null) {
            d.addProperty("region_id", city.regionId);
            d.addProperty("city_id", city.id);
            d.addProperty("city_label", city.name);
        }
        Integer district = integer(ad.params.get("district_id"));
        if (district != null) d.addProperty("district_id", district);
        d.addProperty("latitude", ad.lat != null ? ad.lat : city == null ? null : city.lat);
        d.addProperty("longitude", ad.lon != null ? ad.lon : city == null ? null : city.lon);
        JsonObject parameters = new JsonObject();
        if (ad.price != null) {
            JsonObject price = new JsonObject();
            price.addProperty("price", ad.price == Math.rint(ad.price) ? String.valueOf(ad.price.longValue()) : String.valueOf(ad.price));
            price.addProperty("currency", ad.currency == null ? store.config.currency : ad.currency);
            price.addProperty("arranged", ad.negotiable ? 1 : 0);
            parameters.add("price", price);
        }
        ad.params.forEach((k, v) -> {
            if (!"district_id".equals(k)) parameters.addProperty(k, v);
        });
        d.add("parameters", parameters);
        JsonArray images = new JsonArray();
        for (String id : ad.photoIds) {
            Store.StoredFile f = store.file(id);
            if (f == null) continue;
            JsonObject i = new JsonObject();
            i.addProperty("id", f.id);
            i.addProperty("filename", f.id);
            i.addProperty("width", f.width);
            i.addProperty("height", f.height);
            i.addProperty("rotation", 0);
            i.addProperty("link", fileUrl(f) + "/image;s={width}x{height}");
            i.addProperty("url", fileUrl(f) + "/image");
            images.add(i);
        }
        d.add("images", images);
        return d;
    }

    /** The owner's ad in the posting form's shape, for editing. */
    private Http.Response postingView(Http.Request r) {
        Store.Ad ad = ownAd(member(r), r.path("id"));
        JsonObject o = answer(r, ad);
        JsonObject meta = new JsonObject();
        JsonObject readonly = new JsonObject();
        readonly.addProperty("category_id", false);
        meta.add("readonly", readonly);
        o.add("metadata", meta);
        return Http.json(o);
    }

    // ---- what the form needs

    /**
     * The parameters of a category: those its ads (and the ads below it) carry, or all known ones for a category
     * without ads; price for goods, none for jobs. {"parameters": [{code, label, type, unit, required, values,
     * options{multiple}, fields[{code, label, selected, children}], extra}]}.
     */
    private Http.Response parameters(Http.Request r) {
        int id = Integer.parseInt(r.path("id"));
        Store.Category category = store.category(id);
        if (category == null) throw new Http.Fail(404, "Not found", "no category " + id);
        List<Store.Ad> ads = store.search(Map.of("category_id", List.of(String.valueOf(id))), false);
        List<String> keys = ads.stream().flatMap(a -> a.params.keySet().stream()).distinct()
                .filter(k -> store.paramDef(k) != null).collect(Collectors.toList());
        if (keys.isEmpty()) {
            synchronized (store) {
                keys = new ArrayList<>(store.params.keySet());
            }
        }
        JsonArray list = new JsonArray();
        if (!"job".equals(category.type)) list.add(parameter("price", "Цена", "price", true, PRICE_TYPES));
        for (String k : keys) {
            Store.ParamDef def = store.paramDef(k);
            list.add(parameter(def.key, def.label, def.type, false, def.values));
        }
        JsonObject o = new JsonObject();
        o.add("parameters", list);
        return Http.json(o);
    }

    /** The kinds of price the form offers, as fill() reads them back (price, arranged, free, exchange). */
    private static final Map<String, String> PRICE_TYPES = new LinkedHashMap<>(Map.of("price", "Цена"));

    static {
        PRICE_TYPES.put("arranged", "По договаряне");
        PRICE_TYPES.put("free", "Подарявам");
        PRICE_TYPES.put("exchange", "Замяна");
    }

    private static JsonObject parameter(String code, String label, String type, boolean required, Map<String, String> values) {
        JsonObject p = new JsonObject();
        p.addProperty("code", code);
        p.addProperty("label", label);
        p.addProperty("type", type);
        p.addProperty("unit", "");
        p.addProperty("required", required);
        JsonObject validators = new JsonObject();
        validators.addProperty("required", String.valueOf(required));
        validators.addProperty("digits", String.valueOf(!"select".equals(type)));
        p.add("values", validators);
        JsonObject options = new JsonObject();
        options.addProperty("multiple", false);
        p.add("options", options);
        JsonArray fields = new JsonArray();
        values.forEach((k, v) -> {
            JsonObject f = new JsonObject();
            f.addProperty("code", k);
            f.addProperty("label", v);
            f.addProperty("selected", false);
            fields.add(f);
        });
        p.add("fields", fields);
        return p;
    }

    /**
     * Leaf categories for a title (q): those whose active ads share the most words with it, then those whose name
     * holds one of its words. {"suggestions": [{id, name, path: [{id, name}] (the categories above it)}]}.
     */
    private Http.Response categorySuggestions(Http.Request r) {
        String q = r.param("q", "").toLowerCase(Locale.ROOT);
        List<String> words = List.of(q.split("[^\\p{L}\\p{N}]+")).stream().filter(w -> w.length() > 1).collect(Collectors.toList());
        Map<Integer, Long> score = new LinkedHashMap<>();
        for (Store.Ad a : store.search(Map.of(), false)) {
            String title = a.title.toLowerCase(Locale.ROOT);
            long hits = words.stream().filter(title::contains).count();
            if (hits > 0) score.merge(a.categoryId, hits, Long::sum);
        }
        List<Store.Category> all = store.categories();
        for (Store.Category c : all) {
            boolean leaf = all.stream().noneMatch(x -> x.parentId != null && x.parentId == c.id);
            if (leaf && words.stream().anyMatch(w -> c.name.toLowerCase(Locale.ROOT).contains(w))) score.merge(c.id, 1L, Long::sum);
        }
        JsonArray list = new JsonArray();
        score.entrySet().stream().sorted(Map.Entry.<Integer, Long>comparingByValue().reversed()).limit(5).forEach(e -> {
            Store.Category c = store.category(e.getKey());
            JsonObject s = new JsonObject();
            s.addProperty("id", String.valueOf(c.id));
            s.addProperty("name", c.name);
            JsonArray path = new JsonArray();
            List<Store.Category> above = new ArrayList<>();
            for (Store.Category p = c.parentId == null ? null : store.category(c.parentId); p != null; p = p.parentId == null ? null : store.category(p.parentId)) above.add(0, p);
            above.forEach(p -> {
                JsonObject n = new JsonObject();
                n.addProperty("id", String.valueOf(p.id));
                n.addProperty("name", p.name);
                path.add(n);
            });
            s.add("path", path);
            list.add(s);
        });
        JsonObject o = new JsonObject();
        o.add("suggestions", list);
        return Http.json(o);
    }

    /**
     * Cities whose name starts with (then contains) query, or nearest first to latitude/longitude.
     * {"locations": [{city{id, name, latitude, longitude}, region{id, name}}]}.
     */
    private Http.Response locations(Http.Request r) {
        String q = r.param("query", "").toLowerCase(Locale.ROOT).trim();
        List<Store.City> cities;
        synchronized (store) {
            cities = new ArrayList<>(store.cities.values());
        }
        String lat = r.param("latitude"), lon = r.param("longitude");
        if (!q.isEmpty()) {
            cities.removeIf(c -> !c.name.toLowerCase(Locale.ROOT).contains(q));
            cities.sort(Comparator.comparing((Store.City c) -> !c.name.toLowerCase(Locale.ROOT).startsWith(q)).thenComparing(c -> c.name));
        } else if (lat != null && lon != null) {
            double la = Double.parseDouble(lat), lo = Double.parseDouble(lon);
            cities.sort(Comparator.comparingDouble(c -> Store.km(la, lo, c.lat, c.lon)));
        }
        JsonArray list = new JsonArray();
        cities.stream().limit(10).forEach(c -> {
            JsonObject city = new JsonObject();
            city.addProperty("id", String.valueOf(c.id));
            city.addProperty("name", c.name);
            city.addProperty("latitude", c.lat);
            city.addProperty("longitude", c.lon);
            JsonObject location = new JsonObject();
            location.add("city", city);
            Store.Region region = store.region(c.regionId);
            if (region != null) {
                JsonObject o = new JsonObject();
                o.addProperty("id", String.valueOf(region.id));
                o.addProperty("name", region.name);
                location.add("region", o);
            }
            list.add(location);
        });
        JsonObject o = new JsonObject();
        o.add("locations", list);
        return Http.json(o);
    }

    /** Courier delivery is offered for goods: any known category that is not a job category. */
    private Http.Response deliveryAvailable(Http.Request r) {
        Integer id = integer(r.param("cid"));
        Store.Category c = id == null ? null : store.category(id);
        JsonObject data = new JsonObject();
        data.addProperty("is_available", c != null && !"job".equals(c.type));
        return Http.data(data);
    }
}
