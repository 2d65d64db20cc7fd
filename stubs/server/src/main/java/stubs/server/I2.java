// Part of the stand-in for the app's servers: the old i2 gateway (the app's I2Service and SettingsI2Service routes).
package stubs.server;

import com.google.gson.JsonObject;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Under {@code [lang/ or subpath/]i2/} on the configured host (I2UrlProvider builds domain + [subPath/] + "i2/").
 * Answers are the gateway's flat {status, message, ...} forms; "ok" is success. SettingsI2Service's routes
 * (myaccount/settings/personal|phone|delete/, each with ?json=1, which routing by path lets through) answer the names of
 * PersonalProfileDefinitionResponse (enabled, name, title, verified, phone, email, address, city_id, district_id,
 * autocomplete_disabled, hide_user_ads), I2SettingsStatusResponse (status, message, error, extra, params) and
 * DeleteUserCredentialsResponse (removehash, isPhoneUser). The old delivery routes (myaccount/*delivery*) are I2Delivery's.
 */
final class I2 extends Service {
    I2(Store store) {
        super(store);
        i2("POST", "ajax/user/requestsmsverification", this::requestSms);
        i2("POST", "ajax/user/confirmsmsverification", this::confirmSms);
        i2("GET", "myaccount/deactivate/{id}", this::deactivateReasons);
        i2("POST", "ajax/contact/feedbackapi", this::feedback);
        i2("POST", "ajax/account/sendmail", this::sendMail);
        i2("GET", "myaccount/settings/personal", this::personal);
        i2("POST", "myaccount/settings/personal", this::savePersonal);
        i2("POST", "myaccount/settings/phone", this::changePhone);
        i2("GET", "myaccount/settings/delete", this::deleteCredentials);
        i2("POST", "myaccount/settings/delete", this::delete);
    }

    /** One route under i2/, also behind one or two leading segments (language, sub path). */
    private void i2(String method, String path, Handler h) {
        route(method, "i2/" + path, h);
        route(method, "{p}/i2/" + path, h);
        route(method, "{p}/{q}/i2/" + path, h);
    }

    @Override
    public boolean servesHost(String host) {
        return true;
    }

    private static JsonObject status(boolean ok, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", ok ? "ok" : "error");
        if (message != null) o.addProperty("message", message);
        if (!ok) o.addProperty("error", message);
        return o;
    }

    private Http.Response requestSms(Http.Request r) {
        Store.User u = member(r);
        String phone;
        try {
            phone = Profiles.phone(r.field("phone"), null);
        } catch (Http.Fail f) {
            return Http.json(status(false, "Not a phone number with its country code"));
        }
        store.sendSms(phone, null, u.id);
        JsonObject o = status(true, null);
        o.addProperty("phone", phone);
        o.addProperty("reachedSentLimit", false);
        return Http.json(o);
    }

    private Http.Response confirmSms(Http.Request r) {
        Store.User u = member(r);
        Store.SmsCode code = store.takeSmsCode(String.valueOf(r.field("code")), null, u.id);
        if (code == null) return Http.json(status(false, "Wrong or expired code"));
        synchronized (store) {
            u.phone = code.phone;
            u.phoneVerified = true;
        }
        JsonObject o = status(true, null);
        o.addProperty("restricted", false);
        return Http.json(o);
    }

    /** The reasons to give when taking one's own ad down (seed config.i2). */
    private Http.Response deactivateReasons(Http.Request r) {
        Store.User u = member(r);
        Store.Ad ad = store.ad(Long.parseLong(r.path("id")));
        JsonObject o = new JsonObject();
        o.addProperty("id", r.path("id"));
        if (ad == null || !ad.userId.equals(u.id)) {
            o.addProperty("error", "no ad " + r.path("id") + " of yours");
            return Http.json(404, o);
        }
        o.addProperty("question", store.config.i2.get("deactivate_question").getAsString());
        o.add("reasons", store.config.i2.get("deactivate_reasons"));
        return Http.json(o);
    }

    /** The app-rating form, kept; its e-mail address and its rating (1 to 5) may be left out, as the app's rate dialog does. */
    private Http.Response feedback(Http.Request r) {
        Map<String, String> form = new LinkedHashMap<>();
        r.form().forEach((k, v) -> form.put(k, v.get(0)));
        String email = form.getOrDefault("contact[email]", ""), rating = form.getOrDefault("contact[rating]", "");
        if (!email.isEmpty() && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") || !rating.isEmpty() && !rating.matches("[1-5]")) {
            return Http.json(status(false, "not an e-mail address or not a rating of 1 to 5"));
        }
        synchronized (store) {
            store.appFeedback.add(form);
        }
        return Http.json(status(true, null));
    }

    /** Mails a link for managing the account's ads (its code is kept like an SMS code); unknown addresses are refused. */
    private Http.Response sendMail(Http.Request r) {
        String email = r.field("login[email]");
        Store.User u = email == null ? null : store.userByLogin(email);
        if (u == null || u.email == null) {
            JsonObject o = status(false, "No account with this e-mail address");
            o.addProperty("errorKey", "login[email]");
            JsonObject errors = new JsonObject();
            errors.addProperty("email", "No account with this e-mail address");
            o.add("formErrors", errors);
            return Http.json(o);
        }
        store.sendSms(u.email, null, u.id);
        return Http.json(status(true, null));
    }

    private Http.Response personal(Http.Request r) {
        Store.User u = member(r);
        JsonObject o = new JsonObject();
        synchronized (store) {
            o.addProperty("enabled", 1);
            o.addProperty("name", u.name);
            o.addProperty("title", u.business ? "business" : "private");
            o.addProperty("verified", u.phoneVerified ? 1 : 0);
            o.addProperty("phone", u.phone);
            o.addProperty("email", u.email);
            Store.City city = u.settings.containsKey("city_id") ? store.city(Integer.parseInt(u.settings.get("city_id"))) : null;
            o.addProperty("address", city == null ? "" : city.name);
            for (String k : new String[] {"city_id", "district_id", "autocomplete_disabled", "hide_user_ads"}) o.addProperty(k, u.settings.get(k));
        }
        return Http.json(o);
    }

    /** Fields city_id, district_id (of that city), person, phone, autocomplete_disabled, hide_user_ads. */
    private Http.Response savePersonal(Http.Request r) {
        Store.User u = member(r);
        String person = r.field("person") == null ? "" : r.field("person").trim();
        if (person.isEmpty()) return Http.json(settingsError("person", "Name is required"));
        String cityId = r.field("city_id"), districtId = r.field("district_id");
        if (cityId != null && !cityId.isEmpty() && store.city(Integer.parseInt(cityId)) == null) return Http.json(settingsError("city_id", "Unknown city"));
        if (districtId != null && !districtId.isEmpty() && (cityId == null || store.districtsOf(Integer.parseInt(cityId)).stream()
                .noneMatch(d -> String.valueOf(d.id).equals(districtId)))) {
            return Http.json(settingsError("district_id", "Unknown district of this city"));
        }
        String phone = r.field("phone");
        synchronized (store) {
            u.name = person;
            if (phone != null && !phone.isEmpty() && !phone.equals(u.phone)) {
                u.phone = phone;
                u.phoneVerified = false;
            }
            for (String k : new String[] {"city_id", "district_id", "autocomplete_disabled", "hide_user_ads"}) {
                if (r.field(k) != null) u.settings.put(k, r.field(k));
            }
        }
        return Http.json(status(true, null));
    }

    private static JsonObject settingsError(String field, String message) {
        JsonObject o = status(false, message);
        JsonObject params = new JsonObject();
        params.addProperty(field, message);
        o.add("params", params);
        return o;
    }

    /** A new phone is kept unconfirmed and gets an SMS code (confirmed by ajax/user/confirmsmsverification). */
    private Http.Response changePhone(Http.Request r) {
        Store.User u = member(r);
        String phone;
        try {
            phone = Profiles.phone(r.field("phone"), null);
        } catch (Http.Fail f) {
            return Http.json(settingsError("phone", "Not a phone number with its country code"));
        }
        if (store.userByLogin(phone) != null && !phone.equals(u.phone)) return Http.json(settingsError("phone", "This phone number is taken"));
        store.sendSms(phone, null, u.id);
        JsonObject o = status(true, null);
        o.addProperty("extra", "sms_sent");
        return Http.json(o);
    }

    /** A one-off hash the delete request must bring back; phone accounts (no password) confirm with it alone. */
    private Http.Response deleteCredentials(Http.Request r) {
        Store.User u = member(r);
        String hash = Store.randomToken();
        synchronized (store) {
            u.settings.put("removehash", hash);
        }
        JsonObject o = new JsonObject();
        o.addProperty("removehash", hash);
        o.addProperty("isPhoneUser", u.password == null ? 1 : 0);
        return Http.json(o);
    }

    /** Deletes the account (its ads end, its tokens stop working) given the password and the hash handed out. */
    private Http.Response delete(Http.Request r) {
        Store.User u = member(r);
        if (r.field("removehash") == null && r.field("password") == null) {
            // the plain request: a confirmation goes to the account's e-mail or phone
            store.sendSms(u.email != null ? u.email : String.valueOf(u.phone), null, u.id);
            JsonObject o = status(true, "Confirmation sent");
            o.addProperty("extra", "confirmation_sent");
            return Http.json(o);
        }
        synchronized (store) {
            String hash = u.settings.get("removehash");
            boolean passwordOk = u.password == null || u.password.equals(r.field("password"));
            if (hash == null || !hash.equals(r.field("removehash")) || !passwordOk) return Http.json(status(false, "Wrong password or expired request"));
            store.ads.values().stream().filter(a -> a.userId.equals(u.id)).forEach(a -> a.status = "removed_by_user");
            store.tokens.values().removeIf(t -> t.userId.equals(u.id));
            store.users.remove(u.id);
        }
        return Http.json(status(true, null));
    }
}
