/*
 * Describes a survey trigger: an event name, a language and groups of attribute conditions.
 * conditionsFulfill checks a map of attributes against those groups. As a Parcelable the class
 * writes and reads event name, language and conditions in the same order.
 */
package com.syletia.laquesis.domain.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Triggers implements Parcelable {

    private String                eventName;
    private String                language;
    private List<List<Conditions>> conditions;

    public Triggers(String eventName, String language, List<List<Conditions>> conditions) {
        this.eventName = eventName;
        this.language = language;
        this.conditions = conditions;
    }

    /**
     * Conditions inside a group are ORed and the groups are ANDed, so the result is true only when
     * every group has at least one passing condition. For example, with groups [[a=1, b=2], [c>5]]
     * and attributes a=1, c=3, the first group passes, the second fails, and the result is false.
     */
    public boolean conditionsFulfill(Map<String, Object> attributes) {

        List<List<Conditions>> conditions = getConditions();
        // Having no condition groups at all means the trigger always fires.
        if (conditions == null || conditions.isEmpty()) {
            return true;
        }

        List<Boolean> ansList    = new ArrayList<>();
        List<Boolean> groupAnsList = new ArrayList<>();

        for (List<Conditions> conditionList : conditions) {
            for (Conditions condition : conditionList) {

                OperationComparison operationComparison = new OperationComparison(condition.conditionOperation());
                // A missing attribute counts as a failed condition, even for a NULL test.
                Object value = attributes.get(condition.getProperty());

                if (value != null) {

                    // Long values are turned into decimal strings. Any other type that is not a
                    // String is turned into its string form.
                    String valueString = (value instanceof String) ? (String) value : String.valueOf(value);

                    if (operationComparison.compare(valueString, condition.getValue())) {
                        ansList.add(true);
                    } else {
                        ansList.add(false);
                    }
                } else {
                    ansList.add(false);
                }
            }
            // An empty group yields false, because the list holds no true entry.
            boolean isAns = ansList.contains(true);
            ansList.clear();
            // With a single group, its outcome goes back into ansList, so the check below returns
            // exactly that group's result.
            if (conditions.size() > 1) {
                groupAnsList.add(isAns);
            } else {
                ansList.add(isAns);
            }
        }

        boolean results;
        if (conditions.size() > 1) {
            results = groupAnsList.contains(false);
        } else {
            results = ansList.contains(false);
        }

        return !results;
    }

    public List<List<Conditions>> getConditions() {
        return conditions;
    }

    public String getEventName() {
        return eventName;
    }

    public String getLanguage() {
        return language;
    }

    public void setConditions(List<List<Conditions>> conditions) {
        this.conditions = conditions;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(eventName);
        dest.writeString(language);
        dest.writeList(conditions);
    }

    public static final Creator<Triggers> CREATOR = new Creator<Triggers>() {
        @Override
        public Triggers createFromParcel(Parcel in) {
            return new Triggers(in);
        }

        @Override
        public Triggers[] newArray(int size) {
            return new Triggers[size];
        }
    };

    public Triggers(Parcel in) {
        eventName = in.readString();
        language = in.readString();

        conditions = new ArrayList<>();
        // The reader is given a Conditions class loader, while the written elements are the inner
        // condition lists.
        in.readList(conditions, Conditions.class.getClassLoader());

    }
}
