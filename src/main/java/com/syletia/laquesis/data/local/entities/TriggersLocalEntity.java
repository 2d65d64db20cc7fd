/*
 * Holds one event trigger of a survey, an event name, a language and nested lists of conditions,
 * as Gson parses or writes it.
 */
package com.syletia.laquesis.data.local.entities;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Stored (and served) form of Triggers; the JSON names are those of the definitions service.
 */
public class TriggersLocalEntity {

    @SerializedName("event_name")
    private String eventName;

    @SerializedName("language")
    private String language;

    @SerializedName("conditions")
    private List<List<ConditionsLocalEntity>> conditions;

    public TriggersLocalEntity(String eventName, String language, List<List<ConditionsLocalEntity>> conditions) {
        this.eventName = eventName;
        this.language = language;
        this.conditions = conditions;
    }

    public String getEventName() {
        return eventName;
    }

    public String getLanguage() {
        return language;
    }

    public List<List<ConditionsLocalEntity>> getConditions() {
        // Only the outer list has a fallback; inner lists are returned as parsed.
        return conditions != null ? conditions : java.util.Collections.emptyList();
    }
}
