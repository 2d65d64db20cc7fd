/*
 * Forwards survey events unchanged to Ninja and maps errors onto Ninja's error call.
 */
package com.syletia.laquesis.data.eventTracking;

import com.solrarel.clm.clm_android_ninja_base.Ninja;

import java.util.Map;

/**
 * Sends Laquesis survey events and errors through Ninja.
 */
public class NinjaEventTracker implements EventTracker {

    @Override
    public void trackSurvey(String event, Map<String, Object> params) {
        Ninja.trackEvent(event, params);
    }

    @Override
    public void trackError(String error, String method, String errorCode) {
        // The code goes first and the method is prefixed, so method "fetch" is reported as
        // "Laquesis.fetch".
        Ninja.trackError(errorCode, error, "Laquesis." + method, null);
    }
}
