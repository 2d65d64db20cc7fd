// Part of the stand-in for the app's servers: the one in-memory store that every service reads and changes.
package stubs.server;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;
import java.util.stream.Collectors;

/** Accounts, tokens, ads, categories, favourites, saved searches, chat, transactions and ratings. Thread-safe. */
public final class Store {
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX");
    static final long TOKEN_SECONDS = 3600;

    public static final class Config {
        public String currency, currencyLabel;
        /** The update the start-up configuration announces: "available", "force" or none. */
        public String appUpdate;
        public List<String> authorizationTypes = new ArrayList<>();
        public JsonArray features = new JsonArray();
        public JsonObject versions = new JsonObject();
        /** Settings of the other services, kept in the field names their clients read: delivery, monetization, ad config, flags. */
        public JsonObject delivery = new JsonObject(), monetization = new JsonObject(), baxter = new JsonObject(), laquesis = new JsonObject();
        /** The charity listing's sellers, and the old (i2) gateway's settings such as the deactivate reasons. */
        public JsonObject feedTheDog = new JsonObject(), i2 = new JsonObject();
        /** Abuse reports: mintext, maxtext and reasons[{key, label, description_required}]. */
        public JsonObject abuse = new JsonObject();
        /** The app's remote config values, key to value (a JSON value that is no string is served as its JSON text). */
        public JsonObject remoteConfig = new JsonObject();
    }

    public static final class Region { public int id; public String name; }

    public static final class City { public int id, regionId; public String name; public double lat, lon; }

    public static final class District { public int id, cityId; public String name; }

    public static final class Category { public int id; public Integer parentId; public String name, type = "default"; }

    /** A parameter ads carry: select values with labels, or free input (numbers). */
    public static final class ParamDef { public String key, label, type; public Map<String, String> values = new LinkedHashMap<>(); }

    public static final class User {
        public String id, email, password, name, phone, created, language, deviceId;
        public boolean business, anonymous;
        public double wallet, bonus;
        /** Profile settings: photo shown, phone confirmed by SMS, and the account/notification settings as sent. */
        public boolean showPhoto, phoneVerified;
        public final Map<String, String> settings = new LinkedHashMap<>();
        /** A business account's own words about its shop (null: none). */
        public String about;
    }

    /** An SMS code sent (nowhere: test code reads it with {@link #pendingSmsCode}) to a phone, for a device or an account. */
    public static final class SmsCode { public String code, phone, deviceId, userId; public long expiresAt; }

    public static final class Ad {
        public long id;
        /** status: active, new or unpaid (waiting), moderated, inactive, outdated, removed_by_user, disabled (archive). */
        public String userId, title, description, created, status = "active", currency;
        /** refreshed: when the owner last refreshed it (null: never); phoneViews: how often its phones were shown. */
        public String refreshed;
        public int categoryId, cityId, views, phoneViews;
        public Double price;
        public boolean negotiable;
        public Map<String, String> params = new LinkedHashMap<>();
        public List<String> photos = new ArrayList<>();
        /** Posting's own fields: contact, exact position and the uploaded files behind photos. */
        public String person, phone;
        public Double lat, lon;
        public List<String> photoIds = new ArrayList<>();
    }

    public static final class Token { public String access, refresh, userId, scope; public long expiresAt; }

    public static final class SavedSearch {
        public String id, userId, created;
        public Map<String, String> params = new LinkedHashMap<>();
        public boolean alarm = true;
        public long seenAt;
    }

    public static final class Message {
        /** readAt: when the other side opened it; null while unread. */
        public String id, fromId, text, created, readAt;
        /** True when the sender attached their active CV (attach_cv). */
        public boolean cv;
        public final List<String> attachmentIds = new ArrayList<>();
    }

    public static final class Conversation {
        public String id, buyerId, sellerId, created;
        public long adId;
        /** Users who archived, observed (saved) or removed the conversation from their list. */
        public final Set<String> archivedBy = new HashSet<>(), observedBy = new HashSet<>(), removedBy = new HashSet<>();
        public final List<Message> messages = new ArrayList<>();
    }

    /** An uploaded file (ad photo, chat attachment), kept in memory; host is the scheme://authority it was uploaded to. */
    public static final class StoredFile { public String id, userId, host, name, contentType, created; public byte[] bytes; public int width, height; }

    public static final class Transaction {
        public String id, buyerId, sellerId, currency, created, status = "pending";
        public long adId;
        public double amount;
        /** Delivery (safedeal) fields: the buyer's recipient form, methods, the reject reason and who rejected. */
        public String kind = "delivery", shippingMethod, paymentMethod = "CREDIT_CARD", rejectedBy, rejectReason, rejectSubject, cardId, updated;
        public final Map<String, String> recipient = new LinkedHashMap<>(), sender = new LinkedHashMap<>();
        /** Promotion (monetization) fields: the products bought and the payment provider. */
        public final List<String> products = new ArrayList<>();
        public String provider;
        /** The card-payment session the buyer paid through; set when the payment is asked for (it stays unpaid). */
        public String paySession;
    }

