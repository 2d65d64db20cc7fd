/*
 * Copies a Bundle into a PersistableBundle one key at a time and recurses into nested Bundles, so
 * nesting is kept at every depth. A null input gives an empty result.
 */
package lib.plush.core.util;

import android.os.Bundle;
import android.os.PersistableBundle;

/**
 * JobInfo extras take a PersistableBundle only: push values are copied over by type, any other
 * value as its text.
 */
public final class PersistableBundleUtils {

    private PersistableBundleUtils() {
    }

    public static PersistableBundle toPersistableBundle(Bundle bundle) {
        PersistableBundle result = new PersistableBundle();
        if (bundle == null) {
            return result;
        }
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            // Null values are dropped, so their keys are absent from the result rather than mapped
            // to null.
            if (value == null) {
                continue;
            }
            if (value instanceof String) {
                result.putString(key, (String) value);
            } else if (value instanceof Integer) {
                result.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                result.putLong(key, (Long) value);
            } else if (value instanceof Double) {
                result.putDouble(key, (Double) value);
            } else if (value instanceof Boolean) {
                result.putBoolean(key, (Boolean) value);
            } else if (value instanceof Bundle) {
                result.putPersistableBundle(key, toPersistableBundle((Bundle) value));
            } else {
                // Any other type, such as a Float or an array, is stored as its toString text, so
                // it reads back as a String.
                result.putString(key, value.toString());
            }
        }
        return result;
    }
}
