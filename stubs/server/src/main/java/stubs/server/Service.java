// Part of the stand-in for the app's servers: one service = one subclass, with its hosts and routes.
package stubs.server;

import java.util.ArrayList;
import java.util.List;

/**
 * A service answers the requests for the hosts it claims. Subclasses register routes in their constructor:
 * {@code route("GET", "api/v1/offers/{id}", this::offer)}; a {name} segment matches one path segment.
 * Paths are compared without leading and trailing slashes.
 */
public abstract class Service {
    public interface Handler {
        Http.Response handle(Http.Request request) throws Exception;
    }

    private static final class Route {
        final String method;
        final String[] segments;
        final Handler handler;
        /** The hosts the route is for; null: every host the service serves. */
        java.util.function.Predicate<String> hosts;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.segments = split(pattern);
            this.handler = handler;
        }
    }

    protected final Store store;
    private final List<Route> routes = new ArrayList<>();

    protected Service(Store store) {
        this.store = store;
    }

    /** True when this service answers for the given host name (no port). */
    public abstract boolean servesHost(String host);

    /** The account of the request's bearer token; 401 without a valid one. */
    protected final Store.User account(Http.Request r) {
        Store.User u = store.userByAccessToken(r.bearer());
        if (u == null) throw new Http.Fail(401, "Unauthorized", "missing, unknown or expired access token");
        return u;
    }

    /** A logged-in (not anonymous) account; 403 for a device's anonymous one. */
    protected final Store.User member(Http.Request r) {
        Store.User u = account(r);
        if (u.anonymous) throw new Http.Fail(403, "Forbidden", "log in first");
        return u;
    }

    protected final void route(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern, handler));
    }

    /** The handler of the first route matching method and path (filling the request's path params), or null. */
    final Handler find(Http.Request request, boolean[] pathKnown) {
        String[] path = split(request.path);
        for (Route r : routes) {
            if (r.segments.length != path.length || r.hosts != null && !r.hosts.test(request.host)) continue;
            boolean match = true;
            for (int i = 0; i < path.length && match; i++) {
                String s = r.segments[i];
                match = s.startsWith("{") || s.equals(path[i]);
            }
            if (!match) continue;
            pathKnown[0] = true;
            if (!r.method.equals(request.method) && !("HEAD".equals(request.method) && "GET".equals(r.method))) continue;
            request.pathParams.clear();
            for (int i = 0; i < path.length; i++) {
                String s = r.segments[i];
                if (s.startsWith("{")) request.pathParams.put(s.substring(1, s.length() - 1), Http.decode(path[i]));
            }
            return r.handler;
        }
        return null;
    }

    private static String[] split(String path) {
        String p = path.replaceAll("^/+|/+$", "");
        return p.isEmpty() ? new String[0] : p.split("/+");
    }

    /** A route for the hosts given only; for other hosts the path stays free for the services after this one. */
    protected final void route(String method, String pattern, java.util.function.Predicate<String> hosts, Handler handler) {
        Route r = new Route(method, pattern, handler);
        r.hosts = hosts;
        routes.add(r);
    }

    /** Registers every route so far whose pattern starts with prefix once more without it, for the hosts given only. */
    protected final void alsoAt(String prefix, java.util.function.Predicate<String> hosts) {
        String[] head = split(prefix);
        for (Route r : new ArrayList<>(routes)) {
            if (r.hosts != null || r.segments.length <= head.length
                    || !java.util.Arrays.equals(java.util.Arrays.copyOf(r.segments, head.length), head)) continue;
            Route copy = new Route(r.method, String.join("/", java.util.Arrays.copyOfRange(r.segments, head.length, r.segments.length)), r.handler);
            copy.hosts = hosts;
            routes.add(copy);
        }
    }
}