    public static final class Rating { public String id, userId, authorId, text, created, source; public long adId; public int score; public Boolean itemBought; }

    /** A seller's delivery offer on an ad (PUT /payment/ad/{id}). */
    public static final class DeliveryOffer { public long adId; public boolean enabled; public Integer weight; }

    /** A parcel sent through the old (i2) delivery form: the form's data[...] fields as sent, and the price worked out. */
    public static final class Parcel {
        public String id, userId, created;
        public double price;
        public final Map<String, String> form = new LinkedHashMap<>();
    }

    /** A payment card a user keeps with the delivery service. */
    public static final class AbuseReport { public long adId; public String userId, reason, text, created; }

    public static final class Card { public String id, userId, panMasked, status = "active", created; }

    /** The seed file's form. */
    private static final class Seed {
        Config config = new Config();
        List<Region> regions = new ArrayList<>();
        List<City> cities = new ArrayList<>();
        List<District> districts = new ArrayList<>();
        List<Category> categories = new ArrayList<>();
        List<ParamDef> params = new ArrayList<>();
        List<User> users = new ArrayList<>();
        List<Ad> ads = new ArrayList<>();
        Map<String, List<Long>> observedAds = new LinkedHashMap<>();
        /** Per user: badge type to achievement. */
        Map<String, Map<String, String>> badges = new LinkedHashMap<>();
    }

    private static final SecureRandom RANDOM = new SecureRandom();
    private final AtomicLong ids = new AtomicLong(9000);
    public final Config config;
    final Map<Integer, Region> regions = new LinkedHashMap<>();
    final Map<Integer, City> cities = new LinkedHashMap<>();
    final Map<Integer, District> districts = new LinkedHashMap<>();
    final Map<Integer, Category> categories = new LinkedHashMap<>();
    final Map<String, ParamDef> params = new LinkedHashMap<>();
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<Long, Ad> ads = new LinkedHashMap<>();
    final Map<String, Token> tokens = new LinkedHashMap<>();
    final Map<String, Set<Long>> observed = new LinkedHashMap<>();
    final Map<String, SavedSearch> savedSearches = new LinkedHashMap<>();
    final Map<String, Conversation> conversations = new LinkedHashMap<>();
    final Map<String, Transaction> transactions = new LinkedHashMap<>();
    final List<Rating> ratings = new ArrayList<>();
    final Map<String, StoredFile> files = new LinkedHashMap<>();
    final Map<String, Token> uploadTokens = new LinkedHashMap<>();
    final Map<String, Set<String>> blocked = new LinkedHashMap<>();
    final Map<Long, DeliveryOffer> deliveryOffers = new LinkedHashMap<>();
    final Map<String, Card> cards = new LinkedHashMap<>();
    final Map<String, Parcel> parcels = new LinkedHashMap<>();
    /** Per user: the push tokens bound, the invoice form, badge achievements, the time reviews were last read. */
    final Map<String, Set<String>> pushTokens = new LinkedHashMap<>();
    final Map<String, Map<String, String>> invoices = new LinkedHashMap<>();
    final Map<String, Map<String, String>> badges = new LinkedHashMap<>();
    final Map<String, Long> reviewsReadAt = new LinkedHashMap<>();
    /** Card-payment sessions: id to the client id that opened it. */
    final Map<String, String> paySessions = new LinkedHashMap<>();
    /** Per long session (the app's "session" parameter): the ads it was shown suggestions for, in order. */
    final Map<String, Set<Long>> sessionAds = new LinkedHashMap<>();
    /** Per ad: page views by day (yyyy-MM-dd). */
    final Map<Long, Map<String, Integer>> dailyViews = new LinkedHashMap<>();
    final List<SmsCode> smsCodes = new ArrayList<>();
    /** Per device (or user): the surveys it answered; per i2 feedback form: the fields sent. */
    final Map<String, Set<String>> surveysAnswered = new LinkedHashMap<>();
    final List<Map<String, String>> appFeedback = new ArrayList<>();
    final List<AbuseReport> abuseReports = new ArrayList<>();
    /** Per user: the file id of the active CV. */
    final Map<String, String> cvs = new LinkedHashMap<>();

    private Store(Seed seed) {
        config = seed.config;
        seed.regions.forEach(r -> regions.put(r.id, r));
        seed.cities.forEach(c -> cities.put(c.id, c));
        seed.districts.forEach(d -> districts.put(d.id, d));
        seed.categories.forEach(c -> categories.put(c.id, c));
        seed.params.forEach(p -> params.put(p.key, p));
        seed.users.forEach(u -> users.put(u.id, u));
        seed.ads.forEach(a -> ads.put(a.id, a));
        seed.observedAds.forEach((user, list) -> observed.put(user, new LinkedHashSet<>(list)));
        seed.badges.forEach((user, held) -> badges.put(user, new LinkedHashMap<>(held)));
    }

