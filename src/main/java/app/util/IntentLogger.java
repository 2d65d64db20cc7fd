/*
 * Walks an intent's extras when PlushLog.enabled is on, building one text line per key. Nested
 * bundles are walked recursively. A string starting with a backslash and a brace goes through
 * PushUtils.unwrap and is formatted as JSON with indent 2, and the plain form is used if that
 * fails.
 */
package app.util;

import android.content.Intent;
import android.os.Bundle;

import app.log2.PlushLog;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import org.json.JSONObject;

@Instrumented
public class IntentLogger {

	public static void logBundle(String defaultLogTag, Bundle bundle) {
		if (PlushLog.enabled && bundle != null) {
			for (String key : bundle.keySet()) {
				Object value = bundle.get(key);
				if (value instanceof Bundle) {
					String header = (key + ":");
					// Recursion goes as deep as the bundles are nested.
					logBundle(defaultLogTag, (Bundle) value);
				} else if (value instanceof String && ((String) value).startsWith("\\{")) {
					try {
						String jsonValue = PushUtils.unwrap((String) value);
						String jsonText = "  " + key + " : " + "\n   " + JSONObjectInstrumentation.toString(new JSONObject(jsonValue), 2);
					} catch (Exception e) {
						String jsonText = "  " + key + " : " + value;
					}
				} else {
					String nonJsonValue = "  " + key + " : " + (value != null ? value : "null");
				}
			}
		}
	}

	@SuppressWarnings("unused")
	public static void logIntentExtras(String defaultLogTag, Intent intent) {
		if (PlushLog.enabled && intent != null) {
			String action = "Intent action: " + intent.getAction();
			String data = "  data: " + intent.getDataString();

			// getExtras may be null. logBundle checks for that itself.
			Bundle bundle = intent.getExtras();
			logBundle(defaultLogTag, bundle);
		}
	}
}
