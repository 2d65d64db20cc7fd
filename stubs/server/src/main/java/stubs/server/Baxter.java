// Part of the stand-in for the app's servers: the ad library's configuration CDN (baxter-cdn.{production,staging,dev}.app.example).
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.Locale;

/**
 * The ad client asks for its site's configuration by site code, or at baseUrl + urlPath; the client interface and
 * AdvertisingConfig are not in the tree, so any path on these hosts is taken, and its last segment (without ".json")
 * names the site, or the one before a last segment config.json ({siteCode}/config.json). The configurations are the seed's config.baxter.sites; the field names (enabledIn, assignment,
 * prefetchEnabled, slots.dfp{path,size,targeting}, providers.dfp{pathPrefix,templates}) are the ones the client reads.
 * Each answer carries the host's environment and the organisation folder asked for.
 */
final class Baxter extends Service {
    Baxter(Store store) {
        super(store);
        route("GET", "{site}", this::config);
        route("GET", "{a}/{site}", this::config);
        route("GET", "{a}/{b}/{site}", this::config);
        route("GET", "{a}/{b}/{c}/{site}", this::config);
    }

    @Override
    public boolean servesHost(String host) {
        return host.startsWith("baxter-cdn.") && host.endsWith(".app.example");
    }

    private Http.Response config(Http.Request r) {
        String site = r.path("site").replaceFirst("(?i)\\.json$", "").toLowerCase(Locale.ROOT);
        String[] segments = r.path.replaceAll("^/+|/+$", "").split("/");
        if (site.equals("config") && segments.length > 1) site = segments[segments.length - 2].toLowerCase(Locale.ROOT);
        JsonObject sites = store.config.baxter.getAsJsonObject("sites");
        JsonElement found = sites == null ? null : sites.get(site);
        if (found == null || !found.isJsonObject()) throw new Http.Fail(404, "Not found", "no ad configuration for site " + site);
        JsonObject o = found.getAsJsonObject().deepCopy();
        o.addProperty("environment", r.host.split("\\.")[1]);
        String[] parts = r.path.replaceAll("^/+|/+$", "").split("/");
        if (parts.length > 1) o.addProperty("organization", Http.decode(parts[0]));
        o.addProperty("siteCode", site);
        return Http.json(o);
    }
}
