// Stand-in for the Gemius audience SDK (not served): an audience event with its script id, type
// and extra parameters.
package com.gemius.sdk.audience;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class BaseEvent {
    public enum EventType { PARTIAL_PAGEVIEW }

    protected String scriptIdentifier;
    protected EventType eventType;
    protected final Map<String, String> extraParameters = new LinkedHashMap<>();

    public void setScriptIdentifier(String scriptIdentifier) {
        this.scriptIdentifier = scriptIdentifier;
    }

    public void setEventType(EventType eventType) {
        this.eventType = eventType;
    }

    public void addExtraParameter(String key, String value) {
        extraParameters.put(key, value);
    }

    public abstract void sendEvent();
}
