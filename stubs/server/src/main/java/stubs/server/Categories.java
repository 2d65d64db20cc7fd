// Part of the stand-in for the app's servers: the category tree service (CMT hosts categories.olxcdn.com, categories-stg.olxcdn.com).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * The category tree with the number of active ads under each category, and the promoted categories (those with
 * the most active ads). Both paths may be preceded by the site and language segments ({site}/{lang}/categories).
 */
final class Categories extends Service {
    private static final int PROMOTED = 8;

    Categories(Store store) {
        super(store);
        for (String prefix : new String[] {"", "{site}/", "{site}/{lang}/"}) {
            route("GET", prefix + "categories", this::tree);
            route("GET", prefix + "promo-categories", this::promoted);
        }
    }

    @Override
    public boolean servesHost(String host) {
        return host.equals("categories.olxcdn.com") || host.equals("categories-stg.olxcdn.com");
    }

    /** {"data": [top categories, each with children]}: id, name, parent_id, type, is_job, position, count. */
    private Http.Response tree(Http.Request r) {
        List<Store.Ad> ads = store.search(Map.of(), false);
        return Http.data(children(null, store.categories(), ads));
    }

    private JsonArray children(Integer parent, List<Store.Category> all, List<Store.Ad> ads) {
        JsonArray out = new JsonArray();
        int position = 0;
        for (Store.Category c : all) {
            if (!java.util.Objects.equals(c.parentId, parent)) continue;
            JsonObject o = node(c, ads);
            o.addProperty("position", position++);
            o.add("children", children(c.id, all, ads));
            out.add(o);
        }
        return out;
    }

    private JsonObject node(Store.Category c, List<Store.Ad> ads) {
        JsonObject o = new JsonObject();
        o.addProperty("id", String.valueOf(c.id));
        o.addProperty("name", c.name);
        o.addProperty("parent_id", c.parentId == null ? "0" : String.valueOf(c.parentId));
        o.addProperty("type", c.type);
        o.addProperty("is_job", "job".equals(c.type));
        o.addProperty("count", ads.stream().filter(a -> store.inCategory(a.categoryId, c.id)).count());
        return o;
    }

    /** {"data": [up to 8 categories with the most active ads]}, each with the REST API's search path as link_url. */
    private Http.Response promoted(Http.Request r) {
        List<Store.Ad> ads = store.search(Map.of(), false);
        JsonArray out = new JsonArray();
        store.categories().stream()
                .map(c -> Map.entry(c, ads.stream().filter(a -> store.inCategory(a.categoryId, c.id)).count()))
                .filter(e -> e.getValue() > 0)
                .sorted(Map.Entry.<Store.Category, Long>comparingByValue(Comparator.reverseOrder()).thenComparing(e -> e.getKey().id))
                .limit(PROMOTED)
                .forEach(e -> {
                    JsonObject o = node(e.getKey(), ads);
                    o.addProperty("link_url", "/api/v1/offers/?category_id=" + e.getKey().id);
                    o.addProperty("is_external", false);
                    out.add(o);
                });
        return Http.data(out);
    }
}
