/*
 * Gathers the survey string resource ids under short names. SurveyActivity uses buttonDone as the
 * continue button's text on the last page and buttonNext on the others. The class cannot be
 * instantiated.
 */
package com.syletia.laquesis.surveys;

import com.sirmamobile.prodavalnik.R;

public final class StringIds {
    public static final int requiredMark = R.string.survey_required_mark;
    public static final int ratingHint = R.string.survey_rating_hint;
    public static final int singleChoiceHint = R.string.survey_single_choice_hint;
    public static final int multipleChoiceHint = R.string.survey_multiple_choice_hint;
    public static final int buttonDone = R.string.survey_button_done;
    public static final int buttonNext = R.string.survey_button_next;

    private StringIds() {
    }
}
