/*
 * Fixed int codes 1 to 6, one per row kind; fromValue maps a code back to its constant and returns
 * null for any other int, such as 0 or 7.
 */
package com.syletia.laquesis.surveys.utits;

public enum ViewHolderType{

    STATIC_TEXT (1),
    RADIO (2),
    RATING (3),
    CHECKBOX (4),
    SINGLELINE_INPUT (5),
    MULTILINE_INPUT (6);

    private int value;

    ViewHolderType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static ViewHolderType fromValue(int viewType){
        for(ViewHolderType holderType : values()){
            if(holderType.getValue() == viewType) return holderType;
        }
        return null;
    }

}
