/*
 * A survey page with its layout, questions and jump rules, sent between components as a Parcel.
 * Both list fields start out non-null: the constructor swaps a null argument for an empty
 * ArrayList, and the Parcel constructor always builds fresh lists before filling them. compareTo
 * orders pages by their order value alone, so sorting a page list puts the pages in display order.
 */
package com.syletia.laquesis.domain.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * One survey page; pages sort by order, which is also the page's index in the survey.
 */
public class Pages implements Parcelable, Comparable<Pages> {

    private String layout;
    private List<Questions> questions;
    private String id;
    private int order;
    private String surveyId;
    private List<Rules> rules;

    public Pages(String layout, List<Questions> questions, String id, int order, String surveyId, List<Rules> rules) {
        this.layout = layout;
        this.questions = questions != null ? questions : new ArrayList<>();
        this.id = id;
        this.order = order;
        this.surveyId = surveyId;
        this.rules = rules != null ? rules : new ArrayList<>();
    }

    protected Pages(Parcel in) {
        layout = in.readString();
        questions = new ArrayList<>();
        // readList needs a class loader that can load Questions to rebuild each element. Each list
        // must be read at the position where writeToParcel wrote it: questions right after layout,
        // and rules right after surveyId.
        in.readList(questions, Questions.class.getClassLoader());
        id = in.readString();
        order = in.readInt();
        surveyId = in.readString();
        rules = new ArrayList<>();
        in.readList(rules, Rules.class.getClassLoader());
    }

    public String getLayout() {
        return layout;
    }

    public List<Questions> getQuestions() {
        return questions;
    }

    public String getId() {
        return id;
    }

    public int getOrder() {
        return order;
    }

    public String getSurveyId() {
        return surveyId;
    }

    public List<Rules> getRules() {
        return rules;
    }

    @Override
    public int compareTo(Pages other) {
        // Integer.compare avoids the overflow that a plain subtraction could hit with far-apart
        // values. Two pages with the same order compare as equal.
        return Integer.compare(order, other.order);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(layout);
        dest.writeList(questions);
        dest.writeString(id);
        dest.writeInt(order);
        dest.writeString(surveyId);
        dest.writeList(rules);
    }

    public static final Creator<Pages> CREATOR = new Creator<Pages>() {
        @Override
        public Pages createFromParcel(Parcel in) {
            return new Pages(in);
        }

        @Override
        public Pages[] newArray(int size) {
            return new Pages[size];
        }
    };
}
