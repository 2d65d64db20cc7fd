// Part of the stand-in for the app's servers: search autocomplete (autocomplete.example).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * GET api/v1/search/autocomplete/?site&query&types=popular_category,popular_query. Queries are the active ads' titles
 * that hold the typed text (newest first, lower-cased, up to 5); categories are the categories of those ads, most
 * ads first (up to 3). {"data": [{"type", "query", "category": {"id", "label"}}]}.
 */
final class Autocomplete extends Service {
    /**
     * Caps on entries in data: at most five title suggestions and three category suggestions,
     * however many ads the search returns.
     */
    private static final int QUERIES = 5, CATEGORIES = 3;

    Autocomplete(Store store) {
        super(store);
        route("GET", "api/v1/search/autocomplete", this::suggest);
    }

    @Override
    public boolean servesHost(String host) {
        // Only this exact host name is served here; a subdomain of it does not match.
        return host.equals("autocomplete.example");
    }

    private Http.Response suggest(Http.Request r) {
        // Trimmed and lower-cased with the root locale, so " Bike " becomes "bike" whatever the
        // JVM's default locale is.
        String query = r.param("query", "").trim().toLowerCase(Locale.ROOT);
        // An absent types parameter asks for both kinds. Names must match exactly after the comma
        // split, and Set.of throws IllegalArgumentException on a repeated name such as
        // "popular_query,popular_query".
        Set<String> types = Set.of(r.param("types", "popular_category,popular_query").split(","));
        JsonArray data = new JsonArray();
        // A blank query answers an empty data array without searching.
        if (query.isEmpty()) return Http.data(data);
        List<Store.Ad> ads = store.search(Map.of("query", List.of(query)), false);
        if (types.contains("popular_category")) {
            Map<Integer, Integer> counts = new LinkedHashMap<>();
            // Counts ads per category id, e.g. ads in categories 7, 7, 3 give {7=2, 3=1}; the map
            // keeps first-seen order and the stream sort is stable, so equal counts keep that
            // order.
            ads.forEach(a -> counts.merge(a.categoryId, 1, Integer::sum));
            counts.entrySet().stream().sorted(Map.Entry.<Integer, Integer>comparingByValue().reversed()).limit(CATEGORIES).forEach(e -> {
                Store.Category c = store.category(e.getKey());
                // A category the store no longer knows is skipped, but it still used up one of the
                // three places taken by limit.
                if (c == null) return;
                JsonObject category = new JsonObject();
                category.addProperty("id", String.valueOf(c.id));
                category.addProperty("label", c.name);
                JsonObject o = new JsonObject();
                o.addProperty("type", "popular_category");
                o.addProperty("query", query);
                o.add("category", category);
                data.add(o);
            });
        }
        if (types.contains("popular_query")) {
            Set<String> queries = new LinkedHashSet<>();
            for (Store.Ad a : ads) {
                // Stops reading ads once five distinct titles are held; titles equal after
                // lower-casing and trimming collapse into one entry.
                if (queries.size() >= QUERIES) break;
                queries.add(a.title.toLowerCase(Locale.ROOT).trim());
            }
            queries.forEach(q -> {
                JsonObject o = new JsonObject();
                o.addProperty("type", "popular_query");
                o.addProperty("query", q);
                data.add(o);
            });
        }
        // Category entries always come before title entries in data.
        return Http.data(data);
    }
}
