package com.syletia.laquesis.data.local.entities;

import com.google.gson.annotations.SerializedName;

/**
 * Stored (and served) form of Config; the JSON names are those of the definitions service.
 */
public class ConfigLocalEntity {

    @SerializedName("next_survey_allowed_in_sec")
    private long nextSurveyAllowedInSec;

    @SerializedName("delay_render_in_sec")
    private int delayRenderInSec;

    public ConfigLocalEntity(long nextSurveyAllowedInSec, int delayRenderInSec) {
        this.nextSurveyAllowedInSec = nextSurveyAllowedInSec;
        this.delayRenderInSec = delayRenderInSec;
    }

    public long getNextSurveyAllowedInSec() {
        return nextSurveyAllowedInSec;
    }

    public int getDelayRenderInSec() {
        return delayRenderInSec;
    }
}
