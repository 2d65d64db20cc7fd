package com.syletia.laquesis.domain.entities;

import java.util.ArrayList;
import java.util.List;

/**
 * An active survey's id with the time it was stored and its triggers.
 */
public class SurveyId {

    private String id;
    private long time;
    private List<Triggers> triggers;

    public SurveyId(String id, long time, List<Triggers> triggers) {
        this.id = id;
        this.time = time;
        this.triggers = triggers != null ? triggers : new ArrayList<>();
    }

    public String getId() {
        return id;
    }

    public long getTime() {
        return time;
    }

    public List<Triggers> getTriggers() {
        return triggers;
    }
}