    /** A store loaded from the seed file shipped with the stand-in (stubs/server/seed.json). */
    public static Store seeded() {
        Gson gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();
        try (Reader r = new InputStreamReader(Objects.requireNonNull(Store.class.getResourceAsStream("seed.json")), StandardCharsets.UTF_8)) {
            return new Store(gson.fromJson(r, Seed.class));
        } catch (java.io.IOException e) {
            throw new IllegalStateException("seed.json", e);
        }
    }

    static String now() {
        return OffsetDateTime.now().withNano(0).format(TIME);
    }

    static long millis(String time) {
        return OffsetDateTime.parse(time, TIME).toInstant().toEpochMilli();
    }

    static String randomToken() {
        byte[] b = new byte[20];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    String nextId() {
        return String.valueOf(ids.incrementAndGet());
    }

    // ---- accounts and tokens

    public synchronized User user(String id) {
        return users.get(id);
    }

    public synchronized User userByLogin(String login) {
        return users.values().stream().filter(u -> !u.anonymous && login != null
                && (login.equalsIgnoreCase(u.email) || login.equals(u.phone))).findFirst().orElse(null);
    }

    /** The anonymous account of a device, made on its first device grant. */
    public synchronized User deviceAccount(String deviceId) {
        for (User u : users.values()) if (u.anonymous && deviceId.equals(u.deviceId)) return u;
        User u = new User();
        u.id = nextId();
        u.anonymous = true;
        u.deviceId = deviceId;
        u.created = now();
        users.put(u.id, u);
        return u;
    }

    public synchronized Token issueToken(String userId, String scope) {
        Token t = new Token();
        t.access = randomToken();
        t.refresh = randomToken();
        t.userId = userId;
        t.scope = scope;
        t.expiresAt = System.currentTimeMillis() + TOKEN_SECONDS * 1000;
        tokens.put(t.access, t);
        return t;
    }

    /**
     * Gives a new pair for the refresh token of a live session; null when the refresh token is unknown (its session
     * ended). Earlier tokens of the session stay valid until they run out, so requests already sent with them, and a
     * second refresh with the same token, still succeed.
     */
    public synchronized Token refresh(String refreshToken) {
        Token old = tokens.values().stream().filter(t -> t.refresh.equals(refreshToken)).findFirst().orElse(null);
        if (old == null) return null;
        return issueToken(old.userId, old.scope);
    }

    /** Test hook: ends a session on the server's side, as a revoked grant would: its tokens are refused. */
    public synchronized void revokeToken(String accessToken) {
        tokens.remove(accessToken);
    }

    /** The account an access token belongs to, or null when unknown or expired. */
    public synchronized User userByAccessToken(String accessToken) {
        Token t = accessToken == null ? null : tokens.get(accessToken);
        return t == null || t.expiresAt < System.currentTimeMillis() ? null : users.get(t.userId);
    }

    /** Test hook: lets a token run out, as time would. */
    public synchronized void expireToken(String accessToken) {
        Token t = tokens.get(accessToken);
        if (t != null) t.expiresAt = 0;
    }

    /** Moves what a device collected while anonymous onto the account that logged in on it. */
    public synchronized void mergeDevice(String deviceId, User into) {
        for (User u : new ArrayList<>(users.values())) {
            if (!u.anonymous || !deviceId.equals(u.deviceId) || u == into) continue;
            Set<Long> moved = observed.remove(u.id);
            if (moved != null) observed.computeIfAbsent(into.id, k -> new LinkedHashSet<>()).addAll(moved);
            savedSearches.values().stream().filter(s -> s.userId.equals(u.id)).forEach(s -> s.userId = into.id);
        }
    }

    // ---- categories and places

    public synchronized List<Category> categories() {
        return new ArrayList<>(categories.values());
    }

    public synchronized Category category(int id) {
        return categories.get(id);
    }

    /** True when category id is the given one or lies below it. */
    public synchronized boolean inCategory(int id, int ancestor) {
        for (Category c = categories.get(id); c != null; c = c.parentId == null ? null : categories.get(c.parentId)) {
            if (c.id == ancestor) return true;
        }
        return false;
    }

    public synchronized City city(int id) {
        return cities.get(id);
    }

    public synchronized Region region(int id) {
        return regions.get(id);
    }

    public synchronized List<Region> regions() {
        return new ArrayList<>(regions.values());
    }

    public synchronized List<City> citiesOf(int regionId) {
        return cities.values().stream().filter(c -> c.regionId == regionId).collect(Collectors.toList());
    }

    public synchronized List<District> districtsOf(int cityId) {
        return districts.values().stream().filter(d -> d.cityId == cityId).collect(Collectors.toList());
    }

    public synchronized List<City> cities() {
        return new ArrayList<>(cities.values());
    }

    public synchronized ParamDef paramDef(String key) {
        return params.get(key);
    }

    // ---- ads

    public synchronized Ad ad(long id) {
        return ads.get(id);
    }

    /** Adds an ad (id, created time and currency filled when missing) and returns it. */
    public synchronized Ad addAd(Ad ad) {
        if (ad.id == 0) ad.id = Long.parseLong(nextId());
        if (ad.created == null) ad.created = now();
        if (ad.currency == null) ad.currency = config.currency;
        ads.put(ad.id, ad);
        return ad;
    }

    /** The owner's list (active, waiting, moderated, archive) an ad of this status is in; null for none. */
    static String listOf(Ad a) {
        switch (a.status) {
            case "active": return "active";
            case "new": case "unpaid": return "waiting";
            case "moderated": return "moderated";
            case "inactive": case "outdated": case "removed_by_user": case "disabled": return "archive";
            default: return null;
        }
    }

    /** When the ad was last put up: its refresh time, or its created time when it was not refreshed since. */
    static String refreshedAt(Ad a) {
        return a.refreshed != null && millis(a.refreshed) > millis(a.created) ? a.refreshed : a.created;
    }

    /** The user's ads in the given owner's lists, last put up first. */
    public synchronized List<Ad> myAds(String userId, Set<String> lists) {
        List<Ad> out = ads.values().stream().filter(a -> a.userId.equals(userId) && listOf(a) != null && lists.contains(listOf(a))).collect(Collectors.toList());
        out.sort(Comparator.comparingLong((Ad a) -> millis(refreshedAt(a))).reversed().thenComparing(a -> -a.id));
        return out;
    }

    /** Deletes an ad for good. */
    public synchronized void removeAd(long id) {
        ads.remove(id);
    }

    /** Counts one view of the ad's page, also under today's date. */
    public synchronized void viewed(Ad ad) {
        ad.views++;
        dailyViews.computeIfAbsent(ad.id, k -> new LinkedHashMap<>()).merge(java.time.LocalDate.now().toString(), 1, Integer::sum);
    }

    /** Page views of the ad by day. */
    public synchronized Map<String, Integer> dailyViews(long adId) {
        return new LinkedHashMap<>(dailyViews.getOrDefault(adId, Map.of()));
    }

    /** A user's active ads that buyers care most about: most observed, then most viewed. */
    public synchronized List<Ad> flagged(String userId) {
        List<Ad> list = adsOf(userId, "active");
        list.sort(Comparator.comparingInt((Ad a) -> observers(a.id)).thenComparingInt(a -> a.views).reversed());
        return list;
    }

    /**
     * Ads like the given one: active ads of its category (then of its parent category), nearest to its city first;
     * the ad itself and ads already suggested to the same session are left out. The session remembers the ad.
     */
    public synchronized List<Ad> suggested(Ad ad, String session) {
        Set<Long> seen = session == null ? new HashSet<>() : sessionAds.computeIfAbsent(session, k -> new LinkedHashSet<>());
        Category cat = categories.get(ad.categoryId);
        int scope = cat != null && cat.parentId != null ? cat.parentId : ad.categoryId;
        City from = cities.get(ad.cityId);
        List<Ad> out = ads.values().stream().filter(a -> "active".equals(a.status) && a.id != ad.id && !seen.contains(a.id)
                && inCategory(a.categoryId, scope)).collect(Collectors.toList());
        out.sort(Comparator.comparingInt((Ad a) -> a.categoryId == ad.categoryId ? 0 : 1).thenComparingDouble(a -> {
            City c = cities.get(a.cityId);
            return from == null || c == null ? Double.MAX_VALUE : km(from.lat, from.lon, c.lat, c.lon);
        }));
        seen.add(ad.id);
        return out;
    }

    /** Categories of the ads a long session asked suggestions for, most recent first. */
    public synchronized List<Integer> sessionCategories(String session) {
        List<Integer> out = new ArrayList<>();
        List<Long> seen = new ArrayList<>(sessionAds.getOrDefault(session, Set.of()));
        java.util.Collections.reverse(seen);
        for (long id : seen) {
            Ad a = ads.get(id);
            if (a != null && !out.contains(a.categoryId)) out.add(a.categoryId);
        }
        return out;
    }

    /**
     * The active ads matching the search parameters the app sends, sorted by sort_by. Understood: query,
     * category_id, region_id, city_id, district_id with distance (km), user_id, owner_type, filter_float_KEY:from/to,
     * filter_enum_KEY (or KEY[n]), filter_bool_KEY; sort_by created_at, filter_float_KEY or relevance, ":asc"/":desc".
     * With skipCategory the category filter is left out (for per-category counters).
     */
    public synchronized List<Ad> search(Map<String, List<String>> q, boolean skipCategory) {
        List<Ad> out = ads.values().stream().filter(a -> "active".equals(a.status) && matches(a, q, skipCategory))
                .collect(Collectors.toList());
        out.sort(order(first(q, "sort_by"), first(q, "query")));
        return out;
    }

    private static String first(Map<String, List<String>> q, String key) {
        List<String> v = q.get(key);
        return v == null || v.isEmpty() || v.get(0).isEmpty() ? null : v.get(0);
    }

    private boolean matches(Ad a, Map<String, List<String>> q, boolean skipCategory) {
        String text = first(q, "query");
        if (text != null) {
            String hay = (a.title + " " + a.description).toLowerCase(Locale.ROOT);
            for (String word : text.toLowerCase(Locale.ROOT).split("\\s+")) if (!hay.contains(word)) return false;
        }
        String cat = first(q, "category_id");
        if (!skipCategory && cat != null && !inCategory(a.categoryId, Integer.parseInt(cat))) return false;
        String user = first(q, "user_id");
        if (user != null && !user.equals(a.userId)) return false;
        String owner = first(q, "owner_type");
        if (owner != null) {
            User u = users.get(a.userId);
            if ((u != null && u.business) != "business".equals(owner)) return false;
        }
        City city = cities.get(a.cityId);
        String region = first(q, "region_id");
        if (region != null && (city == null || city.regionId != Integer.parseInt(region))) return false;
        String cityId = first(q, "city_id");
        if (cityId != null) {
            City wanted = cities.get(Integer.parseInt(cityId));
            String distance = first(q, "distance");
            boolean near = wanted != null && city != null && distance != null
                    && km(wanted.lat, wanted.lon, city.lat, city.lon) <= Double.parseDouble(distance);
            if (a.cityId != Integer.parseInt(cityId) && !near) return false;
        }
        String district = first(q, "district_id");
        if (district != null && !district.equals(a.params.get("district_id"))) return false;
        Map<String, Set<String>> enums = new LinkedHashMap<>();
        for (Map.Entry<String, List<String>> e : q.entrySet()) {
            String key = e.getKey();
            String value = e.getValue().isEmpty() ? "" : e.getValue().get(0);
            if (value.isEmpty()) continue;
            if (key.startsWith("filter_float_")) {
                String name = key.substring(13);
                boolean from = name.endsWith(":from");
                if (!from && !name.endsWith(":to")) continue;
                Double have = number(a, name.substring(0, name.lastIndexOf(':')));
                double limit = Double.parseDouble(value.replace(" ", "").replace(',', '.'));
                if (have == null || (from ? have < limit : have > limit)) return false;
            } else if (key.startsWith("filter_enum_")) {
                enums.computeIfAbsent(key.substring(12).replaceAll("\\[\\d*]$", ""), k -> new HashSet<>()).addAll(e.getValue());
            } else if (key.startsWith("filter_bool_")) {
                String have = a.params.get(key.substring(12));
                boolean on = "1".equals(have) || "true".equals(have);
                if (on != ("1".equals(value) || "true".equals(value))) return false;
            }
        }
        for (Map.Entry<String, Set<String>> e : enums.entrySet()) {
            if (!e.getValue().contains(a.params.get(e.getKey()))) return false;
        }
        return true;
    }

    /** A numeric value of the ad: its price, or a number-valued parameter. */
    static Double number(Ad a, String key) {
        if ("price".equals(key)) return a.price;
        try {
            String v = a.params.get(key);
            return v == null ? null : Double.valueOf(v);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private Comparator<Ad> order(String sortBy, String text) {
        Comparator<Ad> newest = Comparator.comparingLong((Ad a) -> millis(refreshedAt(a))).reversed().thenComparing(a -> -a.id);
        String[] parts = sortBy == null ? new String[] {"created_at"} : sortBy.split(":");
        boolean asc = parts.length > 1 && "asc".equalsIgnoreCase(parts[1]);
        if ("relevance".equals(parts[0])) {
            String[] words = text == null ? new String[0] : text.toLowerCase(Locale.ROOT).split("\\s+");
            Comparator<Ad> hits = Comparator.comparingLong(a -> Arrays.stream(words).filter(w -> a.title.toLowerCase(Locale.ROOT).contains(w)).count());
            return hits.reversed().thenComparing(newest);
        }
        if (parts[0].startsWith("filter_float_")) {
            String key = parts[0].substring(13);
            Comparator<Double> dir = asc ? Comparator.naturalOrder() : Comparator.reverseOrder();
            // ads without the value go last either way
            return Comparator.comparing((Ad a) -> number(a, key), Comparator.nullsLast(dir)).thenComparing(newest);
        }
        return asc ? newest.reversed() : newest;
    }

    static double km(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(h));
    }

    /** The ads of one status owned by a user. */
    public synchronized List<Ad> adsOf(String userId, String status) {
        return ads.values().stream().filter(a -> a.userId.equals(userId) && status.equals(a.status)).collect(Collectors.toList());
    }

    // ---- favourites (observed ads)

    public synchronized List<Long> observedIds(String userId) {
        List<Long> ids = new ArrayList<>(observed.getOrDefault(userId, Set.of()));
        ids.removeIf(id -> !ads.containsKey(id));
        return ids;
    }

    public synchronized boolean observe(String userId, long adId) {
        return observed.computeIfAbsent(userId, k -> new LinkedHashSet<>()).add(adId);
    }

    public synchronized boolean unobserve(String userId, long adId) {
        Set<Long> set = observed.get(userId);
        return set != null && set.remove(adId);
    }

    /** How many accounts observe the ad. */
    public synchronized int observers(long adId) {
        return (int) observed.values().stream().filter(s -> s.contains(adId)).count();
    }

    // ---- saved (observed) searches

    public synchronized List<SavedSearch> savedSearches(String userId) {
        return savedSearches.values().stream().filter(s -> s.userId.equals(userId)).collect(Collectors.toList());
    }

    public synchronized SavedSearch savedSearch(String userId, String id) {
        SavedSearch s = savedSearches.get(id);
        return s != null && s.userId.equals(userId) ? s : null;
    }

    /** Saves a search; the same parameters saved again give the existing one. */
    public synchronized SavedSearch saveSearch(String userId, Map<String, String> params) {
        for (SavedSearch s : savedSearches(userId)) if (s.params.equals(params)) return s;
        SavedSearch s = new SavedSearch();
        s.id = nextId();
        s.userId = userId;
        s.params.putAll(params);
        s.created = now();
        s.seenAt = System.currentTimeMillis();
        savedSearches.put(s.id, s);
        return s;
    }

    public synchronized boolean deleteSearch(String userId, String id) {
        return savedSearch(userId, id) != null && savedSearches.remove(id) != null;
    }

    /** Ads matching the search; newOnly counts only those added since the user last looked. */
    public synchronized List<Ad> searchResults(SavedSearch s, boolean newOnly) {
        Map<String, List<String>> q = new LinkedHashMap<>();
        s.params.forEach((k, v) -> q.put(k, List.of(v)));
        return search(q, false).stream().filter(a -> !newOnly || millis(a.created) > s.seenAt).collect(Collectors.toList());
    }

    // ---- uploaded files

    /** Keeps an uploaded file; its id is also the file name the app puts into photo and file links. */
    public synchronized StoredFile addFile(String userId, String host, String name, String contentType, byte[] bytes, int width, int height) {
        StoredFile f = new StoredFile();
        f.id = nextId() + "-" + randomToken().substring(0, 8);
        f.userId = userId;
        f.host = host;
        f.name = name == null ? f.id : name;
        f.contentType = contentType;
        f.bytes = bytes;
        f.width = width;
        f.height = height;
        f.created = now();
        files.put(f.id, f);
        return f;
    }

    public synchronized StoredFile file(String id) {
        return files.get(id);
    }

    /** A short-lived token for the upload hosts, issued to a logged-in user. */
    public synchronized Token issueUploadToken(String userId) {
        Token t = new Token();
        t.access = randomToken();
        t.userId = userId;
        t.scope = "upload";
        t.expiresAt = System.currentTimeMillis() + TOKEN_SECONDS * 1000;
        uploadTokens.put(t.access, t);
        return t;
    }

    public synchronized User userByUploadToken(String token) {
        Token t = token == null ? null : uploadTokens.get(token);
        return t == null || t.expiresAt < System.currentTimeMillis() ? null : users.get(t.userId);
    }

    // ---- chat, payments, ratings (shared with the services that answer for them)

    /** The conversation of a buyer about an ad, made when first asked for. */
    public synchronized Conversation conversation(long adId, String buyerId) {
        Ad ad = ads.get(adId);
        for (Conversation c : conversations.values()) if (c.adId == adId && c.buyerId.equals(buyerId)) return c;
        Conversation c = new Conversation();
        c.id = nextId();
        c.adId = adId;
        c.buyerId = buyerId;
        c.sellerId = ad == null ? null : ad.userId;
        c.created = now();
        conversations.put(c.id, c);
        return c;
    }

    /** The buyer's conversation about an ad, or null when none was started. */
    public synchronized Conversation findConversation(long adId, String buyerId) {
        for (Conversation c : conversations.values()) if (c.adId == adId && c.buyerId.equals(buyerId)) return c;
        return null;
    }

    /** A conversation the user takes part in (and has not removed), or null. */
    public synchronized Conversation conversationOf(String userId, String id) {
        Conversation c = conversations.get(id);
        return c != null && (userId.equals(c.buyerId) || userId.equals(c.sellerId)) && !c.removedBy.contains(userId) ? c : null;
    }

    /** Adds a message; a conversation one side had removed comes back to it with the new message. */
    public synchronized Message addMessage(Conversation c, String fromId, String text) {
        Message m = new Message();
        m.id = nextId();
        m.fromId = fromId;
        m.text = text;
        m.created = now();
        c.messages.add(m);
        c.removedBy.clear();
        return m;
    }

    /** Marks the messages sent to the user as read; returns how many were unread. */
    public synchronized int markRead(Conversation c, String userId) {
        int n = 0;
        for (Message m : c.messages) {
            if (m.readAt == null && !m.fromId.equals(userId)) {
                m.readAt = now();
                n++;
            }
        }
        return n;
    }

    public synchronized int unread(Conversation c, String userId) {
        return (int) c.messages.stream().filter(m -> m.readAt == null && !m.fromId.equals(userId)).count();
    }

    /** The other side of a conversation for the given user. */
    public synchronized String respondentOf(Conversation c, String userId) {
        return userId.equals(c.buyerId) ? c.sellerId : c.buyerId;
    }

    public synchronized boolean block(String userId, String respondentId) {
        return blocked.computeIfAbsent(userId, k -> new LinkedHashSet<>()).add(respondentId);
    }

    public synchronized boolean unblock(String userId, String respondentId) {
        Set<String> set = blocked.get(userId);
        return set != null && set.remove(respondentId);
    }

    /** True when either user blocked the other. */
    public synchronized boolean blockedBetween(String a, String b) {
        return blocked.getOrDefault(a, Set.of()).contains(b) || blocked.getOrDefault(b, Set.of()).contains(a);
    }

    public synchronized List<Conversation> conversationsOf(String userId) {
        return conversations.values().stream().filter(c -> (userId.equals(c.buyerId) || userId.equals(c.sellerId))
                && !c.removedBy.contains(userId)).collect(Collectors.toList());
    }

    /** Messages to the user that the user has not read. */
    public synchronized int unreadMessages(String userId) {
        return conversationsOf(userId).stream().mapToInt(c -> unread(c, userId)).sum();
    }

    /** Checkout: a new transaction for the ad's price. It stays pending: the stand-in takes no payment. */
    public synchronized Transaction checkout(long adId, String buyerId) {
        Ad ad = ads.get(adId);
        Transaction t = new Transaction();
        t.id = nextId();
        t.adId = adId;
        t.buyerId = buyerId;
        t.sellerId = ad == null ? null : ad.userId;
        t.amount = ad == null || ad.price == null ? 0 : ad.price;
        t.currency = ad == null ? config.currency : ad.currency;
        t.created = now();
        transactions.put(t.id, t);
        return t;
    }

    public synchronized Transaction transaction(String id) {
        return transactions.get(id);
    }

    /** For test code only: marks a transaction paid, as the billing side would after a payment. */
    public synchronized void markPaid(String transactionId) {
        Transaction t = transactions.get(transactionId);
        t.status = "paid";
        t.updated = now();
    }

    /** A promotion purchase: a transaction of the products' total, pending until the billing side marks it paid. */
    public synchronized Transaction promotionCheckout(String buyerId, long adId, List<String> products, double amount, String provider) {
        Transaction t = checkout(adId, buyerId);
        t.kind = "promotion";
        t.sellerId = null;
        t.amount = amount;
        t.currency = config.currency;
        t.products.addAll(products);
        t.provider = provider;
        return t;
    }

    /** Moves a transaction from one of the given states to the next; false when it is in none of them. */
    public synchronized boolean moveTransaction(Transaction t, Set<String> from, String to) {
        if (!from.contains(t.status)) return false;
        t.status = to;
        t.updated = now();
        return true;
    }

    /** The transactions of a kind the user takes part in, newest first. */
    public synchronized List<Transaction> transactionsOf(String userId, String kind) {
        List<Transaction> out = transactions.values().stream().filter(t -> kind.equals(t.kind)
                && (userId.equals(t.buyerId) || userId.equals(t.sellerId))).collect(Collectors.toList());
        java.util.Collections.reverse(out);
        return out;
    }

    public synchronized DeliveryOffer deliveryOffer(long adId) {
        return deliveryOffers.get(adId);
    }

    public synchronized DeliveryOffer offerDelivery(long adId, boolean enabled, Integer weight) {
        DeliveryOffer o = deliveryOffers.computeIfAbsent(adId, k -> new DeliveryOffer());
        o.adId = adId;
        o.enabled = enabled;
        o.weight = weight;
        return o;
    }

    public synchronized Parcel addParcel(String userId, Map<String, String> form, double price) {
        Parcel p = new Parcel();
        p.id = nextId();
        p.userId = userId;
        p.created = now();
        p.price = price;
        p.form.putAll(form);
        parcels.put(p.id, p);
        return p;
    }

    /** The parcels the user sent, newest first. */
    public synchronized List<Parcel> parcelsOf(String userId) {
        List<Parcel> out = parcels.values().stream().filter(p -> p.userId.equals(userId)).collect(Collectors.toList());
        java.util.Collections.reverse(out);
        return out;
    }

    public synchronized Parcel parcel(String id) {
        return id == null ? null : parcels.get(id);
    }

    public synchronized String openPaySession(String clientId) {
        String id = randomToken();
        paySessions.put(id, clientId);
        return id;
    }

    public synchronized String paySessionClient(String sessionId) {
        return sessionId == null ? null : paySessions.get(sessionId);
    }

    public synchronized List<Card> cardsOf(String userId) {
        return cards.values().stream().filter(c -> c.userId.equals(userId)).collect(Collectors.toList());
    }

    public synchronized Card addCard(String userId, String panMasked) {
        Card c = new Card();
        c.id = nextId();
        c.userId = userId;
        c.panMasked = panMasked;
        c.created = now();
        cards.put(c.id, c);
        return c;
    }

    public synchronized boolean removeCard(String userId, String cardId) {
        Card c = cards.get(cardId);
        return c != null && c.userId.equals(userId) && cards.remove(cardId) != null;
    }

    // ---- SMS codes, CVs

    /** Makes and keeps a 6-digit code for the phone (valid 10 minutes); any earlier code for it ends. */
    public synchronized SmsCode sendSms(String phone, String deviceId, String userId) {
        smsCodes.removeIf(c -> c.phone.equals(phone) || c.expiresAt < System.currentTimeMillis());
        SmsCode c = new SmsCode();
        c.code = String.format("%06d", RANDOM.nextInt(1_000_000));
        c.phone = phone;
        c.deviceId = deviceId;
        c.userId = userId;
        c.expiresAt = System.currentTimeMillis() + 600_000;
        smsCodes.add(c);
        return c;
    }

    /** Test hook: the code last sent to a phone, as the user would read it; null when none is pending. */
    public synchronized String pendingSmsCode(String phone) {
        return smsCodes.stream().filter(c -> c.phone.equals(phone) && c.expiresAt >= System.currentTimeMillis())
                .map(c -> c.code).findFirst().orElse(null);
    }

    /** Uses up a pending code sent for the device or account given; null when it does not match. */
    public synchronized SmsCode takeSmsCode(String code, String deviceId, String userId) {
        for (SmsCode c : smsCodes) {
            boolean mine = (deviceId != null && deviceId.equals(c.deviceId)) || (userId != null && userId.equals(c.userId));
            if (c.code.equals(code) && mine && c.expiresAt >= System.currentTimeMillis()) {
                smsCodes.remove(c);
                return c;
            }
        }
        return null;
    }

    public synchronized StoredFile cv(String userId) {
        String id = cvs.get(userId);
        return id == null ? null : files.get(id);
    }

    public synchronized void setCv(String userId, StoredFile f) {
        if (f == null) cvs.remove(userId); else cvs.put(userId, f.id);
    }

    public synchronized boolean bindPushToken(String userId, String token) {
        return pushTokens.computeIfAbsent(userId, k -> new LinkedHashSet<>()).add(token);
    }

    public synchronized Set<String> pushTokens(String userId) {
        return new LinkedHashSet<>(pushTokens.getOrDefault(userId, Set.of()));
    }

    public synchronized Map<String, String> invoice(String userId) {
        return invoices.computeIfAbsent(userId, k -> new LinkedHashMap<>());
    }

    public synchronized Map<String, String> badges(String userId) {
        return badges.computeIfAbsent(userId, k -> new LinkedHashMap<>());
    }

    public synchronized Rating rate(String userId, String authorId, long adId, int score, String text) {
        Rating r = new Rating();
        r.id = nextId();
        r.userId = userId;
        r.authorId = authorId;
        r.adId = adId;
        r.score = score;
        r.text = text;
        r.created = now();
        ratings.add(r);
        return r;
    }

    public synchronized List<Rating> ratingsOf(String userId) {
        return ratings.stream().filter(r -> r.userId.equals(userId)).collect(Collectors.toList());
    }

    public synchronized List<Rating> ratingsBy(String authorId) {
        return ratings.stream().filter(r -> r.authorId.equals(authorId)).collect(Collectors.toList());
    }

    /** The user's average score (1..10) over the ratings received; 0 without any. */
    public synchronized double score(String userId) {
        return ratingsOf(userId).stream().mapToInt(r -> r.score).average().orElse(0);
    }

    /** Ratings received since the user last opened the reviews. */
    public synchronized int unreadRatings(String userId) {
        long since = reviewsReadAt.getOrDefault(userId, Long.MIN_VALUE);
        return (int) ratingsOf(userId).stream().filter(r -> millis(r.created) > since).count();
    }

    public synchronized void reviewsRead(String userId) {
        reviewsReadAt.put(userId, System.currentTimeMillis());
    }

    /** Keeps an abuse report against the ad. */
    public synchronized AbuseReport reportAbuse(long adId, String userId, String reason, String text) {
        AbuseReport report = new AbuseReport();
        report.adId = adId;
        report.userId = userId;
        report.reason = reason;
        report.text = text;
        report.created = now();
        abuseReports.add(report);
        return report;
    }

    /** The app-rating forms sent (i2 feedbackapi), oldest first: their fields as sent. */
    public synchronized List<Map<String, String>> appFeedback() {
        return new ArrayList<>(appFeedback);
    }

    /** The abuse reports made against the ad, oldest first. */
    public synchronized List<AbuseReport> abuseReports(long adId) {
        List<AbuseReport> out = new ArrayList<>();
        for (AbuseReport report : abuseReports) if (report.adId == adId) out.add(report);
        return out;
    }

    /** A new account for an e-mail address or a phone number; null when an account already has that login. */
    public synchronized User register(String login, String password, String language) {
        if (userByLogin(login) != null) return null;
        User u = new User();
        u.id = nextId();
        if (login.contains("@")) u.email = login; else u.phone = login;
        u.password = password;
        u.name = "";
        u.language = language;
        u.created = now();
        users.put(u.id, u);
        return u;
    }
}
