/*
 * Holds one answer to a survey question: its survey, page and question ids, the chosen value, and
 * optional free text for an other option. It turns the answer into key-value maps, each paired
 * with an event type, for reporting.
 */
package com.syletia.laquesis.surveys.answers;

import com.syletia.laquesis.domain.entities.SurveyEvent;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SurveyAnswer {

    String surveyId;
    String pageId;
    String questionId;

    String value = "";
    String otherValue = "";
    String optionValue = "";
    boolean other = false;

    public SurveyAnswer() {
    }

    /**
     * Splits value on commas and checks whether optionValue is one of the parts; value "a,b" with
     * optionValue "b" gives true, while value "ab" with optionValue "a" gives false.
     */
    private boolean containsOption() {
        List<String> stringValues = Arrays.asList(value.split(","));
        return stringValues.contains(optionValue);
    }

    @Override
    public SurveyAnswer clone() {
        return new SurveyAnswer(getSurveyId(), getPageId(), getQuestionId(), value, other, otherValue);
    }

    public String getValue() {
        return value;
    }

    public Map<String, Object> toMap() {
        Map<String, Object> answer = new HashMap<>();
        answer.put("survey_id", surveyId);
        answer.put("survey_page_id", pageId);
        answer.put("survey_question_id", questionId);
        answer.put("survey_question_value", value);
        return answer;
    }

    public SurveyEvent getEvent() {
        return SurveyEvent.ANSWER_SURVEY;
    }

    public String getSurveyId() {
        return surveyId;
    }

    public boolean isOther() {
        return other;
    }

    public String getOtherValue() {
        return otherValue;
    }

    public Map<String, Object> getMapWithOther() {
        // Returns an empty map unless optionValue is among the chosen values and otherValue is
        // non-empty. In that case it returns the usual four keys with the value replaced by
        // otherValue; for example, value "x,other" with option "other" and text "blue" reports
        // "blue".
        Map<String, Object> answer = new HashMap<>();
        if (containsOption() && !otherValue.equals("")) {
            answer = toMap();
            answer.put("survey_question_value", otherValue);
        }
        return answer;
    }

    public SurveyEvent getOtherEvent() {
        return SurveyEvent.ANSWER_SURVEY_OTHER;
    }

    public String getOptionValue() {
        return optionValue;
    }

    public String getPageId() {
        return pageId;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setOther(boolean other) {
        this.other = other;
    }

    public void setOtherValue(String otherValue) {
        this.otherValue = otherValue;
    }

    public void setOptionValue(String optionValue) {
        this.optionValue = optionValue;
    }

    public SurveyAnswer(String surveyId, String pageId, String questionId, String value, boolean other, String otherValue) {
        this.surveyId = surveyId;
        this.pageId = pageId;
        this.questionId = questionId;
        this.value = value;
        this.other = other;
        this.otherValue = otherValue;
    }

    /**
     * Value, otherValue and optionValue stay empty strings, and other stays false.
     */
    public SurveyAnswer(String surveyId, String pageId, String questionId) {
        this.surveyId = surveyId;
        this.pageId = pageId;
        this.questionId = questionId;
    }
}
