// Part of the stand-in for the app's servers: the ad library's configuration CDN (baxter-cdn.{production,staging,dev}.app.example).
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The app's BaxterAdvertisingClient asks GET {siteCode}/config.json. The configurations are the seed's
 * config.baxter.sites, in the names AdvertisingConfig reads: enabled, enabledIn, prefetchEnabled, assignment,
 * containers (page, container, slot: rule), intervals (page, slot: firstPosition, frequency, lastPosition),
 * slots.dfp{path,size,targeting}, providers.dfp{pathPrefix,templates}, buckets, bucketOffset. Each answer also carries
 * the environment of the host asked.
 */
final class Baxter extends Service {
    Baxter(Store store) {
        super(store);
        route("GET", "{site}/config.json", this::config);
    }

    @Override
    public boolean servesHost(String host) {
        return host.startsWith("baxter-cdn.") && host.endsWith(".app.example");
    }

    private Http.Response config(Http.Request r) {
        String site = r.path("site");
        JsonObject sites = store.config.baxter.getAsJsonObject("sites");
        JsonElement found = sites == null ? null : sites.get(site);
        if (found == null || !found.isJsonObject()) throw new Http.Fail(404, "Not found", "no ad configuration for site " + site);
        JsonObject o = found.getAsJsonObject().deepCopy();
        o.addProperty("environment", r.host.split("\\.")[1]);
        // Slot rules may be null: they stay in the answer, as the app reads the slots by name.
        return new Http.Response(200, "application/json; charset=utf-8", o.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }
}
