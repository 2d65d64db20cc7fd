/*
 * A page jump rule sent between components as a Parcel. The constructor replaces a null answersIn
 * with an empty list. PageConitionalOperation reads type to decide whether a match means an answer
 * is in the list or none is. writeToParcel and the Parcel constructor keep the same order: type,
 * questionId, answersIn, value.
 */
package com.syletia.laquesis.domain.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A page jump: when the answers of questionId match answersIn (as type says), go to the page whose
 * id is value.
 */
public class Rules implements Parcelable {

    private String type;
    private String questionId;
    private List<String> answersIn;
    private String value;

    public Rules(String type, String questionId, List<String> answersIn, String value) {
        this.type = type;
        this.questionId = questionId;
        this.answersIn = answersIn != null ? answersIn : new ArrayList<>();
        this.value = value;
    }

    protected Rules(Parcel in) {
        type = in.readString();
        questionId = in.readString();
        // createStringArrayList pairs with writeStringList and returns a new list. A null list, if
        // one had been written, reads back as null, although the public constructor itself never
        // stores null here.
        answersIn = in.createStringArrayList();
        value = in.readString();
    }

    public String getType() {
        return type;
    }

    public String getQuestionId() {
        return questionId;
    }

    public List<String> getAnswersIn() {
        return answersIn;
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
        dest.writeString(type);
        dest.writeString(questionId);
        dest.writeStringList(answersIn);
        dest.writeString(value);
    }

    public static final Creator<Rules> CREATOR = new Creator<Rules>() {
        @Override
        public Rules createFromParcel(Parcel in) {
            return new Rules(in);
        }

        @Override
        public Rules[] newArray(int size) {
            return new Rules[size];
        }
    };
}
