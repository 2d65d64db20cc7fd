package com.syletia.laquesis.data.local.entities;

import com.google.gson.annotations.SerializedName;

/**
 * Stored (and served) form of Options; the JSON names are those of the definitions service.
 */
public class OptionsLocalEntity {

    @SerializedName("id")
    private String id;

    @SerializedName("order")
    private int order;

    @SerializedName("value")
    private String value;

    public OptionsLocalEntity(String id, int order, String value) {
        this.id = id;
        this.order = order;
        this.value = value;
    }

    public String getId() {
        return id;
    }

    public int getOrder() {
        return order;
    }

    public String getValue() {
        return value;
    }
}
