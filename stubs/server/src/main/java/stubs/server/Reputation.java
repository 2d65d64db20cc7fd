// Part of the stand-in for the app's servers: seller reputation (the app's KhonorService: ratings, reviews, feedback, badges).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * At the root of any host (the app's KhonorService asks absolute paths /sellerreputation/{brand}/{country}/... on the
 * REST API's host), in the JSON names of its Rating, Reviews, PendingFeedbackInfo and FeedbackSellerInfo answers.
 * reviews/show, reviews/unread and badges likewise (ReviewShowResponse, ReviewUnreadCount, BadgeResponse,
 * BadgeAchievementRequest). Scores are computed from the ratings in the store: the average of the ratings a seller
 * received, on the app's scale (its feedback sends 1 bad, 5 good, 10 great), with the level of the bucket it falls in.
 */
final class Reputation extends Service {
    private static final String R = "sellerreputation/{brand}/{country}/";
    /** Buckets of the average score: level name, lower and upper bound. */
    private static final Object[][] BUCKETS = {{"poor", 1f, 5f}, {"fair", 5f, 7f}, {"good", 7f, 9f}, {"super", 9f, 10f}};

    Reputation(Store store) {
        super(store);
        route("GET", R + "users/{userId}/rating", this::rating);
        route("GET", R + "users/{userId}/reviews", this::reviews);
        route("GET", R + "users/{userId}/reviews/show", this::show);
        route("GET", R + "users/{userId}/reviews/unread", this::unread);
        route("POST", R + "buyers/{buyerId}/feedback", this::collect);
        route("GET", R + "buyers/{buyerId}/feedback/pending", this::pending);
        route("GET", R + "buyers/{buyerId}/feedback/{feedbackId}/seller", this::feedbackSeller);
        route("GET", R + "users/{userId}/badges", this::badges);
        route("PUT", R + "users/{userId}/badges/{type}", this::updateBadge);
    }

    @Override
    public boolean servesHost(String host) {
        return true;
    }

    private static JsonObject body(JsonArray body, Http.Request r) {
        JsonObject meta = new JsonObject();
        meta.addProperty("brand", r.path("brand"));
        meta.addProperty("country", r.path("country"));
        JsonObject o = new JsonObject();
        o.add("meta", meta);
        o.add("body", body);
        return o;
    }

    private static JsonObject range(Float min, Float max) {
        JsonObject o = new JsonObject();
        o.addProperty("min", min);
        o.addProperty("max", max);
        return o;
    }

    static String level(double score) {
        if (score <= 0) return "none";
        for (Object[] b : BUCKETS) if (score < (float) b[2]) return (String) b[0];
        return "super";
    }

    private Store.User known(String id) {
        Store.User u = store.user(id);
        if (u == null || u.anonymous) throw new Http.Fail(404, "Not found", "no user " + id);
        return u;
    }

    /** The seller's score: average of the ratings received, its level, how many, and the buckets. */
    private Http.Response rating(Http.Request r) {
        Store.User u = known(r.path("userId"));
        double score = store.score(u.id);
        int amount = store.ratingsOf(u.id).size();
        JsonObject data = new JsonObject();
        data.addProperty("label", level(score));
        data.addProperty("score", (float) score);
        data.add("range", range(1f, 10f));
        data.addProperty("amount", amount);
        JsonObject average = new JsonObject();
        average.addProperty("value", (float) score);
        data.add("average", average);
        JsonArray buckets = new JsonArray();
        for (Object[] b : BUCKETS) {
            JsonObject o = new JsonObject();
            o.addProperty("bucketName", (String) b[0]);
            o.add("range", range((Float) b[1], (Float) b[2]));
            buckets.add(o);
        }
        JsonObject s = new JsonObject();
        s.addProperty("name", "rating");
        s.addProperty("section", r.param("section", ""));
        s.add("data", data);
        s.add("bucketSpec", buckets);
        JsonArray list = new JsonArray();
        list.add(s);
        return Http.json(body(list, r));
    }

