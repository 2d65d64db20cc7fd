/*
 * A survey question whose optional settings live in a loosely typed properties map. The helper
 * methods read those settings as text, turning a map value of any type into a string through
 * String.valueOf. getRandomizedOptions builds a shuffled copy of the options with the "other"
 * option kept last, and getOptionForId finds that option by id. The constructor replaces null
 * options or properties with empty collections. Both cross Parcels in the fixed order shared by
 * writeToParcel and the Parcel constructor.
 */
package com.syletia.laquesis.domain.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One survey question. Its properties map carries the optional settings: "randomize" (shuffle the
 * options, the "other" option stays last), "other_option_id" and "other_hint" (the option that takes
 * free text), "carry_forward_from" and "carry_forward_selected" (options taken from an earlier
 * question's answers), "left_range_text"/"right_range_text" (rating ends) and "next_button_text".
 */
public class Questions implements Parcelable {

    private List<Options> options;
    private String id;
    private String type;
    private String title;
    private boolean required;
    private int order;
    private Map<String, Object> properties;

    public Questions(List<Options> options, String id, String type, String title, boolean required, int order,
                     Map<String, Object> properties) {
        this.options = options != null ? options : new ArrayList<>();
        this.id = id;
        this.type = type;
        this.title = title;
        this.required = required;
        this.order = order;
        this.properties = properties != null ? properties : new HashMap<>();
    }

    protected Questions(Parcel in) {
        options = new ArrayList<>();
        in.readList(options, Options.class.getClassLoader());
        id = in.readString();
        type = in.readString();
        title = in.readString();
        required = in.readByte() != 0;
        order = in.readInt();
        properties = new HashMap<>();
        // readMap rebuilds the properties using this class's loader. Values must be types a Parcel
        // can write, since writeMap serialises each entry.
        in.readMap(properties, Questions.class.getClassLoader());
    }

    /**
     * Returns null only when the key is absent or mapped to null. Otherwise a Boolean true stored
     * in the map comes back as "true", so Boolean.parseBoolean in the callers accepts both Boolean
     * and string values.
     */
    private String property(String key) {
        Object value = properties.get(key);
        return value != null ? String.valueOf(value) : null;
    }

    public List<Options> getOptions() {
        return options;
    }

    public void setOptions(List<Options> options) {
        this.options = options;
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

    public boolean isRequired() {
        return required;
    }

    public int getOrder() {
        return order;
    }

    public Map<String, Object> getProperties() {
        return properties;
    }

    /**
     * Works on a copy, so the stored option order is not changed. Example: with randomize "true"
     * and options A, B, Other, where Other's id equals other_option_id, Other is removed, A and B
     * are shuffled, and Other is appended, giving for instance B, A, Other. If the other id
     * matches no option, getOptionForId returns null and every option is shuffled.
     */
    public List<Options> getRandomizedOptions() {
        List<Options> result = new ArrayList<>(options);
        if (Boolean.parseBoolean(property("randomize"))) {
            Options other = hasOtherOption() ? getOptionForId(getOtherId()) : null;
            if (other != null) result.remove(other);
            Collections.shuffle(result);
            if (other != null) result.add(other);
        }
        return result;
    }

    public String getOtherId() {
        return property("other_option_id");
    }

    public boolean hasOtherOption() {
        return getOtherId() != null;
    }

    public String otherHintText() {
        String hint = property("other_hint");
        return hint != null ? hint : "";
    }

    public Options getOptionForId(String optionId) {
        for (Options option : options) {
            // The first option with a matching id wins; a null optionId matches nothing.
            if (option.getId().equals(optionId)) return option;
        }
        return null;
    }

    public String userPreviousAnswersFromQuestionId() {
        return property("carry_forward_from");
    }

    /**
     * Defaults to true when the property is absent. Only a present value other than "true" (in any
     * letter case) turns it off, for example "false" or "no".
     */
    public boolean useSelectedAnswers() {
        String selected = property("carry_forward_selected");
        return selected == null || Boolean.parseBoolean(selected);
    }

    public String leftRangeText() {
        return property("left_range_text");
    }

    public String rightRangeText() {
        return property("right_range_text");
    }

    public String getNextButtonText() {
        return property("next_button_text");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(options);
        dest.writeString(id);
        dest.writeString(type);
        dest.writeString(title);
        dest.writeByte((byte) (required ? 1 : 0));
        dest.writeInt(order);
        dest.writeMap(properties);
    }

    public static final Creator<Questions> CREATOR = new Creator<Questions>() {
        @Override
        public Questions createFromParcel(Parcel in) {
            return new Questions(in);
        }

        @Override
        public Questions[] newArray(int size) {
            return new Questions[size];
        }
    };
}
