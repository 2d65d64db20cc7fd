// Part of the stand-in for the app's servers: account settings (the app's SettingsApiService routes).
package stubs.server;

import com.google.gson.JsonObject;
import java.nio.charset.StandardCharsets;
import java.time.YearMonth;
import java.time.ZoneOffset;
import java.util.List;
import java.util.Map;

/**
 * Under {@code api/v1/} on the REST API's host, in the JSON names of the app's SettingsDefinitionResponse,
 * NotificationDefinitionResponse, ChangePasswordResponse and ForgottenPasswordUsernameResponse (chat_enabled,
 * olx_hints_push, ..., status.token, data.notification_channel).
 */
final class Settings extends Service {
    private static final String V1 = "api/v1/";
    /** Notification switches (users/me/notifications/), all on for a new account. */
    static final List<String> NOTIFICATIONS = List.of("olx_hints_push", "olx_hints_email", "replies_push", "replies_email",
            "pf_push", "pf_email", "discount_email", "new_ads_push", "new_ads_email");

    Settings(Store store) {
        super(store);
        route("GET", V1 + "users/me/profile/settings/options", this::options);
        route("POST", V1 + "users/logout", this::logout);
        route("POST", V1 + "account/changeemail/start", this::changeMail);
        route("POST", V1 + "account/changepassword", this::changePassword);
        route("POST", V1 + "account/forgotpassword", this::forgotPassword);
        route("POST", V1 + "account/forgotpassword/confirm", this::confirmPassword);
        route("GET", V1 + "users/{id}/profile/extended", this::extended);
        route("GET", V1 + "users/me/notifications", this::notifications);
        route("PUT", V1 + "users/me/notifications", this::setNotifications);
        route("GET", "account/changeemail/{code}", this::emailChanged);
        route("GET", "account/deleteconfirm/{code}", this::deleteConfirmed);
    }

    @Override
    public boolean servesHost(String host) {
        return true;
    }

    private static Http.Response status(String status) {
        JsonObject data = new JsonObject();
        data.addProperty("status", status);
        return Http.data(data);
    }

    private boolean on(Store.User u, String key) {
        synchronized (store) {
            return !"0".equals(u.settings.getOrDefault(key, "1"));
        }
    }

    /** Which channels the account can be reached on, from its contact data and notification switches. */
    private Http.Response options(Http.Request r) {
        Store.User u = member(r);
        boolean chat = store.config.features.toString().contains("\"chat\"");
        JsonObject d = new JsonObject();
        d.addProperty("chat_enabled", chat);
        d.addProperty("email_enabled", u.email != null && (on(u, "replies_email") || on(u, "new_ads_email")));
        d.addProperty("sms_enabled", u.phone != null && u.phoneVerified);
        d.addProperty("push_enabled", !store.pushTokens(u.id).isEmpty() && (on(u, "replies_push") || on(u, "new_ads_push")));
        d.addProperty("news_enabled", on(u, "olx_hints_push") || on(u, "olx_hints_email"));
        d.addProperty("promo_enabled", on(u, "discount_email"));
        d.addProperty("partner_enabled", on(u, "pf_email"));
        d.addProperty("survey_enabled", on(u, "olx_hints_email"));
        d.addProperty("offers_enabled", on(u, "new_ads_push") || on(u, "new_ads_email"));
        d.addProperty("report_enabled", on(u, "pf_push"));
        return Http.data(d);
    }

    /** Ends the session: the caller's access token stops working. */
    private Http.Response logout(Http.Request r) {
        Store.User u = account(r);
        synchronized (store) {
            store.tokens.remove(r.bearer());
        }
        return status(u.anonymous ? "ok" : "success");
    }

    private Http.Response changeMail(Http.Request r) {
        Store.User u = member(r);
        String email = r.field("email") == null ? "" : r.field("email").trim();
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw Profiles.validation("email", "Not an e-mail address");
        if (store.userByLogin(email) != null) throw Profiles.validation("email", "This e-mail address is taken");
        // the confirmation mail carries a code; confirming it is not a route the app calls
        store.sendSms(email, null, u.id);
        synchronized (store) {
            u.settings.put("pending_email", email);
        }
        return status("ok");
    }

    /** The current password and a new one of at least 6 characters; answers a fresh access token. */
    private Http.Response changePassword(Http.Request r) {
        Store.User u = member(r);
        if (u.password == null || !u.password.equals(r.field("password"))) throw Profiles.validation("password", "Wrong password");
        String proposed = r.field("proposedPassword");
        if (proposed == null || proposed.length() < 6) throw Profiles.validation("proposedPassword", "At least 6 characters");
        synchronized (store) {
            u.password = proposed;
            store.tokens.values().removeIf(t -> t.userId.equals(u.id));
        }
        JsonObject status = new JsonObject();
        status.addProperty("token", store.issueToken(u.id, "i2 read write").access);
        JsonObject o = new JsonObject();
        o.add("status", status);
        return Http.json(o);
    }

    /**
     * Sends a reset code to the account's e-mail or phone (test code reads it with pendingSmsCode(username)); answers
     * where it went as ForgottenPasswordUsernameResponse reads it: notification_channel SMS or EMAIL, the masked destination.
     */
    private Http.Response forgotPassword(Http.Request r) {
        String login = r.field("username");
        Store.User u = store.userByLogin(login);
        if (u == null) throw Profiles.validation("username", "No account with this login");
        store.sendSms(login, null, u.id);
        boolean sms = login.equals(u.phone);
        JsonObject data = new JsonObject();
        data.addProperty("notification_channel", sms ? "SMS" : "EMAIL");
        data.addProperty("destination", sms ? "*".repeat(Math.max(0, login.length() - 3)) + login.substring(Math.max(0, login.length() - 3))
                : login.charAt(0) + "***" + login.substring(login.indexOf('@')));
        return Http.data(data);
    }

