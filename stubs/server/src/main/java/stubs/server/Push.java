// Part of the stand-in for the app's servers: push-token binding (the app's PushApi route).
package stubs.server;

import com.google.gson.JsonObject;

/** Under {@code api/v1/} on the REST API's host: binds a device's FCM token to the calling account. */
final class Push extends Service {
    Push(Store store) {
        super(store);
        route("POST", "api/v1/users/me/push-tokens/fcm", this::bind);
    }

    @Override
    public boolean servesHost(String host) {
        return true;
    }

    /** 201 for a new token, 200 when the account already had it; token and platform are required. */
    private Http.Response bind(Http.Request r) {
        Store.User u = account(r);
        JsonObject b = r.json();
        String token = b.has("token") ? b.get("token").getAsString() : "";
        String platform = b.has("platform") ? b.get("platform").getAsString() : "";
        if (token.isBlank() || platform.isBlank()) throw new Http.Fail(400, "Bad request", "token and platform are required");
        boolean added = store.bindPushToken(u.id, token);
        return Http.json(added ? 201 : 200, new JsonObject());
    }
}
