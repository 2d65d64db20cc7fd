// Part of the stand-in for the app's servers: the main REST API (api/v1/) and OAuth (api/open/oauth/) of the configured host.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import java.nio.charset.StandardCharsets;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Function;
import java.util.stream.Collectors;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/** Answers for every host no other service claims, since the app's host setting names it. */
final class MainApi extends Service {
    private static final String V1 = "api/v1/";
    private static final int PAGE = 40;
    /** The orders offers/ understands, with the labels the search form shows. */
    private static final Map<String, String> SORTS = new LinkedHashMap<>();
    /** The labels of the search fields that are not parameters of the seed. */
    private static final Map<String, String> LABELS = new LinkedHashMap<>();

    static {
        SORTS.put("created_at:desc", "Най-нови");
        SORTS.put("filter_float_price:asc", "Най-евтини");
        SORTS.put("filter_float_price:desc", "Най-скъпи");
        LABELS.put("query", "Търсене");
        LABELS.put("category_id", "Категория");
        LABELS.put("region_id", "Област");
        LABELS.put("city_id", "Град");
        LABELS.put("district_id", "Квартал");
        LABELS.put("distance", "Разстояние");
        LABELS.put("user_id", "Продавач");
        LABELS.put("sort_by", "Подреди по");
        LABELS.put("filter_float_price", "Цена");
    }

    MainApi(Store store) {
        super(store);
        route("POST", "api/open/oauth/token", this::token);
        route("GET", V1 + "application/startup-configuration", this::startup);
        route("GET", V1 + "categories", r -> Http.data(categories()));
        route("GET", V1 + "offers", this::offers);
        route("GET", V1 + "homescreen", this::homescreen);
        route("GET", V1 + "offers/multiple", this::multiple);
        route("GET", V1 + "offers/metadata/search-categories", this::categoryCounters);
        route("GET", V1 + "offers/metadata/search-parameters-definitions", this::parameterDefinitions);
        route("GET", V1 + "offers/count", this::count);
        route("GET", V1 + "offers/feed-the-dog", this::feedTheDog);
        route("GET", V1 + "offers/{id}", this::offer);
        route("GET", V1 + "offers/{id}/suggested", this::suggested);
        route("GET", V1 + "offers/{id}/page-views", this::pageViews);
        route("GET", V1 + "users/{id}/flagged-offers", this::flaggedOffers);
        route("GET", V1 + "friendly-links/query-params/{path}", this::friendlyLink);
        route("GET", V1 + "users/me", r -> Http.data(profile(r, member(r), true)));
        route("GET", V1 + "users/me/counters", this::counters);
        route("GET", V1 + "users/me/wallet/summary", this::wallet);
        route("GET", V1 + "users/me/observed-offers/ids", this::observedIds);
        route("GET", V1 + "users/me/observed-ads", this::observedAds);
        route("POST", V1 + "users/me/observed-ads", this::observe);
        route("DELETE", V1 + "users/me/observed-ads/{id}", this::unobserve);
        route("GET", V1 + "users/me/observed-searches", this::savedSearches);
        route("POST", V1 + "users/me/observed-searches", this::saveSearch);
        route("DELETE", V1 + "users/me/observed-searches/{id}", this::deleteSearch);
        route("PUT", V1 + "users/me/observed-searches/{id}/reset", this::resetSearch);
        route("PUT", V1 + "users/me/observed-searches/{id}/alarm", this::alarmSearch);
        route("POST", V1 + "users/mergeanonymous", this::mergeAnonymous);
        route("POST", V1 + "account/changelanguage", this::changeLanguage);
        route("GET", V1 + "users/{id}", this::publicProfile);
        route("GET", V1 + "abuse/reasons", r -> Http.data(store.config.abuse));
        route("POST", V1 + "offers/{id}/abuse", this::reportAbuse);
    }

    @Override
    public boolean servesHost(String host) {
        return true;
    }

    // ---- OAuth

    private Http.Response token(Http.Request r) {
        // A request without grant_type becomes the text "null" here and falls to the default
        // branch, so it gets unsupported_grant_type, whereas RFC 6749 names invalid_request for a
        // missing required parameter and keeps unsupported_grant_type for a grant type the server
        // does not support.
        String grant = String.valueOf(r.field("grant_type"));
        String scope = r.field("scope") == null ? "" : r.field("scope");
        Store.Token t;
        switch (grant) {
            case "password": {
                String login = r.field("username") != null ? r.field("username") : r.field("email");
                Store.User u = store.userByLogin(login);
                if (u == null || !u.password.equals(r.field("password"))) throw oauthError("invalid_grant", "Wrong login or password");
                t = store.issueToken(u.id, scope);
                break;
            }
            case "i2token": {
                // the code of an SMS sent for this device (user/smsverification/request); it logs in the phone's account
                String deviceId = r.field("device_id") != null ? r.field("device_id") : r.headers.get("X-Device-Id");
                Store.SmsCode code = store.takeSmsCode(String.valueOf(r.field("token")), deviceId, null);
                Store.User u = code == null ? null : store.userByLogin(code.phone);
                if (u == null) throw oauthError("invalid_grant", "Invalid or expired code");
                t = store.issueToken(u.id, scope);
                break;
            }
            case "refresh_token":
                t = store.refresh(String.valueOf(r.field("refresh_token")));
                if (t == null) throw oauthError("invalid_grant", "Invalid refresh token");
                break;
            case "device": {
                String deviceId = r.field("device_id");
                if (deviceId == null || !deviceTokenValid(deviceId, r.field("device_token"))) {
                    throw oauthError("invalid_grant", "Invalid device token");
                }
                t = store.issueToken(store.deviceAccount(deviceId).id, scope);
                break;
            }
            case "code":
            case "facebook":
            case "google": {
                // code, facebook_token or google_token: no sign-in service here hands such a token out
                String field = "code".equals(grant) ? "code" : grant + "_token";
                if (r.field(field) == null || r.field(field).isEmpty()) throw oauthError("invalid_request", field + " is required");
                throw oauthError("invalid_grant", "This server issued no such " + grant + " token");
            }
            default:
                throw oauthError("unsupported_grant_type", "Unknown grant type " + grant);
        }
        JsonObject o = new JsonObject();
        o.addProperty("access_token", t.access);
        o.addProperty("refresh_token", t.refresh);
        o.addProperty("token_type", "bearer");
        o.addProperty("expires_in", Store.TOKEN_SECONDS);
        o.addProperty("scope", t.scope);
        return Http.json(o);
    }

