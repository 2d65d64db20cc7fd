/*
 * Holds a survey id with the time it was stored and its triggers; LaquesisRepository keeps these
 * in a list parallel to the stored surveys.
 */
package com.syletia.laquesis.data.local.entities;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Stored (and served) form of SurveyId; the JSON names are those of the definitions service.
 */
public class SurveyIdEntity {

    @SerializedName("id")
    private String id;

    /**
     * Wall-clock milliseconds set by saveSurveys when the survey was saved.
     */
    @SerializedName("time")
    private long time;

    @SerializedName("triggers")
    private List<TriggersLocalEntity> triggers;

    public SurveyIdEntity(String id, long time, List<TriggersLocalEntity> triggers) {
        this.id = id;
        this.time = time;
        this.triggers = triggers;
    }

    public String getId() {
        return id;
    }

    public long getTime() {
        return time;
    }

    public List<TriggersLocalEntity> getTriggers() {
        // An absent list reads as empty.
        return triggers != null ? triggers : java.util.Collections.emptyList();
    }
}
