// Part of the stand-in for the app's servers: the feed-the-dog charity action (the app's FeedTheDogService).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Under {@code api/v1/feed-the-dog/} on the REST API's host. The action's ads are the active ads of the sellers in the
 * seed's {@code feed_the_dog.user_ids}; {@code feed_the_dog.animals} names each ad's animal (dog, cat, pig; dog when
 * absent) and {@code feed_the_dog.bowl} how many votes fill its bowl. A logged-in user accepts the rules once, then
 * votes once per ad; the answer is the ad's DogDetails: animal_type, progress (percent of the bowl, at most 100),
 * vote_count, voted, rules_accepted.
 */
final class FeedTheDog extends Service {
    private static final String V1 = "api/v1/feed-the-dog/";
    /** Ad id -> the users who voted for it; the users who accepted the rules. */
    private final Map<Long, Set<String>> votes = new HashMap<>();
    private final Set<String> rulesAccepted = new LinkedHashSet<>();

    FeedTheDog(Store store) {
        super(store);
        route("GET", V1, this::details);
        route("POST", V1 + "vote", this::vote);
        route("POST", V1 + "rules", this::rules);
    }

    @Override
    public boolean servesHost(String host) {
        return true;
    }

    /** The action's ad named by ad_id; 404 for any other ad. */
    private Store.Ad dogAd(Http.Request r) {
        String id = r.param("ad_id");
        Store.Ad ad = id == null || !id.matches("\\d+") ? null : store.ad(Long.parseLong(id));
        JsonArray sellers = store.config.feedTheDog.getAsJsonArray("user_ids");
        if (ad == null || !"active".equals(ad.status) || sellers == null || !sellers.toString().contains("\"" + ad.userId + "\"")) {
            throw new Http.Fail(404, "Not found", "no feed-the-dog ad " + id);
        }
        return ad;
    }

    private synchronized JsonObject details(Store.Ad ad, Store.User u) {
        Set<String> voters = votes.getOrDefault(ad.id, Set.of());
        JsonObject animals = store.config.feedTheDog.getAsJsonObject("animals");
        int bowl = store.config.feedTheDog.has("bowl") ? Math.max(1, store.config.feedTheDog.get("bowl").getAsInt()) : 100;
        JsonObject o = new JsonObject();
        o.addProperty("animal_type", animals != null && animals.has(String.valueOf(ad.id)) ? animals.get(String.valueOf(ad.id)).getAsString() : "dog");
        o.addProperty("progress", Math.min(100, voters.size() * 100 / bowl));
        o.addProperty("vote_count", voters.size());
        o.addProperty("voted", u != null && voters.contains(u.id));
        o.addProperty("rules_accepted", u != null && rulesAccepted.contains(u.id));
        return o;
    }

    private Http.Response details(Http.Request r) {
        Store.Ad ad = dogAd(r);
        return Http.json(details(ad, store.userByAccessToken(r.bearer())));
    }

    /** One vote per user and ad, after the rules: 403 before them, 409 again. */
    private Http.Response vote(Http.Request r) {
        Store.User u = member(r);
        Store.Ad ad = dogAd(r);
        synchronized (this) {
            if (!rulesAccepted.contains(u.id)) throw new Http.Fail(403, "Forbidden", "accept the rules first");
            if (!votes.computeIfAbsent(ad.id, k -> new LinkedHashSet<>()).add(u.id)) {
                throw new Http.Fail(409, "Conflict", "already voted for ad " + ad.id);
            }
        }
        return Http.json(details(ad, u));
    }

    private Http.Response rules(Http.Request r) {
        Store.User u = member(r);
        synchronized (this) {
            rulesAccepted.add(u.id);
        }
        return Http.json(200, new JsonObject());
    }
}
