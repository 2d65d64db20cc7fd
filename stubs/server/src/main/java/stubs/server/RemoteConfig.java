// Part of the stand-in for the app's servers: the remote config service (firebaseremoteconfig.googleapis.com).
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.Map;

/**
 * {@code POST v1/projects/{project}/namespaces/firebase:fetch} on {@code firebaseremoteconfig.googleapis.com}, as the
 * Remote Config SDK fetches: {@code entries} = the seed's {@code config.remote_config} (key to string value) and
 * {@code state} {@code UPDATE}, or {@code EMPTY_CONFIG} without entries. Any project: the store holds one app's values.
 */
final class RemoteConfig extends Service {
    RemoteConfig(Store store) {
        super(store);
        route("POST", "v1/projects/{project}/namespaces/firebase:fetch", this::fetch);
    }

    @Override
    public boolean servesHost(String host) {
        return host.equals("firebaseremoteconfig.googleapis.com");
    }

    private Http.Response fetch(Http.Request r) {
        JsonObject entries = new JsonObject();
        synchronized (store) {
            for (Map.Entry<String, JsonElement> e : store.config.remoteConfig.entrySet()) {
                entries.addProperty(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
            }
        }
        JsonObject o = new JsonObject();
        if (entries.size() > 0) o.add("entries", entries);
        o.addProperty("state", entries.size() > 0 ? "UPDATE" : "EMPTY_CONFIG");
        return Http.json(o);
    }
}