    private static Http.Fail oauthError(String error, String description) {
        JsonObject o = new JsonObject();
        o.addProperty("error", error);
        o.addProperty("error_description", description);
        o.addProperty("error_human_title", description);
        return new Http.Fail(400, o);
    }

    /** The app's device token: base64url of {"id": deviceId}, ".", lower-case hex HMAC-SHA1 of that text keyed "device". */
    static boolean deviceTokenValid(String deviceId, String token) {
        if (token == null || token.lastIndexOf('.') < 0) return false;
        String body = token.substring(0, token.lastIndexOf('.'));
        String mac = token.substring(token.lastIndexOf('.') + 1);
        try {
            Mac hmac = Mac.getInstance("HmacSHA1");
            hmac.init(new SecretKeySpec("device".getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            StringBuilder hex = new StringBuilder();
            for (byte b : hmac.doFinal(body.getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02x", b));
            String json = new String(Base64.getUrlDecoder().decode(body.replaceAll("\\s", "")), StandardCharsets.UTF_8);
            JsonElement id = JsonParser.parseString(json).getAsJsonObject().get("id");
            return hex.toString().equals(mac) && id != null && deviceId.equals(id.getAsString());
        } catch (Exception e) {
            return false;
        }
    }

    // ---- start-up

    private Http.Response startup(Http.Request r) {
        Store.User u = store.userByAccessToken(r.bearer());
        boolean logged = u != null && !u.anonymous;
        String dfpUser = r.param("dfp_user_id", u != null ? "u" + u.id : Store.randomToken().substring(0, 16));
        String segment = r.param("dfp_test_segment_v3", String.valueOf(Math.floorMod(dfpUser.hashCode(), 100)));
        JsonObject user = new JsonObject();
        if (logged) user.addProperty("id", u.id);
        user.addProperty("badge", logged ? store.unreadMessages(u.id) : 0);
        user.addProperty("segment", segment);
        user.addProperty("dfp_user_id", dfpUser);
        user.addProperty("dfp_test_segment", segment);
        JsonObject targeting = new JsonObject();
        targeting.addProperty("user_status", logged ? "logged" : "unlogged");
        if (logged) targeting.addProperty("user_type", u.business ? "business" : "private");
        user.add("targeting", targeting);
        JsonObject data = new JsonObject();
        data.add("versions", store.config.versions);
        data.add("features", store.config.features);
        data.add("authorization_types", Http.GSON.toJsonTree(store.config.authorizationTypes));
        data.add("user", user);
        if (store.config.appUpdate != null) data.addProperty("app_update", store.config.appUpdate);
        return Http.data(data);
    }

    /** The device the request comes from: the X-Device-Id header the OAuth client sends, or a device_id field. */
    static String deviceId(Http.Request r) {
        String header = r.headers.get("X-Device-Id");
        return header != null && !header.isEmpty() ? header : r.field("device_id");
    }

    private JsonArray categories() {
        JsonArray out = new JsonArray();
        for (Store.Category c : store.categories()) {
            JsonObject o = new JsonObject();
            o.addProperty("id", String.valueOf(c.id));
            o.addProperty("name", c.name);
            o.addProperty("parent_id", c.parentId == null ? "0" : String.valueOf(c.parentId));
            o.addProperty("type", c.type);
            o.addProperty("is_leaf", store.categories().stream().noneMatch(x -> x.parentId != null && x.parentId == c.id));
            out.add(o);
        }
        return out;
    }

    // ---- ads

    private Http.Response offers(Http.Request r) {
        return adList(r, store.search(r.query, false));
    }

    /** The home feed: newest ads, or nearest first when the app sends its saved position. */
    private Http.Response homescreen(Http.Request r) {
        List<Store.Ad> ads = store.search(Map.of(), false);
        String lat = r.param("lat"), lon = r.param("lon");
        if (lat != null && lon != null) {
            double la = Double.parseDouble(lat), lo = Double.parseDouble(lon);
            ads.sort(Comparator.comparingDouble(a -> {
                Store.City c = store.city(a.cityId);
                return c == null ? Double.MAX_VALUE : Store.km(la, lo, c.lat, c.lon);
            }));
        }
        String session = r.param("session");
        if (session != null) {
            // ads of the categories this session looked at most recently come first (stable sort keeps the order above)
            List<Integer> liked = store.sessionCategories(session);
            ads.sort(Comparator.comparingInt(a -> {
                for (int i = 0; i < liked.size(); i++) if (store.inCategory(a.categoryId, liked.get(i))) return i;
                return liked.size();
            }));
        }
        return adList(r, ads);
    }

    private Http.Response multiple(Http.Request r) {
        JsonArray out = new JsonArray();
        for (String id : r.query.getOrDefault("ids[]", List.of())) {
            Store.Ad ad = store.ad(Long.parseLong(id));
            if (ad != null) out.add(ad(r, ad));
        }
        return Http.data(out);
    }

    private Http.Response offer(Http.Request r) {
        Store.Ad ad = store.ad(Long.parseLong(r.path("id")));
        if (ad == null) throw new Http.Fail(404, "Not found", "no ad " + r.path("id"));
        store.viewed(ad);
        JsonObject o = new JsonObject();
        o.add("data", ad(r, ad));
        o.add("metadata", new JsonObject());
        return Http.json(o);
    }

    private Store.Ad adOf(Http.Request r) {
        Store.Ad ad = store.ad(Long.parseLong(r.path("id")));
        if (ad == null) throw new Http.Fail(404, "Not found", "no ad " + r.path("id"));
        return ad;
    }

    private Http.Response suggested(Http.Request r) {
        return adList(r, store.suggested(adOf(r), r.param("session")).stream().limit(r.intParam("limit", 10)).collect(Collectors.toList()));
    }

    private Http.Response pageViews(Http.Request r) {
        JsonObject o = new JsonObject();
        o.addProperty("views", adOf(r).views);
        return Http.json(o);
    }

    private Http.Response flaggedOffers(Http.Request r) {
        Store.User u = store.user(r.path("id"));
        if (u == null || u.anonymous) throw new Http.Fail(404, "Not found", "no user " + r.path("id"));
        return adList(r, store.flagged(u.id).stream().limit(10).collect(Collectors.toList()));
    }

    /** The charity listing: active ads of the sellers named in the seed's feed_the_dog.user_ids, in the region given. */
    private Http.Response feedTheDog(Http.Request r) {
        List<String> sellers = new ArrayList<>();
        JsonArray ids = store.config.feedTheDog.getAsJsonArray("user_ids");
        if (ids != null) ids.forEach(e -> sellers.add(e.getAsString()));
        Map<String, List<String>> q = new LinkedHashMap<>();
        if (r.param("region_id") != null) q.put("region_id", List.of(r.param("region_id")));
        return adList(r, store.search(q, false).stream().filter(a -> sellers.contains(a.userId)).collect(Collectors.toList()));
    }

    /** The search as a saved search keeps it: the query without paging, facets and the session. */
    private static Map<String, String> filters(Map<String, List<String>> query) {
        Map<String, String> out = new LinkedHashMap<>();
        query.forEach((k, v) -> {
            if (!List.of("offset", "limit", "page", "facets", "session").contains(k) && !v.isEmpty() && !v.get(0).isEmpty()) {
                out.put(k, v.get(0));
            }
        });
        return out;
    }

    /**
     * How many ads offers/ finds for the same filters; the caller's saved search with those filters; when none is
     * found, the categories that have ads under the other filters and the smallest wider distance that finds some.
     */
    private Http.Response count(Http.Request r) {
        int count = store.search(r.query, false).size();
        JsonObject data = new JsonObject();
        data.addProperty("count", count);
        Store.User u = store.userByAccessToken(r.bearer());
        Map<String, String> filters = filters(r.query);
        if (u != null) {
            store.savedSearches(u.id).stream().filter(s -> s.params.equals(filters)).findFirst()
                    .ifPresent(s -> data.addProperty("observed_search_id", s.id));
        }
        if (count == 0) {
            JsonObject noResult = new JsonObject();
            JsonArray suggestions = new JsonArray();
            store.search(r.query, true).stream().collect(Collectors.groupingBy(a -> a.categoryId, LinkedHashMap::new, Collectors.counting()))
                    .forEach((id, n) -> {
                        JsonObject c = new JsonObject();
                        c.addProperty("total_ads", n);
                        c.addProperty("category_id", String.valueOf(id));
                        c.addProperty("name", store.category(id) == null ? "" : store.category(id).name);
                        suggestions.add(c);
                    });
            noResult.add("suggestions", suggestions);
            if (r.param("city_id") != null) {
                for (int km : new int[] {5, 10, 15, 30, 50, 75, 100}) {
                    if (r.param("distance") != null && Double.parseDouble(r.param("distance")) >= km) continue;
                    Map<String, List<String>> wider = new LinkedHashMap<>(r.query);
                    wider.put("distance", List.of(String.valueOf(km)));
                    int found = store.search(wider, false).size();
                    if (found == 0) continue;
                    JsonObject distance = new JsonObject();
                    distance.addProperty("approx_results_count", found);
                    distance.addProperty("distance", km);
                    noResult.add("distance", distance);
                    break;
                }
            }
            data.add("no_result", noResult);
        }
        return Http.data(data);
    }

    /** A place or category name as friendly links write it: lower case, dashes for spaces. */
    static String slug(String name) {
        return name.toLowerCase(Locale.ROOT).trim().replaceAll("[\\s,]+", "-");
    }

    /**
     * A friendly link's path (segments joined by commas): category slugs, a region or city slug, "q-WORDS" for a text
     * search. Gives the search parameters (plus the link's own query) and the place's names; 404 for an unknown segment.
     */
    private Http.Response friendlyLink(Http.Request r) {
        JsonObject params = new JsonObject();
        JsonObject location = new JsonObject();
        for (String segment : r.path("path").split(",")) {
            String s = segment.trim();
            if (s.isEmpty()) continue;
            if (s.startsWith("q-")) {
                params.addProperty("query", s.substring(2).replace('-', ' '));
                continue;
            }
            String key = slug(s);
            Store.Category cat = store.categories().stream().filter(c -> slug(c.name).equals(key) || String.valueOf(c.id).equals(key)).findFirst().orElse(null);
            Store.City city = store.cities().stream().filter(c -> slug(c.name).equals(key)).findFirst().orElse(null);
            Store.Region region = store.regions().stream().filter(g -> slug(g.name).equals(key)).findFirst().orElse(null);
            if (cat != null) {
                params.addProperty("category_id", String.valueOf(cat.id));
            } else if (city != null) {
                params.addProperty("city_id", String.valueOf(city.id));
                params.addProperty("region_id", String.valueOf(city.regionId));
                location.add("city", name(city.name));
                Store.Region of = store.region(city.regionId);
                if (of != null) location.add("region", name(of.name));
            } else if (region != null) {
                params.addProperty("region_id", String.valueOf(region.id));
                location.add("region", name(region.name));
            } else {
                throw new Http.Fail(404, "Not found", "no category or place \"" + s + "\"");
            }
        }
        r.query.forEach((k, v) -> {
            if (!v.isEmpty() && !params.has(k)) params.addProperty(k, v.get(0));
        });
        JsonObject o = new JsonObject();
        o.add("params", params);
        o.add("location", location);
        return Http.json(o);
    }

    private static JsonObject name(String name) {
        JsonObject o = new JsonObject();
        o.addProperty("name", name);
        return o;
    }

    /** One page of ads (offset/limit or page) with total, facets and links to the neighbouring pages. */
    Http.Response adList(Http.Request r, List<Store.Ad> all) {
        int limit = r.intParam("limit", PAGE);
        int offset = r.param("page") != null ? Math.max(0, (r.intParam("page", 1) - 1) * limit) : r.intParam("offset", 0);
        JsonArray data = new JsonArray();
        all.stream().skip(offset).limit(limit).forEach(a -> data.add(ad(r, a)));
        JsonObject meta = new JsonObject();
        meta.addProperty("total_elements", all.size());
        meta.addProperty("visible_total_count", all.size());
        meta.add("promoted", new JsonArray());
        meta.addProperty("search_id", Integer.toHexString(Http.formatQuery(r.query).hashCode()));
        if (r.param("facets") != null) meta.add("facets", facets(r.param("facets"), all));
        JsonObject o = new JsonObject();
        o.add("data", data);
        o.add("metadata", meta);
        o.add("links", links(r, offset, limit, all.size()));
        return Http.json(o);
    }

    static JsonObject links(Http.Request r, int offset, int limit, int total) {
        JsonObject links = new JsonObject();
        links.add("self", href(r, offset, limit));
        links.add("first", href(r, 0, limit));
        if (limit > 0 && offset + limit < total) links.add("next", href(r, offset + limit, limit));
        if (offset > 0) links.add("previous", href(r, Math.max(0, offset - limit), limit));
        if (limit > 0 && total > 0) links.add("last", href(r, (total - 1) / limit * limit, limit));
        return links;
    }

    private static JsonObject href(Http.Request r, int offset, int limit) {
        Map<String, List<String>> q = new LinkedHashMap<>(r.query);
        q.remove("page");
        q.put("offset", List.of(String.valueOf(offset)));
        q.put("limit", List.of(String.valueOf(limit)));
        JsonObject o = new JsonObject();
        o.addProperty("href", r.url(q));
        return o;
    }

    /** facets=[{"field":"category","limit":N}] (also city, region): counts over all matching ads, largest first. */
    private JsonObject facets(String spec, List<Store.Ad> ads) {
        JsonObject out = new JsonObject();
        for (JsonElement e : JsonParser.parseString(spec).getAsJsonArray()) {
            String field = e.getAsJsonObject().get("field").getAsString();
            int max = e.getAsJsonObject().has("limit") ? e.getAsJsonObject().get("limit").getAsInt() : Integer.MAX_VALUE;
            Function<Store.Ad, Integer> key = "city".equals(field) ? a -> a.cityId
                    : "region".equals(field) ? a -> store.city(a.cityId) == null ? 0 : store.city(a.cityId).regionId
                    : a -> a.categoryId;
            Map<Integer, Long> counts = ads.stream().collect(Collectors.groupingBy(key, TreeMap::new, Collectors.counting()));
            JsonArray list = new JsonArray();
            counts.entrySet().stream().sorted(Map.Entry.<Integer, Long>comparingByValue().reversed()).limit(max).forEach(c -> {
                JsonObject o = new JsonObject();
                o.addProperty("id", c.getKey());
                o.addProperty("count", c.getValue());
                list.add(o);
            });
            out.add(field, list);
        }
        return out;
    }

    /** Counts per category (each ad counts for its category and those above it) of the ads the other filters match. */
    private Http.Response categoryCounters(Http.Request r) {
        List<Store.Ad> ads = store.search(r.query, true);
        JsonArray list = new JsonArray();
        for (Store.Category c : store.categories()) {
            long n = ads.stream().filter(a -> store.inCategory(a.categoryId, c.id)).count();
            if (n == 0) continue;
            JsonObject o = new JsonObject();
            o.addProperty("id", String.valueOf(c.id));
            o.addProperty("count", n);
            list.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("categories", list);
        data.addProperty("total_count", ads.size());
        return Http.data(data);
    }

    /**
     * The search filters by filter key: filter_float_price (every category but jobs) and, per parameter of the seed,
     * filter_enum_KEY (select) or filter_float_KEY (input) for the categories whose ads carry it and those above them;
     * sort_by: the orders offers/ understands (newest, price up and down) where the price filter is.
     * metadata: the currency and the search distances; the version also goes out as the ETag.
     */
    private Http.Response parameterDefinitions(Http.Request r) {
        List<Store.Ad> ads = store.search(Map.of(), false);
        JsonObject data = new JsonObject();
        List<String> priced = new ArrayList<>(List.of("0"));
        store.categories().stream().filter(c -> !"job".equals(c.type)).forEach(c -> priced.add(String.valueOf(c.id)));
        data.add("filter_float_price", definition("price", LABELS.get("filter_float_price"), Map.of(), priced, 0));
        data.add("sort_by", definition("select", LABELS.get("sort_by"), SORTS, priced, 0));
        List<Store.ParamDef> defs;
        synchronized (store) {
            defs = new ArrayList<>(store.params.values());
        }
        int order = 1;
        for (Store.ParamDef def : defs) {
            boolean select = !def.values.isEmpty();
            List<String> categories = store.categories().stream()
                    .filter(c -> ads.stream().anyMatch(a -> a.params.containsKey(def.key) && store.inCategory(a.categoryId, c.id)))
                    .map(c -> String.valueOf(c.id)).collect(Collectors.toList());
            data.add((select ? "filter_enum_" : "filter_float_") + def.key,
                    definition(select ? "select" : "input", def.label, def.values, categories, order++));
        }
        JsonObject currency = new JsonObject();
        currency.addProperty("code", store.config.currency);
        currency.addProperty("symbol", store.config.currencyLabel);
        currency.addProperty("is_default", true);
        JsonArray currencies = new JsonArray();
        currencies.add(currency);
        JsonArray distances = new JsonArray();
        for (int km : new int[] {0, 5, 10, 15, 30, 50, 75, 100}) {
            JsonObject d = new JsonObject();
            d.addProperty("value", km);
            d.addProperty("is_default", km == 0);
            distances.add(d);
        }
        String version = store.config.versions.has("search_parameters") ? store.config.versions.get("search_parameters").getAsString() : "1";
        JsonObject meta = new JsonObject();
        meta.addProperty("version", version);
        meta.add("currencies", currencies);
        meta.add("distances", distances);
        JsonObject o = new JsonObject();
        o.add("data", data);
        o.add("metadata", meta);
        return Http.json(o).header("ETag", "\"" + version + "\"");
    }

    private static JsonArray definition(String type, String label, Map<String, String> values, List<String> categories, int order) {
        JsonObject d = new JsonObject();
        d.addProperty("type", type);
        d.addProperty("label", label);
        d.addProperty("scope", "offer");
        JsonArray list = new JsonArray();
        values.forEach((value, text) -> {
            JsonObject v = new JsonObject();
            v.addProperty("label", text);
            v.addProperty("value", value);
            list.add(v);
        });
        d.add("values", list);
        JsonObject option = new JsonObject();
        option.add("categories", Http.GSON.toJsonTree(categories));
        option.addProperty("order", order);
        option.add("ranges", new JsonArray());
        JsonArray options = new JsonArray();
        options.add(option);
        d.add("options", options);
        JsonArray out = new JsonArray();
        out.add(d);
        return out;
    }

    /** An ad as the app's ad models read it. */
    private JsonObject ad(Http.Request r, Store.Ad a) {
        Store.User owner = store.user(a.userId);
        Store.Category cat = store.category(a.categoryId);
        JsonObject o = new JsonObject();
        o.addProperty("id", String.valueOf(a.id));
        o.addProperty("url", r.origin() + "ad/" + a.id);
        o.addProperty("title", a.title);
        o.addProperty("description", a.description);
        o.addProperty("created_time", a.created);
        o.addProperty("last_refresh_time", Store.refreshedAt(a));
        o.addProperty("valid_to_time", OffsetDateTime.parse(a.created, Store.TIME).plusDays(30).format(Store.TIME));
        o.addProperty("status", a.status);
        o.addProperty("offer_type", "offer");
        o.addProperty("business", owner != null && owner.business);
        o.addProperty("category_id", String.valueOf(a.categoryId));
        JsonObject category = new JsonObject();
        category.addProperty("id", String.valueOf(a.categoryId));
        category.addProperty("type", cat == null ? "default" : cat.type);
        o.add("category", category);
        JsonArray keys = new JsonArray();
        o.add("params", params(a, keys));
        o.add("key_params", keys);
        o.add("user", owner == null ? new JsonObject() : adUser(owner));
        JsonObject contact = new JsonObject();
        contact.addProperty("name", owner == null ? "" : owner.name);
        contact.addProperty("phone", owner != null && owner.phone != null);
        contact.addProperty("chat", true);
        Store.DeliveryOffer delivery = store.deliveryOffer(a.id);
        contact.addProperty("courier", delivery != null && delivery.enabled);
        contact.addProperty("negotiation", a.negotiable);
        o.add("contact", contact);
        Store.City city = store.city(a.cityId);
        JsonObject location = new JsonObject();
        if (city != null) {
            location.add("city", idName(city.id, city.name));
            Store.Region region = store.region(city.regionId);
            if (region != null) location.add("region", idName(region.id, region.name));
            JsonObject map = new JsonObject();
            map.addProperty("zoom", 13);
            map.addProperty("lat", city.lat);
            map.addProperty("lon", city.lon);
            map.addProperty("radius", 2);
            map.addProperty("show_detailed", false);
            o.add("map", map);
        }
        o.add("location", location);
        JsonArray photos = new JsonArray();
        for (String link : a.photos) {
            JsonObject p = new JsonObject();
            p.addProperty("link", link);
            p.addProperty("width", 640);
            p.addProperty("height", 480);
            photos.add(p);
        }
        o.add("photos", photos);
        JsonObject promotion = new JsonObject();
        promotion.addProperty("top_ad", false);
        promotion.add("options", new JsonArray());
        promotion.addProperty("b2c_ad_page", false);
        promotion.addProperty("highlighted", false);
        promotion.addProperty("urgent", false);
        o.add("promotion", promotion);
        return o;
    }

    /** The ad's parameters as the ad models read them, price first; the names of the others go into keys. */
    JsonArray params(Store.Ad a, JsonArray keys) {
        JsonArray params = new JsonArray();
        if (a.price != null) params.add(priceParam(a));
        a.params.forEach((k, v) -> {
            Store.ParamDef def = store.paramDef(k);
            if (def == null) return;
            JsonObject value = new JsonObject();
            value.addProperty("key", v);
            value.addProperty("label", def.values.getOrDefault(v, v));
            params.add(param(k, def.label, def.type, value));
            keys.add(k);
        });
        return params;
    }

    private JsonObject priceParam(Store.Ad a) {
        JsonObject value = new JsonObject();
        value.add("value", number(a.price));
        value.addProperty("type", "price");
        value.addProperty("currency", a.currency == null ? store.config.currency : a.currency);
        value.addProperty("negotiable", a.negotiable);
        value.addProperty("arranged", false);
        value.addProperty("budget", false);
        value.addProperty("label", number(a.price).getAsString() + " " + store.config.currencyLabel);
        return param("price", "Цена", "price", value);
    }

    private static JsonObject param(String key, String name, String type, JsonObject value) {
        JsonObject p = new JsonObject();
        p.addProperty("key", key);
        p.addProperty("name", name);
        p.addProperty("type", type);
        p.add("value", value);
        return p;
    }

    private static JsonPrimitive number(double d) {
        return d == Math.rint(d) ? new JsonPrimitive((long) d) : new JsonPrimitive(d);
    }

    private static JsonObject idName(int id, String name) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("name", name);
        o.addProperty("normalized_name", name.toLowerCase(Locale.ROOT).replace(' ', '-'));
        return o;
    }

    private JsonObject adUser(Store.User u) {
        JsonObject o = new JsonObject();
        o.addProperty("id", u.id);
        o.addProperty("name", u.name);
        o.addProperty("created", u.created);
        o.addProperty("other_ads_enabled", true);
        o.addProperty("business", u.business);
        o.addProperty("is_online", false);
        o.addProperty("company_name", u.business ? u.name : "");
        o.addProperty("about", "");
        o.addProperty("b2c_business_page", false);
        return o;
    }

    // ---- users

    private JsonObject profile(Http.Request r, Store.User u, boolean own) {
        JsonObject o = new JsonObject();
        o.addProperty("id", u.id);
        o.addProperty("name", u.name);
        o.addProperty("show_photo", u.showPhoto);
        o.addProperty("type", u.business ? "business" : "private");
        if (own) {
            o.addProperty("email", u.email);
            o.addProperty("phone", u.phone);
            o.addProperty("language", u.language);
            // the posting form's contact defaults, and whether the phone still waits for its SMS code
            o.addProperty("person", u.name);
            o.addProperty("status", u.phoneVerified ? "confirmed" : "unconfirmed");
        }
        o.addProperty("is_business", u.business);
        o.addProperty("business_type", u.business ? "shop" : "");
        o.addProperty("is_online", own);
        o.addProperty("created", u.created);
        // last seen: when the user last posted an active ad, else when the account was made
        o.addProperty("last_seen", store.adsOf(u.id, "active").stream().map(a -> a.created).max(Comparator.comparingLong(Store::millis)).orElse(u.created));
        o.addProperty("user_ads_url", r.origin() + "user/" + u.id);
        if (u.business) {
            JsonObject b = new JsonObject();
            b.addProperty("company_name", u.name);
            b.addProperty("phone1", u.phone);
            b.addProperty("b2c_business_page", true);
            o.add("business_data", b);
        }
        return o;
    }

    private Http.Response publicProfile(Http.Request r) {
        Store.User u = store.user(r.path("id"));
        if (u == null || u.anonymous) throw new Http.Fail(404, "Not found", "no user " + r.path("id"));
        return Http.data(profile(r, u, false));
    }

    /** The numbers the account menu shows (the chat's Counters), counted in the store. */
    private Http.Response counters(Http.Request r) {
        Store.User u = member(r);
        JsonObject ads = new JsonObject();
        // the owner's lists (users/me/offers/), the archive counted as "inactive"
        for (String list : new String[] {"active", "waiting", "moderated", "archive"}) {
            ads.addProperty("archive".equals(list) ? "inactive" : list, store.myAds(u.id, java.util.Set.of(list)).size());
        }
        JsonObject answers = new JsonObject();
        answers.addProperty("unread_count", store.unreadMessages(u.id));
        JsonObject observed = new JsonObject();
        observed.addProperty("ads", store.observedIds(u.id).size());
        observed.addProperty("searches", store.savedSearches(u.id).size());
        JsonObject reviews = new JsonObject();
        reviews.addProperty("unread_count", store.unreadRatings(u.id));
        JsonObject data = new JsonObject();
        data.add("ads", ads);
        data.add("answers", answers);
        data.add("observed", observed);
        data.add("reviews", reviews);
        return Http.data(data);
    }

    private Http.Response wallet(Http.Request r) {
        Store.User u = member(r);
        String unit = store.config.currencyLabel;
        JsonObject data = new JsonObject();
        data.addProperty("isPostPaidUser", false);
        data.add("total", amount(u.wallet + u.bonus, unit, null));
        data.add("wallet", amount(u.wallet, unit, "wallet"));
        data.add("bonus", amount(u.bonus, unit, "bonus"));
        data.add("refund", amount(0, unit, null));
        return Http.data(data);
    }

    private static JsonObject amount(double value, String unit, String kind) {
        JsonObject o = new JsonObject();
        o.add("value", number(value));
        o.addProperty("unit", unit);
        JsonArray details = new JsonArray();
        if (kind != null && value != 0) {
            JsonObject d = new JsonObject();
            d.addProperty("kind", kind);
            d.addProperty("unit", unit);
            d.add("value", number(value));
            details.add(d);
        }
        o.add("details", details);
        return o;
    }

    private Http.Response mergeAnonymous(Http.Request r) {
        Store.User u = member(r);
        String deviceId = r.field("device_id");
        if (deviceId == null || !deviceTokenValid(deviceId, r.field("device_token"))) {
            throw new Http.Fail(400, "Bad request", "invalid device token");
        }
        store.mergeDevice(deviceId, u);
        return Http.empty();
    }

    private Http.Response changeLanguage(Http.Request r) {
        Store.User u = member(r);
        String language = r.field("language");
        if (language == null || language.isEmpty()) throw new Http.Fail(400, "Bad request", "language is required");
        synchronized (store) {
            u.language = language;
        }
        return Http.empty();
    }

    // ---- favourites

    private Http.Response observedIds(Http.Request r) {
        JsonArray ids = new JsonArray();
        store.observedIds(account(r).id).forEach(ids::add);
        JsonObject o = new JsonObject();
        o.add("data", ids);
        JsonObject meta = new JsonObject();
        meta.addProperty("container", "observed");
        o.add("metadata", meta);
        return Http.json(o);
    }

    private Http.Response observedAds(Http.Request r) {
        List<Store.Ad> ads = store.observedIds(account(r).id).stream().map(store::ad).collect(Collectors.toList());
        return adList(r, ads);
    }

    private Http.Response observe(Http.Request r) {
        Store.User u = account(r);
        String id = r.field("ad_id");
        if (id == null || store.ad(Long.parseLong(id)) == null) throw new Http.Fail(404, "Not found", "no ad " + id);
        store.observe(u.id, Long.parseLong(id));
        return Http.empty();
    }

    private Http.Response unobserve(Http.Request r) {
        if (!store.unobserve(account(r).id, Long.parseLong(r.path("id")))) {
            throw new Http.Fail(404, "Not found", "ad " + r.path("id") + " is not observed");
        }
        return Http.empty();
    }

    // ---- abuse reports

    /** Form reason (a reason's key) and text; the text is checked against the reason and the length limits. */
    private Http.Response reportAbuse(Http.Request r) {
        Store.User u = account(r);
        Store.Ad ad = adOf(r);
        String reason = r.field("reason");
        String text = r.field("text") == null ? "" : r.field("text").trim();
        JsonObject reasonDef = null;
        for (JsonElement e : store.config.abuse.getAsJsonArray("reasons")) {
            if (e.getAsJsonObject().get("key").getAsString().equals(reason)) reasonDef = e.getAsJsonObject();
        }
        if (reasonDef == null) throw abuseInvalid("reason", "Choose a reason");
        int min = store.config.abuse.get("mintext").getAsInt();
        int max = store.config.abuse.get("maxtext").getAsInt();
        boolean required = reasonDef.get("description_required").getAsBoolean();
        if ((required || !text.isEmpty()) && text.length() < min) {
            throw abuseInvalid("text", "The description must have at least " + min + " characters");
        }
        if (text.length() > max) throw abuseInvalid("text", "The description may have at most " + max + " characters");
        store.reportAbuse(ad.id, u.id, reason, text);
        JsonObject data = new JsonObject();
        data.addProperty("status", "ok");
        data.addProperty("message", "Thank you, the ad has been reported");
        return Http.data(data);
    }

    private static Http.Fail abuseInvalid(String field, String title) {
        JsonObject v = new JsonObject();
        v.addProperty("field", field);
        v.addProperty("title", title);
        v.addProperty("detail", title);
        JsonArray list = new JsonArray();
        list.add(v);
        JsonObject error = new JsonObject();
        error.addProperty("status", 400);
        error.addProperty("title", "Invalid request");
        error.addProperty("detail", "Data validation error occurred");
        error.add("validation", list);
        JsonObject body = new JsonObject();
        body.add("error", error);
        return new Http.Fail(400, body);
    }

    // ---- saved searches

    private Store.SavedSearch search(Http.Request r) {
        Store.SavedSearch s = store.savedSearch(account(r).id, r.path("id"));
        if (s == null) throw new Http.Fail(404, "Not found", "no observed search " + r.path("id"));
        return s;
    }

    private Http.Response savedSearches(Http.Request r) {
        List<Store.SavedSearch> all = store.savedSearches(account(r).id);
        JsonArray data = new JsonArray();
        all.forEach(s -> data.add(savedSearch(s)));
        JsonObject meta = new JsonObject();
        meta.addProperty("total_elements", all.size());
        JsonObject o = new JsonObject();
        o.add("data", data);
        o.add("metadata", meta);
        o.add("links", links(r, 0, Math.max(all.size(), 1), all.size()));
        return Http.json(o);
    }

    private Http.Response saveSearch(Http.Request r) {
        Store.User u = account(r);
        Map<String, String> params = new LinkedHashMap<>();
        r.form().forEach((k, v) -> {
            if (!v.isEmpty() && !v.get(0).isEmpty()) params.put(k, v.get(0));
        });
        if (params.isEmpty()) throw new Http.Fail(400, "Bad request", "no search parameters");
        return Http.data(savedSearch(store.saveSearch(u.id, params)));
    }

    private Http.Response deleteSearch(Http.Request r) {
        if (!store.deleteSearch(account(r).id, r.path("id"))) throw new Http.Fail(404, "Not found", "no observed search " + r.path("id"));
        JsonObject status = new JsonObject();
        status.addProperty("status", "ok");
        return Http.data(status);
    }

    private Http.Response resetSearch(Http.Request r) {
        Store.SavedSearch s = search(r);
        synchronized (store) {
            s.seenAt = System.currentTimeMillis();
        }
        return Http.empty();
    }

    /** Sets the alarm from an "alarm" (or "active") field, or switches it when neither is sent. */
    private Http.Response alarmSearch(Http.Request r) {
        Store.SavedSearch s = search(r);
        String value = r.field("alarm") != null ? r.field("alarm") : r.field("active");
        synchronized (store) {
            s.alarm = value == null ? !s.alarm : "1".equals(value) || "true".equalsIgnoreCase(value);
        }
        return Http.empty();
    }

    /** A saved search with its counts; params of one filter (e.g. price from/to) are grouped under its name. */
    private JsonObject savedSearch(Store.SavedSearch s) {
        JsonObject o = new JsonObject();
        o.addProperty("id", s.id);
        o.addProperty("active", s.alarm);
        o.addProperty("last_login", s.seenAt / 1000);
        o.addProperty("new_count", store.searchResults(s, true).size());
        o.addProperty("total_count", store.searchResults(s, false).size());
        o.addProperty("created", s.created);
        Map<String, JsonObject> grouped = new LinkedHashMap<>();
        Map<String, List<String>> labels = new LinkedHashMap<>();
        s.params.forEach((k, v) -> {
            String name = k.replaceAll("\\[\\d*]$", "").replaceAll(":(from|to)$", "");
            JsonObject value = grouped.computeIfAbsent(name, n -> new JsonObject());
            if (k.endsWith("]")) {
                if (!value.has(name)) value.add(name, new JsonArray());
                value.getAsJsonArray(name).add(v);
            } else {
                value.addProperty(k, v);
            }
            labels.computeIfAbsent(name, n -> new ArrayList<>()).add(valueLabel(name, v));
        });
        JsonArray params = new JsonArray();
        grouped.forEach((name, value) -> {
            JsonObject p = new JsonObject();
            p.addProperty("key", paramLabel(name));
            p.addProperty("type", name);
            p.add("value", value);
            p.addProperty("path_value", String.join(name.startsWith("filter_float_") ? " - " : ", ", labels.get(name)));
            params.add(p);
        });
        o.add("search_params", params);
        return o;
    }

    private String paramLabel(String name) {
        if (LABELS.containsKey(name)) return LABELS.get(name);
        Store.ParamDef def = store.paramDef(name.replaceFirst("^filter_(float|enum|bool)_", ""));
        return def != null ? def.label : name;
    }

    private String valueLabel(String name, String value) {
        try {
            switch (name) {
                case "category_id": return store.category(Integer.parseInt(value)).name;
                case "city_id": return store.city(Integer.parseInt(value)).name;
                case "region_id": return store.region(Integer.parseInt(value)).name;
                case "district_id": return store.districts.get(Integer.parseInt(value)).name;
                case "distance": return value + " км";
                case "user_id": return store.user(value).name;
                case "sort_by": return SORTS.getOrDefault(value, value);
                default:
                    Store.ParamDef def = store.paramDef(name.replaceFirst("^filter_(float|enum|bool)_", ""));
                    return def == null ? value : def.values.getOrDefault(value, value);
            }
        } catch (RuntimeException e) {
            return value;
        }
    }
}
