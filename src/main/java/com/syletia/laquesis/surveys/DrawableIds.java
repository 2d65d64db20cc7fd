/*
 * Gathers the three survey option background drawable ids under short names. The class holds only
 * constants and cannot be instantiated.
 */
package com.syletia.laquesis.surveys;

import com.sirmamobile.prodavalnik.R;

public final class DrawableIds {
    public static final int optionBackgroundFirst = R.drawable.survey_option_background_first;
    public static final int optionBackgroundMiddle = R.drawable.survey_option_background_middle;
    public static final int optionBackgroundLast = R.drawable.survey_option_background_last;

    private DrawableIds() {
    }
}
