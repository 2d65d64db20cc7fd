/*
 * Typed reads from a Bundle that may be null and may hold a value of an unexpected type. Each
 * getter returns the caller's default when the bundle is null, the key is absent, or the stored
 * type is not one it handles.
 */
package app.util;

import android.os.Bundle;

public class BundleUtils {

	//region Static utilities

	public static boolean getBoolean(final Bundle bundle, final String key, final boolean defaultValue) {
		if (bundle != null && bundle.containsKey(key)) {
			final Object objectValue = bundle.get(key);
			if (objectValue instanceof Boolean) {
				return (Boolean) objectValue;
			} else if (objectValue instanceof String) {
				// parseBoolean is true only for "true" in any case. "yes" or "1" give false, not
				// the default.
				return Boolean.parseBoolean((String) objectValue);
			}
		}
		return defaultValue;
	}

	public static int getInt(final Bundle bundle, final String key, final int defaultValue) {
		if (bundle != null && bundle.containsKey(key)) {
			final Object objectValue = bundle.get(key);
			if (objectValue instanceof Integer) {
				return (Integer) objectValue;
			} else if (objectValue instanceof String) {
				try {
					// "12" gives 12. "12.5" or "" throw, and the catch below leaves the default in
					// place.
					return Integer.parseInt((String) objectValue);
				} catch (final Exception e) {
					// Unparseable text falls back to the default value
				}
			} else if (objectValue instanceof Float) {
				// intValue truncates toward zero, so 3.9f gives 3 and -3.9 gives -3. NaN gives 0.
				// A Long value matches no branch and gets the default.
				return ((Float) objectValue).intValue();
			} else if (objectValue instanceof Double) {
				return ((Double) objectValue).intValue();
			}
		}
		return defaultValue;
	}

	public static String getString(final Bundle bundle, final String key, final String defaultValue) {
		// Keeps an empty string as stored and never converts a non-string value.
		return getStringOrDefault(bundle, key, defaultValue, true, false);
	}

	public static String getStringOrDefault(final Bundle bundle, final String key, final String defaultValue, final boolean emptyAllowed, final boolean convertNonString) {
		String value = defaultValue;
		if (bundle != null && bundle.containsKey(key)) {
			final Object objectValue = bundle.get(key);
			if (objectValue instanceof String) {
				String stringValue = (String) objectValue;
				// With emptyAllowed false, a stored "" keeps the default. A null stored under the
				// key also keeps the default, since instanceof fails.
				if (!stringValue.isEmpty() || emptyAllowed) {
					value = stringValue;
				}
			} else if (objectValue != null && convertNonString) {
				// For example, a stored Integer 42 becomes "42".
				value = objectValue.toString();
			}
		}
		return value;
	}

	//endregion
}
