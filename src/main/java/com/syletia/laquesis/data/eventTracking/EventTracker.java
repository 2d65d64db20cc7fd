package com.syletia.laquesis.data.eventTracking;

import java.util.Map;

/**
 * Where Laquesis reports its survey events and its own errors.
 */
public interface EventTracker {

    void trackSurvey(String event, Map<String, Object> params);

    void trackError(String error, String method, String errorCode);
}
