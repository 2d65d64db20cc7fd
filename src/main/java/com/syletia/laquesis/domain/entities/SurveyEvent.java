/*
 * Maps each survey event constant to the lowercase string it is reported under, returned by
 * getSurveyEvent(); for example, FINISH_SURVEY gives "survey_finish".
 */
package com.syletia.laquesis.domain.entities;

public enum SurveyEvent {

    SHOW_SURVEY("survey_show"),
    PUSH_SHOW_SURVEY("survey_push_show"),
    DISMISS_SURVEY("survey_dismiss"),
    PUSH_DIMISS_SURVEY("survey_push_dismiss"),
    FINISH_SURVEY("survey_finish"),
    ANSWER_SURVEY("survey_answer"),
    ANSWER_SURVEY_OTHER("survey_answer_other"),
    ;


    String surveyEvent;

    SurveyEvent(String surveyEvent) {
       this.surveyEvent = surveyEvent;
    }

    public String getSurveyEvent() {
        return surveyEvent;
    }
}
