package com.solrarel.clm.clm_android_ninja_base.listener;

import java.util.HashMap;
import java.util.Map;

/**
 * One tracked event: its name, the caller's parameters and the parameters Ninja adds itself
 * (client config, timestamp).
 */
public class NinjaEvent {
    private final String eventName;
    private final Map<String, Object> params;
    private final Map<String, Object> internalParams = new HashMap<>();

    public NinjaEvent(String eventName, Map<String, Object> params) {
        this.eventName = eventName;
        this.params = params != null ? params : new HashMap<String, Object>();
    }

    public String getEventName() {
        return eventName;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public Map<String, Object> getInternalParams() {
        return internalParams;
    }
}
