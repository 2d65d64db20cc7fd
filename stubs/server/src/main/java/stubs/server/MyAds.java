// Part of the stand-in for the app's servers: the logged-in user's own ads (the app's MyAdsRestService).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Under {@code api/v1/} on the REST API's host, in the JSON names of MyAdsResponse/MyAdResponse. An ad's list follows
 * its status ({@link Store#listOf}); its actions follow its list: an active ad can be refreshed (put up again, first in
 * search) and deactivated (status removed_by_user: it goes to the archive and out of search), an ad outside the active
 * list can be removed for good, an active ad near its end can be extended; activating and extending go through the
 * monetization's routes. Refusals answer
 * {@code {"errors":[{code,detail,link}]}}.
 */
final class MyAds extends Service {
    private static final String V1 = "api/v1/";
    private static final List<String> LISTS = List.of("active", "waiting", "moderated", "archive");
    /** An active ad can be extended (its 30 days start again) in its last days before it ends. */
    private static final int EXTEND_DAYS = 3;
    private final MainApi ads;
    private final Monetization monetization;

    MyAds(Store store) {
        super(store);
        ads = new MainApi(store);
        monetization = new Monetization(store);
        route("GET", V1 + "users/me/offers", this::list);
        route("GET", V1 + "users/me/offers/{id}", r -> Http.data(myAd(r, own(r))));
        route("POST", V1 + "users/me/offers/{id}/refresh", this::refresh);
        route("POST", V1 + "users/me/offers/{id}/deactivate", this::deactivate);
        route("DELETE", V1 + "users/me/offers/{id}", this::delete);
        route("GET", V1 + "users/me/offers/{id}/verification-status", this::verification);
    }

    @Override
    public boolean servesHost(String host) {
        return true;
    }

    static Http.Fail error(int status, String code, String detail) {
        JsonObject e = new JsonObject();
        e.addProperty("code", code);
        e.addProperty("detail", detail);
        e.addProperty("link", "");
        JsonArray errors = new JsonArray();
        errors.add(e);
        JsonObject o = new JsonObject();
        o.add("errors", errors);
        return new Http.Fail(status, o);
    }

    private Store.Ad own(Http.Request r) {
        Store.User u = member(r);
        Store.Ad ad = store.ad(Long.parseLong(r.path("id")));
        if (ad == null || !ad.userId.equals(u.id) || Store.listOf(ad) == null) {
            throw error(404, "not_found", "no ad " + r.path("id") + " of yours");
        }
        return ad;
    }

    /** The action an ad must offer for the route to go through; 400 otherwise. */
    private void allowed(Store.Ad ad, String action) {
        if (!actions(ad).contains(action)) {
            throw error(400, "action_not_allowed", action + " is not possible for an ad in status " + ad.status);
        }
    }

    /** status = comma-separated lists (all four when absent); offset/limit or page; links.next while more follow. */
    private Http.Response list(Http.Request r) {
        Store.User u = member(r);
        Set<String> lists = new LinkedHashSet<>();
        for (String s : r.param("status", String.join(",", LISTS)).split(",")) {
            if (s.isBlank()) continue;
            if (!LISTS.contains(s.trim())) throw error(400, "invalid_status", "unknown status " + s.trim());
            lists.add(s.trim());
        }
        List<Store.Ad> all = store.myAds(u.id, lists);
        int limit = r.intParam("limit", 20);
        int offset = r.param("page") != null ? Math.max(0, (r.intParam("page", 1) - 1) * limit) : r.intParam("offset", 0);
        JsonArray data = new JsonArray();
        all.stream().skip(offset).limit(limit).forEach(a -> data.add(myAd(r, a)));
        JsonObject meta = new JsonObject();
        meta.addProperty("total_elements", all.size());
        JsonObject o = new JsonObject();
        o.add("data", data);
        o.add("metadata", meta);
        o.add("links", MainApi.links(r, offset, limit, all.size()));
        return Http.json(o);
    }

    private Http.Response refresh(Http.Request r) {
        Store.Ad ad = own(r);
        synchronized (store) {
            allowed(ad, "refresh_for_free");
            ad.refreshed = Store.now();
        }
        return Http.empty();
    }

    /** Body {"send_feedback": bool}; the ad leaves the active list for the archive. */
    private Http.Response deactivate(Http.Request r) {
        Store.Ad ad = own(r);
        JsonElement feedback = r.json().get("send_feedback");
        if (feedback == null || !feedback.isJsonPrimitive() || !feedback.getAsJsonPrimitive().isBoolean()) {
            throw error(400, "invalid_request", "send_feedback must be true or false");
        }
        synchronized (store) {
            allowed(ad, "deactivate");
            ad.status = "removed_by_user";
        }
        return Http.empty();
    }

    private Http.Response delete(Http.Request r) {
        Store.Ad ad = own(r);
        synchronized (store) {
            allowed(ad, "remove");
            store.removeAd(ad.id);
        }
        return Http.empty();
    }

    /** The owner has to confirm a phone (user/smsverification) before acting on the ad. */
    private Http.Response verification(Http.Request r) {
        own(r);
        Store.User u = member(r);
        JsonObject data = new JsonObject();
        synchronized (store) {
            data.addProperty("verification_required", !u.phoneVerified);
        }
        return Http.data(data);
    }

    /** What the owner can do with the ad in its list (the app's ActionType names, lower case). */
    private List<String> actions(Store.Ad ad) {
        List<String> out = new ArrayList<>();
        String list = Store.listOf(ad);
        if ("disabled".equals(ad.status)) list = "disabled";
        switch (String.valueOf(list)) {
            case "active":
                out.addAll(List.of("preview", "edit", "refresh_for_free", "promote", "deactivate", "go_to_stats"));
                OffsetDateTime now = OffsetDateTime.now();
                if (validTo(ad).isAfter(now) && !validTo(ad).minusDays(EXTEND_DAYS).isAfter(now)) out.add("extend");
                Store.Category cat = store.category(ad.categoryId);
                if (cat == null || !"job".equals(cat.type)) out.add(delivery(ad) ? "edit_delivery" : "add_delivery");
                break;
            case "waiting":
                out.addAll(List.of("preview", "edit", "activate", "remove"));
                break;
            case "moderated":
                out.addAll(List.of("reedit", "remove"));
                break;
            case "archive":
                out.addAll(List.of("preview", "activate", "edit", "remove", "go_to_stats"));
                break;
            default:
                out.add("remove");
        }
        return out;
    }

    private static OffsetDateTime validTo(Store.Ad ad) {
        return OffsetDateTime.parse(ad.created, Store.TIME).plusDays(30);
    }

    /**
     * What the app reads of an action: the posting form's source of the ad for edit and reedit ({@code url}), the
     * price of extending ({@code price}).
     */
    private JsonObject actionsMetadata(Http.Request r, Store.Ad ad, List<String> actions) {
        JsonObject o = new JsonObject();
        for (String action : actions) {
            JsonObject m = new JsonObject();
            if ("edit".equals(action) || "reedit".equals(action)) {
                m.addProperty("url", r.origin() + V1 + "offers/" + ad.id + "/posting-view");
            } else if ("extend".equals(action)) {
                m.addProperty("price", monetization.activationPrice(store.user(ad.userId), ad, "extended"));
            } else {
                continue;
            }
            o.add(action, m);
        }
        return o;
    }

    private boolean delivery(Store.Ad ad) {
        Store.DeliveryOffer offer = store.deliveryOffer(ad.id);
        return offer != null && offer.enabled;
    }

    /** An own ad as MyAdResponse reads it. */
    private JsonObject myAd(Http.Request r, Store.Ad a) {
        synchronized (store) {
            JsonObject o = new JsonObject();
            o.addProperty("id", a.id);
            o.addProperty("category_id", a.categoryId);
            o.addProperty("url", r.origin() + "ad/" + a.id);
            o.addProperty("title", a.title);
            o.addProperty("created_time", a.created);
            o.addProperty("last_refresh_time", Store.refreshedAt(a));
            o.addProperty("valid_to_time", validTo(a).format(Store.TIME));
            o.addProperty("status", a.status);
            List<String> actions = actions(a);
            o.add("actions", Http.GSON.toJsonTree(actions));
            o.add("actions_metadata", actionsMetadata(r, a, actions));
            int answers = 0, unread = 0;
            for (Store.Conversation c : store.conversationsOf(a.userId)) {
                if (c.adId != a.id) continue;
                answers += (int) c.messages.stream().filter(m -> !m.fromId.equals(a.userId)).count();
                unread += store.unread(c, a.userId);
            }
            JsonObject stats = new JsonObject();
            stats.addProperty("answers_total", answers);
            stats.addProperty("answers_unreaded", unread);
            stats.addProperty("views", a.views);
            stats.addProperty("phone_views", a.phoneViews);
            stats.addProperty("observing", store.observers(a.id));
            o.add("stats", stats);
            o.add("params", ads.params(a, new JsonArray()));
            JsonArray photos = new JsonArray();
            for (int i = 0; i < a.photos.size(); i++) {
                JsonObject p = new JsonObject();
                Store.StoredFile f = i < a.photoIds.size() ? store.file(a.photoIds.get(i)) : null;
                if (f != null && f.width > 0) {
                    p.addProperty("width", f.width);
                    p.addProperty("height", f.height);
                }
                p.addProperty("link", a.photos.get(i));
                photos.add(p);
            }
            o.add("photos", photos);
            String until = promotedUntil(a);
            if (until != null) {
                JsonObject promotion = new JsonObject();
                promotion.addProperty("expiry_date", until);
                o.add("promotion", promotion);
            }
            JsonObject enabled = new JsonObject();
            enabled.addProperty("isEnabled", delivery(a));
            JsonObject delivery = new JsonObject();
            delivery.add("safedeal", enabled);
            o.add("delivery", delivery);
            return o;
        }
    }

    /** The latest end of a paid promotion of the ad that has not ended yet; null without one. */
    private String promotedUntil(Store.Ad a) {
        OffsetDateTime latest = null;
        for (Store.Transaction t : store.transactionsOf(a.userId, "promotion")) {
            if (t.adId != a.id || !"paid".equals(t.status)) continue;
            int days = 0;
            for (String id : t.products) {
                JsonObject p = Monetization.product(store, id);
                if (p != null && p.has("duration")) days = Math.max(days, p.get("duration").getAsInt());
            }
            OffsetDateTime end = OffsetDateTime.parse(t.updated != null ? t.updated : t.created, Store.TIME).plusDays(days);
            if (days > 0 && end.isAfter(OffsetDateTime.now()) && (latest == null || end.isAfter(latest))) latest = end;
        }
        return latest == null ? null : latest.format(Store.TIME);
    }
}
