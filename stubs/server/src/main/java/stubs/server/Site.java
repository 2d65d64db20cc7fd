// Part of the stand-in for the app's servers: the site's pages in native mode, as the app's deep links ask for them.
package stubs.server;

import com.google.gson.JsonObject;

/**
 * The site's own addresses that the stand-in hands out (the ads' {@code url}, the shops' {@code external_page_url}, the
 * promo categories' friendly links), asked for with {@code nativeMode=1} as I2Service.getDeepLinking does. Each answers
 * the app's DeepLinkResponse {@code {type, data, need_login}}, data carrying {@code logged_id}/{@code logged_email} of
 * the bearer token's account: {@code /} index:index; {@code ad/{id}} ad:index ({@code url}, {@code ad_id}; active ads);
 * {@code shop/{id}} ads:user ({@code user_id}; business accounts); {@code user/{id}} ads:user (a seller's ads, the
 * accounts' {@code user_ads_url}); {@code myaccount/delivery}
 * myaccount:deliverylist; {@code myaccount/delivery/transaction/{id}} safedeal:transaction (a delivery order); up to three friendly-link segments (category,
 * region or city slugs, {@code q-WORDS}) ads:index ({@code category_id}, {@code params{category,region,city,params}},
 * {@code location_label}). An unknown page or a request without nativeMode: 404.
 */
final class Site extends Service {
    Site(Store store) {
        super(store);
        route("GET", "", this::index);
        route("GET", "ad/{id}", this::ad);
        route("GET", "shop/{id}", this::shop);
        route("GET", "user/{id}", this::user);
        route("GET", "myaccount/delivery", r -> page("myaccount:deliverylist", data(r)));
        route("GET", "myaccount/delivery/transaction/{id}", this::transaction);
        route("GET", "{a}", this::listing);
        route("GET", "{a}/{b}", this::listing);
        route("GET", "{a}/{b}/{c}", this::listing);
    }

    @Override
    public boolean servesHost(String host) {
        return true;
    }

    /** The page's data object with the caller's account, or 404 outside native mode. */
    private JsonObject data(Http.Request r) {
        if (!"1".equals(r.param("nativeMode"))) throw new Http.Fail(404, "Not found", "no route for " + r.host + " " + r.path);
        JsonObject data = new JsonObject();
        Store.User u = store.userByAccessToken(r.bearer());
        if (u != null && !u.anonymous) {
            data.addProperty("logged_id", u.id);
            data.addProperty("logged_email", u.email);
        }
        return data;
    }

    private static Http.Response page(String type, JsonObject data) {
        JsonObject o = new JsonObject();
        o.addProperty("type", type);
        o.add("data", data);
        o.addProperty("need_login", false);
        return Http.json(o);
    }

    private Http.Response index(Http.Request r) {
        return page("index:index", data(r));
    }

    private Http.Response ad(Http.Request r) {
        JsonObject data = data(r);
        Store.Ad ad = r.path("id").matches("\\d+") ? store.ad(Long.parseLong(r.path("id"))) : null;
        if (ad == null || !"active".equals(ad.status)) throw new Http.Fail(404, "Not found", "no ad " + r.path("id"));
        data.addProperty("url", r.origin() + "ad/" + ad.id);
        data.addProperty("ad_id", String.valueOf(ad.id));
        return page("ad:index", data);
    }

    private Http.Response shop(Http.Request r) {
        JsonObject data = data(r);
        Store.User u = store.user(r.path("id"));
        if (u == null || !u.business) throw new Http.Fail(404, "Not found", "no shop " + r.path("id"));
        data.addProperty("user_id", u.id);
        return page("ads:user", data);
    }

    private Http.Response user(Http.Request r) {
        JsonObject data = data(r);
        Store.User u = store.user(r.path("id"));
        if (u == null || u.anonymous) throw new Http.Fail(404, "Not found", "no user " + r.path("id"));
        data.addProperty("user_id", u.id);
        return page("ads:user", data);
    }

    /** A delivery order: safedeal:transaction ({@code transaction_id}); the app loads it as its buyer or seller. */
    private Http.Response transaction(Http.Request r) {
        JsonObject data = data(r);
        Store.Transaction t = store.transaction(r.path("id"));
        if (t == null || !"delivery".equals(t.kind)) {
            throw new Http.Fail(404, "Not found", "no order " + r.path("id"));
        }
        data.addProperty("transaction_id", t.id);
        return page("safedeal:transaction", data);
    }

    /** A friendly link: each segment a category, region or city slug (as MainApi.slug writes names) or q-WORDS. */
    private Http.Response listing(Http.Request r) {
        JsonObject data = data(r);
        JsonObject search = new JsonObject(), params = new JsonObject();
        String label = null;
        for (String name : new String[] {"a", "b", "c"}) {
            String s = r.path(name);
            if (s == null) continue;
            String key = MainApi.slug(s);
            Store.Category cat = store.categories().stream().filter(c -> MainApi.slug(c.name).equals(key)).findFirst().orElse(null);
            Store.City city = store.cities().stream().filter(c -> MainApi.slug(c.name).equals(key)).findFirst().orElse(null);
            Store.Region region = store.regions().stream().filter(g -> MainApi.slug(g.name).equals(key)).findFirst().orElse(null);
            if (key.startsWith("q-") && key.length() > 2) {
                params.addProperty("q", key.substring(2).replace('-', ' '));
            } else if (cat != null) {
                search.addProperty("category", String.valueOf(cat.id));
                data.addProperty("category_id", String.valueOf(cat.id));
            } else if (city != null) {
                search.addProperty("city", String.valueOf(city.id));
                search.addProperty("region", String.valueOf(city.regionId));
                label = city.name;
            } else if (region != null) {
                search.addProperty("region", String.valueOf(region.id));
                label = region.name;
            } else {
                throw new Http.Fail(404, "Not found", "no category or place \"" + s + "\"");
            }
        }
        if (params.size() > 0) search.add("params", params);
        data.add("params", search);
        if (label != null) data.addProperty("location_label", label);
        return page("ads:index", data);
    }
}
