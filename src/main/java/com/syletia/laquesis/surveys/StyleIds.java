package com.syletia.laquesis.surveys;

import com.sirmamobile.prodavalnik.R;

public final class StyleIds {
    /** The survey theme; SurveyResourceIdsM holds its fixed id. */
    public static final int optionTheme = R.style.LaquesisSurvey;

    private StyleIds() {
    }
}
