/*
 * Turns the type strings of survey items into enum constants, and those constants into the int
 * codes of ViewHolderType, so a list can pick a row kind from a string. Lookups go through
 * fromTypeString first, and getViewHolderType adds a fallback for unknown input.
 */
package com.syletia.laquesis.surveys.utits;

public enum RecyclerViewItemType {

    STATICTEXT("static_text"),
    RADIO("radio_group"),
    RATING("rating"),
    CHECKBOX("checkbox_group"),
    SINGLEINPUT("single_input"),
    MULTILINE("multiline_input");

    private String mType;

    RecyclerViewItemType(String type) {
        mType = type;
    }

    public String getType() {
        return mType;
    }

    /**
     * Matching ignores case, so "RADIO_GROUP" yields RADIO; a null or unknown string matches
     * nothing and yields null.
     */
    public static RecyclerViewItemType fromTypeString(String type) {
        for (RecyclerViewItemType item : RecyclerViewItemType.values()) {
            if (item.getType().equalsIgnoreCase(type)) return item;
        }
        return null;
    }

    /**
     * A null or unrecognised string falls back to the static-text code rather than failing; for
     * example "slider" gives 1 and "rating" gives 3.
     */
    public static int getViewHolderType(String mViewType) {
        RecyclerViewItemType itemType = fromTypeString(mViewType);
        if (itemType == null) return ViewHolderType.STATIC_TEXT.getValue();

        switch (itemType){
            case STATICTEXT:
                return ViewHolderType.STATIC_TEXT.getValue();
            case RADIO:
                return ViewHolderType.RADIO.getValue();
            case RATING:
                return ViewHolderType.RATING.getValue();
            case CHECKBOX:
                return ViewHolderType.CHECKBOX.getValue();
            case SINGLEINPUT:
                return ViewHolderType.SINGLELINE_INPUT.getValue();
            case MULTILINE:
                return ViewHolderType.MULTILINE_INPUT.getValue();
            default:
                return  1;
        }
    }
}