    /** The ratings a seller received, newest first: all, positive (8-10) or negative (1-4); the owner reading them marks them read. */
    private Http.Response reviews(Http.Request r) {
        Store.User u = known(r.path("userId"));
        String filter = r.param("filter", "all");
        List<Store.Rating> all = store.ratingsOf(u.id).stream()
                .filter(x -> "positive".equals(filter) ? x.score >= 8 : !"negative".equals(filter) || x.score <= 4)
                .collect(Collectors.toList());
        java.util.Collections.reverse(all);
        int offset = r.intParam("offset", 0), limit = r.intParam("limit", 20);
        long readAt;
        synchronized (store) {
            readAt = store.reviewsReadAt.getOrDefault(u.id, Long.MIN_VALUE);
        }
        JsonArray list = new JsonArray();
        all.stream().skip(offset).limit(limit).forEach(x -> {
            Store.User author = store.user(x.authorId);
            Store.Ad ad = store.ad(x.adId);
            JsonObject o = new JsonObject();
            o.addProperty("id", x.id);
            o.addProperty("userRating", x.score);
            o.addProperty("userFeedback", x.text);
            o.addProperty("advert", x.adId);
            o.addProperty("advertTitle", ad == null ? "" : ad.title);
            o.addProperty("advertBought", x.itemBought);
            o.addProperty("buyer", x.authorId);
            o.addProperty("buyerName", author == null ? "" : author.name);
            o.addProperty("created", x.created);
            o.addProperty("read", Store.millis(x.created) <= readAt);
            list.add(o);
        });
        Store.User caller = store.userByAccessToken(r.bearer());
        if (caller != null && caller.id.equals(u.id)) store.reviewsRead(u.id);
        JsonObject o = body(list, r);
        o.getAsJsonObject("meta").addProperty("total", all.size());
        o.getAsJsonObject("meta").addProperty("offset", offset);
        o.getAsJsonObject("meta").addProperty("limit", limit);
        return Http.json(o);
    }

    /** Reviews are shown once the seller has received any. */
    private Http.Response show(Http.Request r) {
        Store.User u = known(r.path("userId"));
        JsonObject o = new JsonObject();
        o.addProperty("show", !store.ratingsOf(u.id).isEmpty());
        JsonArray list = new JsonArray();
        list.add(o);
        return Http.json(body(list, r));
    }

    private Http.Response unread(Http.Request r) {
        Store.User u = member(r);
        if (!u.id.equals(r.path("userId"))) throw new Http.Fail(403, "Forbidden", "not your reviews");
        JsonObject o = new JsonObject();
        o.addProperty("count", store.unreadRatings(u.id));
        JsonArray list = new JsonArray();
        list.add(o);
        return Http.json(body(list, r));
    }

    /** A buyer rates a seller (PostFeedbackRequest); once per seller and ad; never oneself. */
    private Http.Response collect(Http.Request r) {
        Store.User u = member(r);
        if (!u.id.equals(r.path("buyerId"))) throw new Http.Fail(403, "Forbidden", "not your feedback");
        JsonObject req = r.json();
        JsonObject b = req.has("body") ? req.getAsJsonObject("body") : req;
        if (!b.has("seller") || !b.has("userRating")) throw new Http.Fail(400, "Bad request", "seller and userRating are required");
        String seller = b.get("seller").getAsString();
        int score = b.get("userRating").getAsInt();
        long adId = b.has("advert") && !b.get("advert").isJsonNull() ? b.get("advert").getAsLong() : 0;
        known(seller);
        if (seller.equals(u.id)) throw new Http.Fail(400, "SRT-297", "you can not rate yourself");
        if (score != 1 && score != 5 && score != 10) throw new Http.Fail(400, "SRT-321", "userRating must be 1, 5 or 10");
        synchronized (store) {
            boolean again = store.ratingsOf(seller).stream().anyMatch(x -> x.authorId.equals(u.id) && x.adId == adId);
            if (again) throw new Http.Fail(409, "SRT-461", "already rated");
            Store.Rating rating = store.rate(seller, u.id, adId, score, b.has("userFeedback") && !b.get("userFeedback").isJsonNull() ? b.get("userFeedback").getAsString() : null);
            rating.source = b.has("source") ? b.get("source").getAsString() : null;
            rating.itemBought = b.has("advertBought") && !b.get("advertBought").isJsonNull() ? b.get("advertBought").getAsBoolean() : null;
        }
        return Http.json(201, new JsonObject());
    }

