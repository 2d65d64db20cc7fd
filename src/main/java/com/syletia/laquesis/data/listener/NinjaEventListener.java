package com.syletia.laquesis.data.listener;

import java.util.Map;

/**
 * Told of every event the app tracks through Ninja.
 */
public interface NinjaEventListener {

    void onEventTrack(String event, Map<String, Object> params);
}
