// Part of the stand-in for the app's servers: the card-payment side of delivery (the app's UaPayService routes).
package stubs.server;

import com.google.gson.JsonObject;
import java.util.Set;

/**
 * {@code api.uapay.ua} and {@code api.stage.uapay.ua}. It takes no money: a payment asked for stays PENDING, as its
 * transaction stays pending, until test code calls {@link Store#markPaid}; then the payment shows HOLDED (money held).
 * Answers are {"status":200,"data":...} or {"status":4xx,"error":{"code",...}} as the app's UaPay responses read them.
 */
final class UaPay extends Service {
    UaPay(Store store) {
        super(store);
        route("POST", "api/sessions/create", this::session);
        route("POST", "api/olxdelivery/purchases/pay", this::pay);
        route("POST", "api/payments/p2p/show", this::show);
        route("POST", "api/payments/p2p/confirm", this::confirm);
        route("POST", "api/payments/p2p/cancel", this::cancel);
    }

    @Override
    public boolean servesHost(String host) {
        return host.equals("api.uapay.ua") || host.equals("api.stage.uapay.ua");
    }

    private static Http.Response ok(JsonObject data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", 200);
        o.add("data", data);
        return Http.json(o);
    }

    private static Http.Response error(int status, String code, String field) {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        if (field != null) {
            JsonObject params = new JsonObject();
            params.addProperty(field, code);
            JsonObject fields = new JsonObject();
            fields.add("params", params);
            error.add("fields", fields);
        }
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.add("error", error);
        return Http.json(status, o);
    }

    private static JsonObject params(Http.Request r) {
        JsonObject body = r.json();
        return body.has("params") && body.get("params").isJsonObject() ? body.getAsJsonObject("params") : new JsonObject();
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private Http.Response session(Http.Request r) {
        String client = text(params(r), "clientId");
        if (client == null || client.isEmpty()) return error(400, "CLIENT_ID_REQUIRED", "clientId");
        JsonObject data = new JsonObject();
        data.addProperty("id", store.openPaySession(client));
        return ok(data);
    }

    /** Asks for the payment of a pending delivery transaction (params.id) in an open session; it stays unpaid. */
    private Http.Response pay(Http.Request r) {
        JsonObject p = params(r);
        String session = text(p, "sessionId");
        if (store.paySessionClient(session) == null) return error(401, "SESSION_NOT_FOUND", "sessionId");
        Store.Transaction t = store.transaction(String.valueOf(text(p, "id")));
        if (t == null || !"delivery".equals(t.kind)) return error(404, "PURCHASE_NOT_FOUND", "id");
        synchronized (store) {
            if (!"pending".equals(t.status)) return error(409, "PURCHASE_ALREADY_PROCESSED", "id");
            t.paySession = session;
        }
        JsonObject data = new JsonObject();
        data.addProperty("id", t.id);
        data.addProperty("key", t.id);
        return ok(data);
    }

    private Store.Transaction payment(JsonObject p) {
        Store.Transaction t = store.transaction(String.valueOf(text(p, "id")));
        String session = text(p, "sessionId");
        return t != null && session != null && session.equals(t.paySession) ? t : null;
    }

    /** The payment's state, from its transaction: PENDING until paid, HOLDED once paid, REJECTED once cancelled. */
    private Http.Response show(Http.Request r) {
        Store.Transaction t = payment(params(r));
        if (t == null) return error(404, "PAYMENT_NOT_FOUND", "id");
        String status = switch (t.status) {
            case "pending" -> "PENDING";
            case "paid" -> "HOLDED";
            case "rejected" -> "REJECTED";
            default -> "FINISHED";
        };
        JsonObject data = new JsonObject();
        data.addProperty("id", t.id);
        data.addProperty("status", status);
        data.addProperty("number", t.id);
        data.addProperty("amount", t.amount);
        data.addProperty("externalId", t.id);
        if ("REJECTED".equals(status)) {
            JsonObject reason = new JsonObject();
            reason.addProperty("code", "CANCELLED");
            reason.addProperty("message", "cancelled by the payer");
            data.add("reason", reason);
        }
        return ok(data);
    }

    /** A confirmation code is taken, but no money moves here: the payment stays as it is. */
    private Http.Response confirm(Http.Request r) {
        JsonObject p = params(r);
        if (payment(p) == null) return error(404, "PAYMENT_NOT_FOUND", "id");
        if (text(p, "code") == null || text(p, "code").isEmpty()) return error(400, "CODE_REQUIRED", "code");
        return ok(new JsonObject());
    }

    /** Cancelling an unpaid payment rejects its transaction on the buyer's side. */
    private Http.Response cancel(Http.Request r) {
        Store.Transaction t = payment(params(r));
        if (t == null) return error(404, "PAYMENT_NOT_FOUND", "id");
        synchronized (store) {
            if (!store.moveTransaction(t, Set.of("pending"), "rejected")) return error(409, "PAYMENT_ALREADY_PROCESSED", "id");
            t.rejectedBy = "buyer";
        }
        return ok(new JsonObject());
    }
}
