/*
 * Holds one survey question with its options and a free-form property map, as Gson parses or
 * writes it.
 */
package com.syletia.laquesis.data.local.entities;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

/**
 * Stored (and served) form of Questions; the JSON names are those of the definitions service.
 */
public class QuestionsLocalEntity {

    @SerializedName("options")
    private List<OptionsLocalEntity> options;

    @SerializedName("id")
    private String id;

    @SerializedName("type")
    private String type;

    @SerializedName("title")
    private String title;

    /**
     * Reads as false when the JSON has no "required" key, just as order reads as 0.
     */
    @SerializedName("required")
    private boolean required;

    @SerializedName("order")
    private int order;

    /**
     * Parsed as untyped values, so Gson turns JSON numbers into Double and objects into maps; e.g.
     * a value 3 comes back as 3.0.
     */
    @SerializedName("properties")
    private Map<String, Object> properties;

    public QuestionsLocalEntity(List<OptionsLocalEntity> options, String id, String type, String title, boolean required, int order, Map<String, Object> properties) {
        this.options = options;
        this.id = id;
        this.type = type;
        this.title = title;
        this.required = required;
        this.order = order;
        this.properties = properties;
    }

    public List<OptionsLocalEntity> getOptions() {
        // An absent options list reads as empty.
        return options != null ? options : java.util.Collections.emptyList();
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public boolean getRequired() {
        return required;
    }

    public int getOrder() {
        return order;
    }

    public Map<String, Object> getProperties() {
        // Unlike the lists, this returns null when the JSON has no properties.
        return properties;
    }
}
