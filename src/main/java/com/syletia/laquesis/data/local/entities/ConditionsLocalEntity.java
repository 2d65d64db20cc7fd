package com.syletia.laquesis.data.local.entities;

import com.google.gson.annotations.SerializedName;

/**
 * Stored (and served) form of Conditions; the JSON names are those of the definitions service.
 */
public class ConditionsLocalEntity {

    @SerializedName("property")
    private String property;

    @SerializedName("operator")
    private String operator;

    @SerializedName("value")
    private String value;

    public ConditionsLocalEntity(String property, String operator, String value) {
        this.property = property;
        this.operator = operator;
        this.value = value;
    }

    public String getProperty() {
        return property;
    }

    public String getOperator() {
        return operator;
    }

    public String getValue() {
        return value;
    }
}
