/*
 * Holds the survey option text colour id under a short name.
 */
package com.syletia.laquesis.surveys;

import com.sirmamobile.prodavalnik.R;

public final class ColorIds {
    public static final int optionText = R.color.survey_option_text;

    private ColorIds() {
    }
}
