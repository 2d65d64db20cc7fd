// Part of the stand-in for the app's servers: the REST API's geo-encoder lists of regions, cities and districts.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Under {@code api/v1/geo-encoder/} on the REST API's host. The app's posting City/Region/District classes are not
 * in the tree; the field names (id plus region_id/city_id/district_id, name, has_cities, has_districts, latitude,
 * longitude) follow the properties the app's location use cases read.
 */
final class Locations extends Service {
    private static final String GEO = "api/v1/geo-encoder/";

    Locations(Store store) {
        super(store);
        route("GET", GEO + "regions", r -> {
            JsonArray out = new JsonArray();
            store.regions().forEach(g -> out.add(region(g)));
            return Http.data(out);
        });
        route("GET", GEO + "regions/{id}", r -> Http.data(region(regionOf(r))));
        route("GET", GEO + "regions/{id}/cities", r -> {
            JsonArray out = new JsonArray();
            store.citiesOf(regionOf(r).id).forEach(c -> out.add(city(c)));
            return Http.data(out);
        });
        route("GET", GEO + "cities/{id}", r -> Http.data(city(cityOf(r))));
        route("GET", GEO + "cities/{id}/districts", r -> {
            JsonArray out = new JsonArray();
            for (Store.District d : store.districtsOf(cityOf(r).id)) {
                JsonObject o = new JsonObject();
                o.addProperty("id", String.valueOf(d.id));
                o.addProperty("district_id", String.valueOf(d.id));
                o.addProperty("city_id", String.valueOf(d.cityId));
                o.addProperty("name", d.name);
                out.add(o);
            }
            return Http.data(out);
        });
    }

    @Override
    public boolean servesHost(String host) {
        return true;
    }

    private Store.Region regionOf(Http.Request r) {
        Store.Region g = store.region(Integer.parseInt(r.path("id")));
        if (g == null) throw new Http.Fail(404, "Not found", "no region " + r.path("id"));
        return g;
    }

    private Store.City cityOf(Http.Request r) {
        Store.City c = store.city(Integer.parseInt(r.path("id")));
        if (c == null) throw new Http.Fail(404, "Not found", "no city " + r.path("id"));
        return c;
    }

    private JsonObject region(Store.Region g) {
        JsonObject o = new JsonObject();
        o.addProperty("id", String.valueOf(g.id));
        o.addProperty("region_id", String.valueOf(g.id));
        o.addProperty("name", g.name);
        o.addProperty("has_cities", !store.citiesOf(g.id).isEmpty());
        return o;
    }

    private JsonObject city(Store.City c) {
        JsonObject o = new JsonObject();
        o.addProperty("id", String.valueOf(c.id));
        o.addProperty("city_id", String.valueOf(c.id));
        o.addProperty("region_id", String.valueOf(c.regionId));
        o.addProperty("name", c.name);
        Store.Region g = store.region(c.regionId);
        if (g != null) o.addProperty("details", g.name);
        o.addProperty("has_districts", !store.districtsOf(c.id).isEmpty());
        o.addProperty("latitude", c.lat);
        o.addProperty("longitude", c.lon);
        return o;
    }
}
