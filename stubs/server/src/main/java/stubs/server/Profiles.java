// Part of the stand-in for the app's servers: the REST API's profile, phone, SMS, payments and ad statistics routes.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Under {@code api/v1/} on the REST API's host: the rest of the app's RestApiService (and the JobsAdsService profile). */
final class Profiles extends Service {
    private static final String V1 = "api/v1/";

    Profiles(Store store) {
        super(store);
        route("GET", V1 + "users/{id}/profile", this::profile);
        route("PUT", V1 + "users/{id}/profile", this::setProfile);
        route("GET", V1 + "offers/{id}/phones", this::phones);
        route("POST", V1 + "user/smsverification/request", this::requestSms);
        route("POST", V1 + "user/smsverification/verify", this::verifySms);
        route("POST", V1 + "user/facebook/assign", r -> facebook(r, "facebookToken"));
        route("POST", V1 + "user/facebook/profile", r -> facebook(r, "fb_access_token"));
        route("GET", V1 + "users/{id}/payments", this::payments);
        route("GET", V1 + "users/me/postpaid/limits", this::postpaidLimits);
        route("GET", V1 + "ad/{id}/statistics/views", r -> daily(r, store.dailyViews(own(r).id)));
        route("GET", V1 + "ad/{id}/statistics/messages", r -> daily(r, messagesByDay(own(r))));
        route("GET", V1 + "ad/{id}/paidfeatures", this::paidFeatures);
        route("POST", V1 + "account/register", this::register);
    }

    @Override
    public boolean servesHost(String host) {
        return true;
    }

    /** The account a users/{id} path names: "me" or one's own id; 403 for another user's. */
    private Store.User self(Http.Request r) {
        Store.User u = member(r);
        if (!"me".equals(r.path("id")) && !u.id.equals(r.path("id"))) throw new Http.Fail(403, "Forbidden", "not your account");
        return u;
    }

    private JsonObject simpleProfile(Store.User u) {
        JsonObject o = new JsonObject();
        o.addProperty("id", u.id);
        o.addProperty("name", u.name);
        o.addProperty("show_photo", u.showPhoto);
        return o;
    }

    private Http.Response profile(Http.Request r) {
        Store.User u = "me".equals(r.path("id")) ? member(r) : store.user(r.path("id"));
        if (u == null || u.anonymous) throw new Http.Fail(404, "Not found", "no user " + r.path("id"));
        return Http.data(simpleProfile(u));
    }

    private Http.Response setProfile(Http.Request r) {
        Store.User u = self(r);
        String name = r.field("name") == null ? "" : r.field("name").trim();
        if (name.isEmpty() || name.length() > 50) throw validation("name", "Name must have 1 to 50 characters");
        synchronized (store) {
            u.name = name;
            u.showPhoto = "1".equals(r.field("show_photo")) || "true".equals(r.field("show_photo"));
        }
        return Http.data(simpleProfile(u));
    }

    /** 400 with error.validation[{field,title,detail}], as the app's BaseErrorResponse reads it. */
    /** Whether the startup configuration's features (seed config.features) name [name]. */
    private boolean featureOn(String name) {
        synchronized (store) {
            for (com.google.gson.JsonElement f : store.config.features) {
                if (name.equals(f.getAsJsonObject().get("name").getAsString())) return true;
            }
            return false;
        }
    }

    static Http.Fail validation(String field, String detail) {
        JsonObject v = new JsonObject();
        v.addProperty("field", field);
        v.addProperty("title", detail);
        v.addProperty("detail", detail);
        JsonArray list = new JsonArray();
        list.add(v);
        Http.Fail f = new Http.Fail(400, "Invalid request", detail);
        f.body.getAsJsonObject("error").add("validation", list);
        return f;
    }

    /** The seller's phones: the ad's contact phone and the account's, for any caller with a token (others than the owner are counted). */
    private Http.Response phones(Http.Request r) {
        Store.User caller = account(r);
        Store.Ad ad = store.ad(Long.parseLong(r.path("id")));
        if (ad == null || !"active".equals(ad.status)) throw new Http.Fail(404, "Not found", "no ad " + r.path("id"));
        synchronized (store) {
            if (!caller.id.equals(ad.userId)) ad.phoneViews++;
        }
        Set<String> phones = new LinkedHashSet<>();
        if (ad.phone != null && !ad.phone.isBlank()) phones.add(ad.phone);
        Store.User owner = store.user(ad.userId);
        if (owner != null && owner.phone != null) phones.add(owner.phone);
        JsonObject data = new JsonObject();
        data.add("phones", Http.GSON.toJsonTree(phones));
        return Http.data(data);
    }

