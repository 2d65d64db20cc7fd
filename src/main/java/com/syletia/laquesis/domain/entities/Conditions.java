/*
 * Carries one trigger condition and lets it travel through an Android Parcel. writeToParcel writes
 * property, operator and value as three strings, and the Parcel constructor reads them back in
 * that same order, so the two must change together.
 */
package com.syletia.laquesis.domain.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One condition of a survey trigger: the event attribute, the operator and the value compared.
 */
public class Conditions implements Parcelable {

    private String property;
    private String operator;
    private String value;

    public Conditions(String property, String operator, String value) {
        this.property = property;
        this.operator = operator;
        this.value = value;
    }

    protected Conditions(Parcel in) {
        property = in.readString();
        operator = in.readString();
        value = in.readString();
    }

    /**
     * Parses the raw operator string on each call rather than storing the enum. A null or
     * unrecognised operator comes back as EQUAL, so an unknown operator string is treated as an
     * equality test.
     */
    public ConditionOperation conditionOperation() {
        return ConditionOperation.fromOperator(operator);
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(property);
        dest.writeString(operator);
        dest.writeString(value);
    }

    public static final Creator<Conditions> CREATOR = new Creator<Conditions>() {
        @Override
        public Conditions createFromParcel(Parcel in) {
            return new Conditions(in);
        }

        @Override
        public Conditions[] newArray(int size) {
            return new Conditions[size];
        }
    };
}
