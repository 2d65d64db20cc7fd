// Part of the stand-in for the app's servers: the category tree service (CMT hosts categories.olxcdn.com, categories-stg.olxcdn.com).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import javax.imageio.ImageIO;

/**
 * The app's CMTService: {site}/{lang}/categories (the tree with the number of active ads under each category) and
 * {site}/{lang}/promo-categories (those with the most active ads), in the names of the app's cmt Category and
 * PromoCategory. A category's code is its name as friendly links write it; each top category gets a background and a
 * text colour from a fixed readable set, in tree order, and its subcategories share them. Icons are plain squares of
 * that background colour, served at icons/{id}.png.
 */
final class Categories extends Service {
    private static final int PROMOTED = 8;
    /** Background and text colour pairs, given to the top categories in turn. */
    private static final String[][] COLORS = {
        {"#E3F2FD", "#0D3C61"}, {"#FFF3E0", "#6D3B00"}, {"#E8F5E9", "#1B5E20"}, {"#F3E5F5", "#4A148C"}, {"#FFEBEE", "#7F0000"}};

    Categories(Store store) {
        super(store);
        route("GET", "{site}/{lang}/categories", this::tree);
        route("GET", "{site}/{lang}/promo-categories", this::promoted);
        route("GET", "icons/{file}", this::icon);
    }

    @Override
    public boolean servesHost(String host) {
        return host.equals("categories.olxcdn.com") || host.equals("categories-stg.olxcdn.com");
    }

    /** {"data": [top categories, each with children]}. */
    private Http.Response tree(Http.Request r) {
        List<Store.Ad> ads = store.search(Map.of(), false);
        return Http.data(children(r, null, store.categories(), ads));
    }

    private JsonArray children(Http.Request r, Integer parent, List<Store.Category> all, List<Store.Ad> ads) {
        JsonArray out = new JsonArray();
        int position = 0;
        for (Store.Category c : all) {
            if (!java.util.Objects.equals(c.parentId, parent)) continue;
            JsonObject o = node(r, c, ads);
            o.addProperty("position", position++);
            o.add("children", children(r, c.id, all, ads));
            out.add(o);
        }
        return out;
    }

    private JsonObject node(Http.Request r, Store.Category c, List<Store.Ad> ads) {
        JsonObject o = new JsonObject();
        o.addProperty("id", String.valueOf(c.id));
        o.addProperty("name", c.name);
        o.addProperty("code", MainApi.slug(c.name));
        o.addProperty("parent_id", c.parentId == null ? "0" : String.valueOf(c.parentId));
        o.addProperty("type", c.type);
        o.addProperty("count", ads.stream().filter(a -> store.inCategory(a.categoryId, c.id)).count());
        JsonObject icon = new JsonObject();
        icon.addProperty("url", iconUrl(r, c));
        o.add("icon", icon);
        if (c.parentId == null) {
            String[] colors = colors(c);
            o.addProperty("background_color", colors[0]);
            o.addProperty("text_color", colors[1]);
        }
        return o;
    }

    /** The colours of the category's top category: the pair at its place among the top categories. */
    private String[] colors(Store.Category c) {
        Store.Category top = c;
        while (top.parentId != null && store.category(top.parentId) != null) top = store.category(top.parentId);
        int id = top.id;
        int index = (int) store.categories().stream().filter(x -> x.parentId == null).takeWhile(x -> x.id != id).count();
        return COLORS[index % COLORS.length];
    }

    private static String iconUrl(Http.Request r, Store.Category c) {
        return r.origin() + "icons/" + c.id + ".png";
    }

    /**
     * {"data": [up to 8 categories with the most active ads]}: id, name, icon_url, type, the site path of its friendly
     * link as link_url (the slugs of the category and those above it, resolved by the REST API's friendly-links),
     * is_external false and campaign_source.
     */
    private Http.Response promoted(Http.Request r) {
        List<Store.Ad> ads = store.search(Map.of(), false);
        JsonArray out = new JsonArray();
        store.categories().stream()
                .map(c -> Map.entry(c, ads.stream().filter(a -> store.inCategory(a.categoryId, c.id)).count()))
                .filter(e -> e.getValue() > 0)
                .sorted(Map.Entry.<Store.Category, Long>comparingByValue(Comparator.reverseOrder()).thenComparing(e -> e.getKey().id))
                .limit(PROMOTED)
                .forEach(e -> {
                    Store.Category c = e.getKey();
                    StringBuilder link = new StringBuilder();
                    for (Store.Category x = c; x != null; x = x.parentId == null ? null : store.category(x.parentId)) {
                        link.insert(0, "/" + MainApi.slug(x.name));
                    }
                    JsonObject o = new JsonObject();
                    o.addProperty("id", String.valueOf(c.id));
                    o.addProperty("name", c.name);
                    o.addProperty("icon_url", iconUrl(r, c));
                    o.addProperty("link_url", link.toString());
                    o.addProperty("is_external", false);
                    o.addProperty("campaign_source", "promo_categories");
                    o.addProperty("type", c.type);
                    out.add(o);
                });
        return Http.data(out);
    }

    /** A category's icon: a plain 96x96 PNG square of its background colour. */
    private Http.Response icon(Http.Request r) throws java.io.IOException {
        Store.Category c = store.category(Integer.parseInt(r.path("file").replaceFirst("\\.png$", "")));
        if (c == null) throw new Http.Fail(404, "Not found", "no category " + r.path("file"));
        BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(Color.decode(colors(c)[0]));
        g.fillRect(0, 0, 96, 96);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return new Http.Response(200, "image/png", png.toByteArray()).header("Cache-Control", "max-age=86400");
    }
}
