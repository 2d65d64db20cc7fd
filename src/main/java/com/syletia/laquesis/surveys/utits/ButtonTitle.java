/*
 * Pairs each of the two button constants with an int string id from StringIds, and maps an id back
 * to its constant.
 */
package com.syletia.laquesis.surveys.utits;

import com.syletia.laquesis.surveys.StringIds;

public enum ButtonTitle{

    DONE(StringIds.buttonDone),
    NEXT(StringIds.buttonNext);

    ButtonTitle(int value) {
        this.title = value;
    }

    int title;

    /**
     * Scans every constant in declaration order and returns the first whose id equals the
     * argument; an unmatched id gives null, so callers must check for it.
     */
    public static ButtonTitle fromTitle(int title){
        for(ButtonTitle value : ButtonTitle.values()){
            if(value.getTitle() == title) return value;
        }
        return null;
    }

    public int getTitle() {
        return title;
    }
}
