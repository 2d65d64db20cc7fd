// Part of the stand-in for the app's servers: A/B tests, feature flags and surveys of the app's Laquesis library.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.LinkedHashSet;

/**
 * On hosts whose name holds "laquesis" (laquesis.mkt.example, laquesis.stg.mkt.example), at their root, as the app's
 * LaquesisRemoteDataSource asks: GET definitions?device_id&channel and GET surveys?language, with the X-Device-Id
 * header. JSON names are those it and its local entities read (tests name/variation/channel, flags name/channel/enabled,
 * banned_flags, config; surveys id/pages/triggers/config, pages with a 0-based order, questions with properties,
 * rules type/question_id/answers_in/value, trigger conditions property/operator/value). Definitions and surveys come
 * from the seed's config.laquesis; each device (X-Device-Id header or device_id) or account gets one variation per test
 * and its share of each flag's rollout, both from a hash of its id and the test or flag name.
 */
final class Laquesis extends Service {
    Laquesis(Store store) {
        super(store);
        route("GET", "definitions", this::definitions);
        route("GET", "surveys", this::surveys);
        route("GET", "surveys/{id}", this::survey);
        route("POST", "surveys/{id}/answers", this::answer);
    }

    @Override
    public boolean servesHost(String host) {
        return host.contains("laquesis");
    }

    private JsonObject cfg() {
        return store.config.laquesis;
    }

    /** Who asks: the device id (header or query), else the account of the bearer token; 400 without either. */
    private String subject(Http.Request r) {
        String device = r.headers.getOrDefault("X-Device-Id", r.param("device_id"));
        if (device != null && !device.isEmpty()) return device;
        Store.User u = store.userByAccessToken(r.bearer());
        if (u == null) throw new Http.Fail(400, "Bad request", "device_id is required");
        return u.anonymous ? u.deviceId : "user-" + u.id;
    }

    private static int bucket(String subject, String name, int size) {
        return Math.floorMod((subject + ":" + name).hashCode(), size);
    }

    private static boolean forChannel(JsonObject o, String channel) {
        return channel == null || !o.has("channel") || o.get("channel").getAsString().equals(channel);
    }

    private Http.Response definitions(Http.Request r) {
        String who = subject(r);
        String channel = r.param("channel");
        JsonArray tests = new JsonArray();
        for (JsonElement e : cfg().getAsJsonArray("tests")) {
            JsonObject t = e.getAsJsonObject();
            if (!forChannel(t, channel)) continue;
            JsonArray variations = t.getAsJsonArray("variations");
            JsonObject o = new JsonObject();
            o.addProperty("name", t.get("name").getAsString());
            o.addProperty("variation", variations.get(bucket(who, t.get("name").getAsString(), variations.size())).getAsString());
            o.addProperty("channel", t.has("channel") ? t.get("channel").getAsString() : "android");
            tests.add(o);
        }
        JsonArray flags = new JsonArray();
        for (JsonElement e : cfg().getAsJsonArray("flags")) {
            JsonObject f = e.getAsJsonObject();
            if (!forChannel(f, channel)) continue;
            int rollout = f.has("rollout") ? f.get("rollout").getAsInt() : 100;
            JsonObject o = new JsonObject();
            o.addProperty("name", f.get("name").getAsString());
            o.addProperty("channel", f.has("channel") ? f.get("channel").getAsString() : "android");
            o.addProperty("enabled", bucket(who, f.get("name").getAsString(), 100) < rollout);
            flags.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("config", cfg().get("config"));
        o.add("tests", tests);
        o.add("flags", flags);
        o.add("banned_flags", cfg().has("banned_flags") ? cfg().get("banned_flags") : new JsonArray());
        return Http.json(o);
    }

    private boolean answered(String who, String id) {
        synchronized (store) {
            return store.surveysAnswered.getOrDefault(who, java.util.Set.of()).contains(id);
        }
    }

    /** Surveys with a trigger in the language given (and for the event, when one is given) that this device has not answered. */
    private Http.Response surveys(Http.Request r) {
        String who = subject(r);
        String event = r.param("trigger"), language = r.param("language");
        JsonArray out = new JsonArray();
        for (JsonElement e : cfg().getAsJsonArray("surveys")) {
            JsonObject s = e.getAsJsonObject();
            if (answered(who, s.get("id").getAsString())) continue;
            boolean fits = false;
            for (JsonElement t : s.getAsJsonArray("triggers")) {
                JsonObject trigger = t.getAsJsonObject();
                fits |= (event == null || trigger.get("event_name").getAsString().equals(event))
                        && (language == null || !trigger.has("language") || trigger.get("language").getAsString().equals(language));
            }
            if (fits) out.add(s);
        }
        JsonObject o = new JsonObject();
        o.add("surveys", out);
        return Http.json(o);
    }

    private JsonObject find(String id) {
        for (JsonElement e : cfg().getAsJsonArray("surveys")) if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        throw new Http.Fail(404, "Not found", "no survey " + id);
    }

    private Http.Response survey(Http.Request r) {
        return Http.json(find(r.path("id")));
    }

    /** Answers ({"answers":[{"question_id","value"}]}) to known questions; a survey is answered once per device. */
    private Http.Response answer(Http.Request r) {
        String who = subject(r);
        JsonObject survey = find(r.path("id"));
        JsonArray answers = r.json().has("answers") ? r.json().getAsJsonArray("answers") : new JsonArray();
        if (answers.isEmpty()) throw new Http.Fail(400, "Bad request", "no answers");
        java.util.Set<String> questions = new LinkedHashSet<>();
        for (JsonElement p : survey.getAsJsonArray("pages")) {
            for (JsonElement q : p.getAsJsonObject().getAsJsonArray("questions")) questions.add(q.getAsJsonObject().get("id").getAsString());
        }
        for (JsonElement a : answers) {
            String q = a.getAsJsonObject().has("question_id") ? a.getAsJsonObject().get("question_id").getAsString() : "";
            if (!questions.contains(q)) throw new Http.Fail(400, "Bad request", "no question " + q + " in survey " + r.path("id"));
        }
        boolean added;
        synchronized (store) {
            added = store.surveysAnswered.computeIfAbsent(who, k -> new LinkedHashSet<>()).add(r.path("id"));
        }
        if (!added) throw new Http.Fail(409, "Conflict", "survey already answered");
        return Http.json(201, new JsonObject());
    }
}
