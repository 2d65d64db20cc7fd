// Part of the stand-in for the app's servers: third-party tracking beacons the app sends (the RTB tag pixel).
package stubs.server;

/**
 * {@code GET tags} on {@code creativecdn.com} and its subdomains (RTBTracker: {@code type}, {@code ckt}, {@code ck},
 * {@code id} = "pr_" + hash + event): an empty 204, as such beacon hosts answer.
 */
final class Beacons extends Service {
    Beacons(Store store) {
        super(store);
        route("GET", "tags", r -> {
            if (r.param("id") == null) throw new Http.Fail(400, "Bad request", "id is required");
            return new Http.Response(204, "text/plain", new byte[0]);
        });
    }

    @Override
    public boolean servesHost(String host) {
        return host.equals("creativecdn.com") || host.endsWith(".creativecdn.com");
    }
}
