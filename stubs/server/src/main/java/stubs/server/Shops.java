// Part of the stand-in for the app's servers: shop pages of business sellers (the app's ShopsService routes).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Under {@code api/v1/} on the REST API's host. A shop is a business account; its page is computed from the account
 * and its ads. The shop's ad list and category facets are the main API's {@code offers/} route (owner_type=business).
 */
final class Shops extends Service {
    private static final String V1 = "api/v1/";
    private final MainApi ads;

    Shops(Store store) {
        super(store);
        ads = new MainApi(store);
        route("GET", V1 + "shop", r -> shop(r, r.param("owner_id")));
        route("GET", V1 + "shop/{ownerId}", r -> shop(r, r.path("ownerId")));
        route("GET", V1 + "users/{ownerId}/ads/flagged", this::flagged);
    }

    @Override
    public boolean servesHost(String host) {
        return true;
    }

    private Store.User owner(String id) {
        Store.User u = id == null ? null : store.user(id);
        if (u == null || !u.business) throw new Http.Fail(404, "Not found", "no shop of user " + id);
        return u;
    }

    /** The shop page: name, contact, the city most of its active ads are in, and a section per category it sells in. */
    private Http.Response shop(Http.Request r, String ownerId) {
        Store.User u = owner(ownerId);
        List<Store.Ad> active = store.adsOf(u.id, "active");
        Store.City city = active.stream().collect(Collectors.groupingBy(a -> a.cityId, Collectors.counting())).entrySet().stream()
                .max(java.util.Map.Entry.comparingByValue()).map(e -> store.city(e.getKey())).orElse(null);
        JsonObject banner = new JsonObject();
        banner.addProperty("mobile", active.isEmpty() || active.get(0).photos.isEmpty() ? "" : active.get(0).photos.get(0));
        JsonArray phones = new JsonArray();
        if (u.phone != null) phones.add(u.phone);
        JsonObject contact = new JsonObject();
        contact.addProperty("external_page_url", r.origin() + "shop/" + u.id);
        contact.add("phones", phones);
        JsonObject address = new JsonObject();
        address.addProperty("street", "");
        address.addProperty("number", "");
        address.addProperty("postalCode", "");
        address.addProperty("city", city == null ? "" : city.name);
        JsonObject details = new JsonObject();
        details.addProperty("is_online", false);
        details.addProperty("created", u.created);
        details.addProperty("last_seen", active.stream().map(a -> a.created).max(Comparator.comparingLong(Store::millis)).orElse(u.created));
        details.addProperty("user_ads_url", r.origin() + "user/" + u.id);
        details.addProperty("business_type", active.size() >= 5 ? "premium" : "basic");
        JsonArray content = new JsonArray();
        active.stream().map(a -> a.categoryId).distinct().forEach(id -> {
            Store.Category c = store.category(id);
            JsonObject data = new JsonObject();
            data.addProperty("category_id", id);
            data.addProperty("count", active.stream().filter(a -> a.categoryId == id).count());
            JsonObject item = new JsonObject();
            item.addProperty("header", c == null ? "" : c.name);
            item.addProperty("type", "category");
            item.add("data", data);
            content.add(item);
        });
        if (u.about != null) {
            JsonObject data = new JsonObject();
            data.addProperty("description", u.about);
            JsonObject item = new JsonObject();
            item.addProperty("header", "За нас");
            item.addProperty("type", "about_us");
            item.add("data", data);
            content.add(item);
        }
        JsonObject o = new JsonObject();
        o.addProperty("name", u.name);
        o.addProperty("owner_id", Integer.parseInt(u.id));
        o.addProperty("domain", "shop-" + u.id);
        o.addProperty("logo", "");
        o.add("banner", banner);
        o.add("contact", contact);
        o.add("address", address);
        o.add("details", details);
        o.add("content", content);
        return Http.data(o);
    }

    /** The shop's recommended ads: its active ads most observed, then most viewed. */
    private Http.Response flagged(Http.Request r) {
        Store.User u = owner(r.path("ownerId"));
        return ads.adList(r, store.flagged(u.id).stream().limit(10).collect(Collectors.toList()));
    }
}