    private Http.Response confirmPassword(Http.Request r) {
        Store.User u = store.userByLogin(r.field("username"));
        String password = r.field("password");
        if (u == null || store.takeSmsCode(String.valueOf(r.field("code")), null, u.id) == null) {
            throw Profiles.validation("code", "Wrong or expired code");
        }
        if (password == null || password.length() < 6) throw Profiles.validation("password", "At least 6 characters");
        synchronized (store) {
            u.password = password;
        }
        return Http.empty();
    }

    /** A discount banner while the account holds bonus credit: its value, until the end of the month. */
    private Http.Response extended(Http.Request r) {
        Store.User u = "me".equals(r.path("id")) ? member(r) : store.user(r.path("id"));
        if (u == null || u.anonymous) throw new Http.Fail(404, "Not found", "no user " + r.path("id"));
        if (u.bonus <= 0) {
            // the app's class needs the key, null or not (Gson leaves null members out)
            return new Http.Response(200, "application/json; charset=utf-8", "{\"data\":{\"discount_banner\":null}}".getBytes(StandardCharsets.UTF_8));
        }
        JsonObject banner = new JsonObject();
        banner.addProperty("value", (int) u.bonus);
        banner.addProperty("message", "Бонус " + Monetization.money(u.bonus, store.config.currencyLabel));
        banner.addProperty("expire_time", YearMonth.now().plusMonths(1).atDay(1).atStartOfDay().toEpochSecond(ZoneOffset.UTC));
        JsonObject data = new JsonObject();
        data.add("discount_banner", banner);
        return Http.data(data);
    }

    private Http.Response notifications(Http.Request r) {
        Store.User u = member(r);
        JsonObject d = new JsonObject();
        for (String k : NOTIFICATIONS) d.addProperty(k, on(u, k) ? 1 : 0);
        return Http.data(d);
    }

    /** The app's NotificationCenterRequest fields and the switches they set (pushDiscount: the discount switch). */
    static final Map<String, String> NOTIFICATION_FIELDS = Map.of("pushAdvices", "olx_hints_push", "emailAdvices", "olx_hints_email",
            "pushAnswers", "replies_push", "emailAnswers", "replies_email", "pushNewAds", "new_ads_push", "emailNewAds", "new_ads_email",
            "pushPaidFeaturesDiscount", "pf_push", "emailPaidFeaturesDiscount", "pf_email", "pushDiscount", "discount_email");

    /** Form fields of the switches to change (the switch names or the app's request fields), each 0 or 1; an unknown field is refused. */
    private Http.Response setNotifications(Http.Request r) {
        Store.User u = member(r);
        for (String k : r.form().keySet()) {
            if (!NOTIFICATIONS.contains(k) && !NOTIFICATION_FIELDS.containsKey(k)) throw Profiles.validation(k, "Unknown setting");
        }
        synchronized (store) {
            r.form().forEach((k, v) -> u.settings.put(NOTIFICATION_FIELDS.getOrDefault(k, k), "1".equals(v.get(0)) || "true".equals(v.get(0)) ? "1" : "0"));
        }
        return status("ok");
    }

    /** A mailed link's page asked for in native mode (the app's deep-link lookup): its type and address. */
    private static Http.Response linkPage(Http.Request r, String type) {
        JsonObject data = new JsonObject();
        data.addProperty("url", r.url(java.util.Map.of()));
        JsonObject o = new JsonObject();
        o.addProperty("type", type);
        o.add("data", data);
        o.addProperty("need_login", false);
        return Http.json(o);
    }

    /** The account whose pending code (mailed to the address under the key, or to its e-mail) the link carries; used up. */
    private Store.User takeLinkCode(String code, String addressKey) {
        synchronized (store) {
            for (Store.User u : store.users.values()) {
                String address = addressKey == null ? u.email : u.settings.get(addressKey);
                if (address != null && code.equals(store.pendingSmsCode(address)) && store.takeSmsCode(code, null, u.id) != null) return u;
            }
        }
        return null;
    }

    private static Http.Response linkStatus(boolean ok) {
        JsonObject o = new JsonObject();
        o.addProperty("status", ok ? "ok" : "error");
        if (!ok) o.addProperty("message", "This link is no longer valid");
        return Http.json(o);
    }

    /** The change-mail link (account/changeemail/start mails its code): the new address becomes the account's. */
    private Http.Response emailChanged(Http.Request r) {
        if ("1".equals(r.param("nativeMode"))) return linkPage(r, "account:changeemail");
        Store.User u = takeLinkCode(r.path("code"), "pending_email");
        if (u == null) return linkStatus(false);
        synchronized (store) {
            u.email = u.settings.remove("pending_email");
        }
        return linkStatus(true);
    }

    /** The account-deletion link (mailed by the i2 delete request): the account goes, its ads end, its tokens stop. */
    private Http.Response deleteConfirmed(Http.Request r) {
        if ("1".equals(r.param("nativeMode"))) return linkPage(r, "account:deleteconfirm");
        Store.User u = takeLinkCode(r.path("code"), null);
        if (u == null) return linkStatus(false);
        synchronized (store) {
            store.ads.values().stream().filter(a -> a.userId.equals(u.id)).forEach(a -> a.status = "removed_by_user");
            store.tokens.values().removeIf(t -> t.userId.equals(u.id));
            store.users.remove(u.id);
        }
        return linkStatus(true);
    }
}
