/*
 * Holds a whole survey with its pages, triggers and timing config, as fetched by
 * LaquesisRemoteDataSource and stored as JSON by LaquesisRepository.
 */
package com.syletia.laquesis.data.local.entities;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Stored (and served) form of Survey; the JSON names are those of the definitions service.
 */
public class SurveyLocalEntity {

    @SerializedName("pages")
    private List<PagesLocalEntity> pages;

    @SerializedName("id")
    private String id;

    @SerializedName("triggers")
    private List<TriggersLocalEntity> triggers;

    /**
     * Null when the JSON has no config; unlike the lists it has no fallback.
     */
    @SerializedName("config")
    private ConfigLocalEntity config;

    public SurveyLocalEntity(List<PagesLocalEntity> pages, String id, List<TriggersLocalEntity> triggers, ConfigLocalEntity config) {
        this.pages = pages;
        this.id = id;
        this.triggers = triggers;
        this.config = config;
    }

    public List<PagesLocalEntity> getPages() {
        // Gson skips the constructor, so a missing list stays null in its field; the getters
        // return empty lists instead.
        return pages != null ? pages : java.util.Collections.emptyList();
    }

    public String getId() {
        return id;
    }

    public List<TriggersLocalEntity> getTriggers() {
        return triggers != null ? triggers : java.util.Collections.emptyList();
    }

    public ConfigLocalEntity getConfig() {
        return config;
    }
}
