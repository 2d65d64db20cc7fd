/*
 * Holds one page rule naming a question and a list of answers, as Gson parses or writes it.
 */
package com.syletia.laquesis.data.local.entities;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Stored (and served) form of Rules; the JSON names are those of the definitions service.
 */
public class RulesLocalEntity {

    @SerializedName("type")
    private String type;

    @SerializedName("question_id")
    private String questionId;

    /**
     * Stored under "answers_in" whatever the field is called; the annotation decides the key.
     */
    @SerializedName("answers_in")
    private List<String> answerIn;

    @SerializedName("value")
    private String value;

    public RulesLocalEntity(String type, String questionId, List<String> answerIn, String value) {
        this.type = type;
        this.questionId = questionId;
        this.answerIn = answerIn;
        this.value = value;
    }

    public String getType() {
        return type;
    }

    public String getQuestionId() {
        return questionId;
    }

    public List<String> getAnswerIn() {
        // An absent list reads as empty, as Gson leaves missing fields null.
        return answerIn != null ? answerIn : java.util.Collections.emptyList();
    }

    public String getValue() {
        return value;
    }
}