    /** Sellers the buyer talked to about an ad (or ordered from) and has not rated for that ad yet. */
    private Http.Response pending(Http.Request r) {
        Store.User u = member(r);
        if (!u.id.equals(r.path("buyerId"))) throw new Http.Fail(403, "Forbidden", "not your feedback");
        JsonArray list = new JsonArray();
        for (Store.Conversation c : store.conversationsOf(u.id)) {
            if (!u.id.equals(c.buyerId) || c.sellerId == null || c.messages.stream().noneMatch(m -> m.fromId.equals(c.sellerId))) continue;
            boolean rated = store.ratingsBy(u.id).stream().anyMatch(x -> x.userId.equals(c.sellerId) && x.adId == c.adId);
            if (rated) continue;
            JsonObject o = new JsonObject();
            o.addProperty("seller", Long.parseLong(c.sellerId));
            o.addProperty("advert", c.adId);
            o.addProperty("feedback", c.id);
            list.add(o);
        }
        return Http.json(body(list, r));
    }

    /** The seller a feedback request (one of the buyer's conversations) is about. */
    private Http.Response feedbackSeller(Http.Request r) {
        Store.User u = member(r);
        Store.Conversation c = store.conversationOf(u.id, r.path("feedbackId"));
        if (c == null || !u.id.equals(r.path("buyerId")) || !u.id.equals(c.buyerId)) throw new Http.Fail(404, "SRT-625", "no feedback " + r.path("feedbackId"));
        JsonObject o = new JsonObject();
        o.addProperty("sellerId", Long.parseLong(c.sellerId));
        o.addProperty("alternateId", c.adId);
        JsonArray list = new JsonArray();
        list.add(o);
        JsonObject out = body(list, r);
        out.add("contents", list.deepCopy());
        return Http.json(out);
    }

    /** Badges: "rating" earned with 3+ ratings averaging 4+, others as the seed holds them or the user's achievements were reported. */
    private Http.Response badges(Http.Request r) {
        Store.User u = known(r.path("userId"));
        JsonArray list = new JsonArray();
        boolean earned = store.ratingsOf(u.id).size() >= 3 && store.score(u.id) >= 4;
        list.add(badge("rating", earned ? "achieved" : "pending"));
        Map<String, String> own;
        synchronized (store) {
            own = new java.util.LinkedHashMap<>(store.badges(u.id));
        }
        own.forEach((type, achievement) -> list.add(badge(type, achievement)));
        return Http.json(body(list, r));
    }

    private static JsonObject badge(String type, String achievement) {
        JsonObject o = new JsonObject();
        o.addProperty("type", type);
        o.addProperty("achievement", achievement);
        o.addProperty("achieved", "achieved".equals(achievement));
        return o;
    }

    private Http.Response updateBadge(Http.Request r) {
        Store.User u = member(r);
        if (!u.id.equals(r.path("userId"))) throw new Http.Fail(403, "Forbidden", "not your badges");
        // the app's BadgeAchievementRequest: {"body": {"achievement": ...}}
        JsonObject request = r.json();
        JsonObject b = request.has("body") && request.get("body").isJsonObject() ? request.getAsJsonObject("body") : new JsonObject();
        String achievement = b.has("achievement") && !b.get("achievement").isJsonNull() ? b.get("achievement").getAsString() : null;
        if (achievement == null || achievement.isEmpty()) throw new Http.Fail(400, "Bad request", "achievement is required");
        synchronized (store) {
            store.badges(u.id).put(r.path("type"), achievement);
        }
        return Http.empty();
    }
}
