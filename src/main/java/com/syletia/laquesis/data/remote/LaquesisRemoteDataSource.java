/*
 * Fetches two JSON documents over HTTP with OkHttp and turns them into objects. get sends each
 * request with the device id header, fails with IOException on a non-2xx status and parses the
 * body as a JSON object; fetchDefinitions reads its sections by hand, while fetchSurveys hands the
 * surveys array to Gson. Missing or non-array sections become empty lists, and missing config
 * values keep the AbTestData defaults.
 */
package com.syletia.laquesis.data.remote;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.syletia.laquesis.data.local.entities.SurveyLocalEntity;
import com.syletia.laquesis.domain.entities.AbTest;
import com.syletia.laquesis.domain.entities.AbTestData;
import com.syletia.laquesis.domain.entities.Channel;
import com.syletia.laquesis.domain.entities.Flag;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The definitions service: GET definitions (tests, flags, banned flags and update intervals for a
 * device) and GET surveys (the surveys the device has not answered).
 */
public class LaquesisRemoteDataSource {

    private final OkHttpClient client = new OkHttpClient();
    private final Gson gson = new Gson();
    private final HttpUrl baseUrl;

    public LaquesisRemoteDataSource(String baseUrl) {
        // HttpUrl.get throws IllegalArgumentException for a malformed URL, so a bad base URL fails
        // at construction.
        this.baseUrl = HttpUrl.get(baseUrl);
    }

    private JsonObject get(HttpUrl url, String deviceId) throws IOException {
        Request request = new Request.Builder().url(url).header("X-Device-Id", deviceId).build();
        try (Response response = client.newCall(request).execute()) {
            // The body is read before the status check, and try-with-resources closes the response
            // either way; the error message names only the status code and path.
            String body = response.body() != null ? response.body().string() : "";
            if (!response.isSuccessful()) {
                throw new IOException("Laquesis request failed: " + response.code() + " " + url.encodedPath());
            }
            // An empty or non-object body makes getAsJsonObject throw IllegalStateException, not
            // IOException.
            return JsonParser.parseString(body).getAsJsonObject();
        }
    }

    public AbTestData fetchDefinitions(String deviceId, Channel channel) throws IOException {
        // Appends the "definitions" path segment to the base URL and adds device_id and channel as
        // encoded query parameters.
        HttpUrl url = baseUrl.newBuilder().addPathSegment("definitions")
                .addQueryParameter("device_id", deviceId)
                .addQueryParameter("channel", channel.getValue())
                .build();
        JsonObject json = get(url, deviceId);

        List<AbTest> tests = new ArrayList<>();
        for (JsonElement e : array(json, "tests")) {
            JsonObject t = e.getAsJsonObject();
            // Each test must carry name and variation; a missing one throws.
            tests.add(new AbTest(t.get("name").getAsString(), t.get("variation").getAsString(), channel(t)));
        }
        List<Flag> flags = new ArrayList<>();
        for (JsonElement e : array(json, "flags")) {
            JsonObject f = e.getAsJsonObject();
            // A flag without "enabled" counts as enabled.
            boolean enabled = !f.has("enabled") || f.get("enabled").getAsBoolean();
            flags.add(new Flag(f.get("name").getAsString(), channel(f), enabled));
        }
        List<Flag> banned = new ArrayList<>();
        for (JsonElement e : array(json, "banned_flags")) {
            // A banned flag may be an object with a name and channel or a bare string; e.g. "x"
            // becomes flag x on the requested channel.
            if (e.isJsonObject()) {
                banned.add(new Flag(e.getAsJsonObject().get("name").getAsString(), channel(e.getAsJsonObject())));
            } else {
                banned.add(new Flag(e.getAsString(), channel));
            }
        }
        int nextUpdate = AbTestData.DEFAULT_NEXT_UPDATE_IN_MINUTES;
        int nextForegroundUpdate = AbTestData.DEFAULT_NEXT_FOREGROUND_UPDATE_IN_MINUTES;
        // Each interval keeps its default unless the config object has it.
        if (json.has("config") && json.get("config").isJsonObject()) {
            JsonObject config = json.getAsJsonObject("config");
            if (config.has("next_update_in_minutes")) nextUpdate = config.get("next_update_in_minutes").getAsInt();
            if (config.has("next_foreground_update_in_minutes")) {
                nextForegroundUpdate = config.get("next_foreground_update_in_minutes").getAsInt();
            }
        }
        return new AbTestData(tests, flags, banned, nextUpdate, nextForegroundUpdate);
    }

    public List<SurveyLocalEntity> fetchSurveys(String deviceId, String language) throws IOException {
        HttpUrl.Builder url = baseUrl.newBuilder().addPathSegment("surveys");
        if (language != null) url.addQueryParameter("language", language);
        JsonObject json = get(url.build(), deviceId);
        // Gson maps the array straight into the local entities; an empty array gives an empty
        // list.
        List<SurveyLocalEntity> surveys =
                gson.fromJson(array(json, "surveys"), new TypeToken<List<SurveyLocalEntity>>() {
                }.getType());
        return surveys != null ? surveys : new ArrayList<>();
    }

    private static JsonArray array(JsonObject json, String name) {
        return json.has(name) && json.get(name).isJsonArray() ? json.getAsJsonArray(name) : new JsonArray();
    }

    private static Channel channel(JsonObject json) {
        // A missing "channel" is passed on as null to Channel.fromValue.
        return Channel.fromValue(json.has("channel") ? json.get("channel").getAsString() : null);
    }
}
