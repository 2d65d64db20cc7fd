package pl.velvolin.data.adverts;

import android.content.Context;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import pl.velvolin.config.AppConfig;
import pl.velvolin.data.openapi.Ad;

/**
 * The key-values handed to ad requests. The startup configuration and the lists' advert
 * definitions replace the stored set; the ad page adds the shown ad's id and category to it.
 */
public class AdTargeting {

    private final Context context;
    private final AppConfig appConfig;
    private Map<String, Object> targetingParams = new HashMap<>();

    public AdTargeting(Context context, AppConfig appConfig) {
        this.context = context;
        this.appConfig = appConfig;
    }

    public Map<String, Object> getTargetingParams() {
        return targetingParams;
    }

    /**
     * A null map clears the stored set.
     */
    public void setTargetingParams(Map<String, ?> params) {
        targetingParams = params == null ? new HashMap<>() : new HashMap<>(params);
    }

    /**
     * The stored set as strings (lists joined with commas, null values left out), plus the ad's
     * id and category id when present.
     */
    public Map<String, String> getTargetingParams(Ad ad) {
        Map<String, String> result = new HashMap<>();
        for (Map.Entry<String, Object> entry : targetingParams.entrySet()) {
            String value = asString(entry.getValue());
            if (value != null) {
                result.put(entry.getKey(), value);
            }
        }
        if (ad != null) {
            if (!ad.getId().isEmpty()) {
                result.put("ad_id", ad.getId());
            }
            if (ad.getCategory() != null && ad.getCategory().getId() != null) {
                result.put("cat", ad.getCategory().getId());
            }
        }
        return result;
    }

    private static String asString(Object value) {
        if (value == null) {
            return null;
        }
        if (value instanceof Collection) {
            StringBuilder joined = new StringBuilder();
            for (Object item : (Collection<?>) value) {
                if (item == null) {
                    continue;
                }
                if (joined.length() > 0) {
                    joined.append(',');
                }
                joined.append(item);
            }
            return joined.toString();
        }
        return String.valueOf(value);
    }
}
