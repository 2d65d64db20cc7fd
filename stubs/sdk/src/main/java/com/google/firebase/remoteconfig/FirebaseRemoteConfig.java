// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config, which no registry here serves): the
// values are fetched from the remote config service's fetch route and activated at once; no in-app defaults, no
// values kept on disk, no minimum fetch interval. A key that was not fetched reads as "".
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import org.json.JSONException;
import org.json.JSONObject;

public class FirebaseRemoteConfig {
    /** The service's fetch route. The app carries no Firebase project settings, so "-" stands for its project. */
    private static final String FETCH_URL = "https://firebaseremoteconfig.googleapis.com/v1/projects/-/namespaces/firebase:fetch";
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    private final Executor executor = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "remote-config");
        t.setDaemon(true);
        return t;
    });
    private volatile Map<String, String> active = Collections.emptyMap();

    private FirebaseRemoteConfig() {
    }

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    /** Fetches the values and makes them the active ones; the task answers whether they differ from those before. */
    public Task<Boolean> fetchAndActivate() {
        return Tasks.call(executor, () -> {
            Map<String, String> fetched = fetch();
            boolean changed = !fetched.equals(active);
            active = Collections.unmodifiableMap(fetched);
            return changed;
        });
    }

    public String getString(String key) {
        String value = active.get(key);
        return value == null ? "" : value;
    }

    private static Map<String, String> fetch() throws IOException, JSONException {
        HttpURLConnection connection = (HttpURLConnection) new URL(FETCH_URL).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write("{}".getBytes(StandardCharsets.UTF_8));
            }
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) throw new IOException("remote config fetch answered " + status);
            JSONObject answer = new JSONObject(read(connection.getInputStream()));
            Map<String, String> values = new HashMap<>();
            JSONObject entries = answer.optJSONObject("entries");
            if (entries != null) {
                for (Iterator<String> keys = entries.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    values.put(key, entries.getString(key));
                }
            }
            return values;
        } finally {
            connection.disconnect();
        }
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream stream = in) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = stream.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
            return bytes.toString(StandardCharsets.UTF_8.name());
        }
    }
}