    /** A phone number with its country code: "+" digits; countryCode (digits) is put before a local number. */
    static String phone(String phone, String countryCode) {
        String p = phone == null ? "" : phone.replaceAll("[\\s()-]", "");
        if (p.startsWith("00")) p = "+" + p.substring(2);
        if (!p.startsWith("+") && countryCode != null && countryCode.matches("\\+?\\d{1,4}")) {
            p = "+" + countryCode.replace("+", "") + p.replaceFirst("^0", "");
        }
        if (!p.matches("\\+\\d{8,15}")) throw validation("phone", "Not a phone number");
        return p;
    }

    /**
     * Sends (keeps) a code for the phone. From a device's anonymous account the code logs the phone's account in
     * (OAuth grant i2token); from a logged-in account it confirms the phone (verify).
     */
    private Http.Response requestSms(Http.Request r) {
        Store.User u = account(r);
        String phone = phone(r.field("phone"), r.field("countryCode"));
        String deviceId = u.anonymous ? u.deviceId : MainApi.deviceId(r);
        if (u.anonymous && store.userByLogin(phone) == null) throw validation("phone", "No account has this phone number");
        store.sendSms(phone, deviceId, u.anonymous ? null : u.id);
        return Http.empty();
    }

    private Http.Response verifySms(Http.Request r) {
        Store.User u = member(r);
        Store.SmsCode code = store.takeSmsCode(String.valueOf(r.field("code")), null, u.id);
        if (code != null) {
            synchronized (store) {
                u.phone = code.phone;
                u.phoneVerified = true;
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("is_valid", code != null);
        return Http.data(data);
    }

    /** Facebook tokens come from a sign-in service this stand-in does not have: every one is refused. */
    private Http.Response facebook(Http.Request r, String field) {
        member(r);
        if (r.field(field) == null || r.field(field).isEmpty()) throw validation(field, field + " is required");
        throw new Http.Fail(400, "Invalid token", "this server issued no such facebook token");
    }

    /** The user's paid promotion purchases, newest first, a page at a time (offset, limit; links.next). */
    private Http.Response payments(Http.Request r) {
        Store.User u = self(r);
        List<Store.Transaction> paid = new ArrayList<>();
        for (Store.Transaction t : store.transactionsOf(u.id, "promotion")) if ("paid".equals(t.status)) paid.add(t);
        int offset = r.intParam("offset", 0), limit = r.intParam("limit", 20);
        JsonArray data = new JsonArray();
        String unit = store.config.currencyLabel;
        paid.stream().skip(offset).limit(limit).forEach(t -> {
            List<String> titles = new ArrayList<>();
            int days = 0;
            for (String id : t.products) {
                JsonObject p = Monetization.product(store, id);
                if (p == null) continue;
                titles.add(p.get("label").getAsString());
                if (p.has("duration")) days = Math.max(days, p.get("duration").getAsInt());
            }
            JsonObject amount = new JsonObject();
            amount.addProperty("value", t.amount);
            amount.addProperty("unit", unit);
            JsonArray amounts = new JsonArray();
            amounts.add(amount);
            JsonObject o = new JsonObject();
            o.addProperty("id", Integer.parseInt(t.id));
            o.add("amounts", amounts);
            o.addProperty("value", t.amount);
            o.addProperty("title", String.join(", ", titles));
            String when = t.updated != null ? t.updated : t.created;
            o.addProperty("date", when);
            if (days > 0) o.addProperty("valid_to", OffsetDateTime.parse(when, Store.TIME).plusDays(days).format(Store.TIME));
            o.addProperty("provider", t.provider);
            Store.Ad ad = store.ad(t.adId);
            if (ad != null) {
                JsonObject a = new JsonObject();
                a.addProperty("id", String.valueOf(ad.id));
                a.addProperty("title", ad.title);
                o.add("ad", a);
            }
            data.add(o);
        });
        JsonObject meta = new JsonObject();
        meta.addProperty("total_elements", paid.size());
        JsonObject links = new JsonObject();
        if (offset + limit < paid.size()) {
            Map<String, List<String>> q = new LinkedHashMap<>(r.query);
            q.put("offset", List.of(String.valueOf(offset + limit)));
            q.put("limit", List.of(String.valueOf(limit)));
            JsonObject next = new JsonObject();
            next.addProperty("href", r.url(q));
            links.add("next", next);
        }
        JsonObject o = new JsonObject();
        o.add("data", data);
        o.add("metadata", meta);
        o.add("links", links);
        return Http.json(o);
    }

    /** Business accounts may buy on credit up to the seed's postpaid_limit; used = their unpaid promotion purchases. */
    private Http.Response postpaidLimits(Http.Request r) {
        Store.User u = member(r);
        JsonElement cfg = store.config.monetization.get("postpaid_limit");
        double limit = u.business && cfg != null ? cfg.getAsDouble() : 0;
        double used = store.transactionsOf(u.id, "promotion").stream().filter(t -> "pending".equals(t.status)).mapToDouble(t -> t.amount).sum();
        JsonObject data = new JsonObject();
        data.addProperty("limit", limit);
        data.addProperty("limit_label", Monetization.money(limit, store.config.currencyLabel));
        data.addProperty("limit_used", used);
        data.addProperty("limit_used_label", Monetization.money(used, store.config.currencyLabel));
        return Http.data(data);
    }

    // ---- ad statistics (owner only; period = days up to today)

    private Store.Ad own(Http.Request r) {
        Store.User u = member(r);
        Store.Ad ad = store.ad(Long.parseLong(r.path("id")));
        if (ad == null || !ad.userId.equals(u.id)) throw new Http.Fail(404, "Not found", "no ad " + r.path("id") + " of yours");
        return ad;
    }

    /** Messages the seller received about the ad, by day. */
    private Map<String, Integer> messagesByDay(Store.Ad ad) {
        Map<String, Integer> out = new LinkedHashMap<>();
        synchronized (store) {
            for (Store.Conversation c : store.conversations.values()) {
                if (c.adId != ad.id) continue;
                for (Store.Message m : c.messages) {
                    if (!m.fromId.equals(ad.userId)) out.merge(m.created.substring(0, 10), 1, Integer::sum);
                }
            }
        }
        return out;
    }

    private Http.Response daily(Http.Request r, Map<String, Integer> counts) {
        int period = Math.max(1, r.intParam("period", 7));
        JsonArray data = new JsonArray();
        LocalDate today = LocalDate.now();
        for (int i = period - 1; i >= 0; i--) {
            String day = today.minusDays(i).toString();
            JsonObject o = new JsonObject();
            o.addProperty("date", day);
            o.addProperty("value", counts.getOrDefault(day, 0));
            data.add(o);
        }
        return Http.data(data);
    }

    /** Promotions paid for the ad within the period: one entry per product, with when it was bought and runs out. */
    private Http.Response paidFeatures(Http.Request r) {
        Store.Ad ad = own(r);
        LocalDate since = LocalDate.now().minusDays(Math.max(1, r.intParam("period", 30)) - 1L);
        JsonArray data = new JsonArray();
        for (Store.Transaction t : store.transactionsOf(ad.userId, "promotion")) {
            if (t.adId != ad.id || !"paid".equals(t.status) || t.updated == null) continue;
            OffsetDateTime bought = OffsetDateTime.parse(t.updated, Store.TIME);
            if (bought.toLocalDate().isBefore(since)) continue;
            for (String id : t.products) {
                JsonObject p = Monetization.product(store, id);
                if (p == null || !p.has("duration")) continue;
                JsonObject o = new JsonObject();
                o.addProperty("index_id", Integer.parseInt(t.id));
                o.addProperty("index_type", p.get("type").getAsString());
                o.addProperty("bought_at", t.updated);
                o.addProperty("expires_at", bought.plusDays(p.get("duration").getAsInt()).format(Store.TIME));
                data.add(o);
            }
        }
        return Http.data(data);
    }

    /**
     * ProfileApiService.register: form username (an e-mail address or a phone number with its country code), password
     * (6 characters or more), terms_accepted=true. Makes the account, which can log in at once, and answers the channel
     * its confirmation goes to ({@code data.notification_channel} EMAIL or SMS; an SMS carries a code, as for
     * smsverification); newsletter_accepted sets the news e-mails (olx_hints_email); a taken login or a bad field: 400
     * with {@code error.validation} (a login error under the field "login", as the app's forms key the login input).
     * While the startup features name reCaptcha_registration, a form without g-recaptcha-response: 400, code captcha_token.
     */
    private Http.Response register(Http.Request r) {
        String login = r.field("username") == null ? "" : r.field("username").trim();
        boolean phone = login.matches("\\+\\d{8,15}");
        if (!phone && !login.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw validation("login", "Not an e-mail address or a phone number");
        String password = r.field("password");
        if (password == null || password.length() < 6) throw validation("password", "At least 6 characters");
        if (!"true".equals(r.field("terms_accepted"))) throw validation("terms_accepted", "Accept the terms of use");
        String captcha = r.field("g-recaptcha-response");
        if (featureOn("reCaptcha_registration") && (captcha == null || captcha.isEmpty())) {
            Http.Fail f = new Http.Fail(400, "Captcha required", "the captcha token is missing");
            f.body.getAsJsonObject("error").addProperty("code", "captcha_token");
            throw f;
        }
        Store.User u = store.register(login, password, r.headers.getOrDefault("Accept-Language", "bg"));
        if (u == null) throw validation("login", "An account with this login exists");
        if (phone) store.sendSms(login, null, u.id);
        synchronized (store) {
            u.settings.put("olx_hints_email", "true".equals(r.field("newsletter_accepted")) ? "1" : "0");
        }
        JsonObject data = new JsonObject();
        data.addProperty("notification_channel", phone ? "SMS" : "EMAIL");
        return Http.data(data);
    }
}
