/*
 * Holds one survey page as Gson parses or writes it, with list getters that never return null.
 */
package com.syletia.laquesis.data.local.entities;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Stored (and served) form of Pages; the JSON names are those of the definitions service.
 */
public class PagesLocalEntity {

    @SerializedName("layout")
    private String layout;

    @SerializedName("questions")
    private List<QuestionsLocalEntity> questions;

    @SerializedName("id")
    private String id;

    @SerializedName("order")
    private int order;

    /**
     * Gson uses the annotation, so the JSON key stays "rules" whatever the field is named.
     */
    @SerializedName("rules")
    private List<RulesLocalEntity> rulesLocalEntities;

    public PagesLocalEntity(String layout, List<QuestionsLocalEntity> questions, String id, int order, List<RulesLocalEntity> rulesLocalEntities) {
        this.layout = layout;
        this.questions = questions;
        this.id = id;
        this.order = order;
        this.rulesLocalEntities = rulesLocalEntities;
    }

    public String getLayout() {
        return layout;
    }

    public List<QuestionsLocalEntity> getQuestions() {
        // Gson fills fields without calling this constructor, so a list absent from the JSON stays
        // null; an empty list is returned instead.
        return questions != null ? questions : java.util.Collections.emptyList();
    }

    public String getId() {
        return id;
    }

    public int getOrder() {
        return order;
    }

    public List<RulesLocalEntity> getRulesLocalEntities() {
        return rulesLocalEntities != null ? rulesLocalEntities : java.util.Collections.emptyList();
    }
}
