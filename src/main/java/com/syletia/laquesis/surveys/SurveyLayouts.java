/*
 * Gathers the survey layout ids. SurveyActivity sets activity_survey as its content view, and the
 * row layouts are kept alongside it.
 */
package com.syletia.laquesis.surveys;

import com.sirmamobile.prodavalnik.R;

public final class SurveyLayouts {
    public static final int activity_survey = R.layout.activity_survey;
    public static final int row_question = R.layout.row_question;
    public static final int row_question_rating = R.layout.row_question_rating;
    public static final int row_button = R.layout.row_button;

    private SurveyLayouts() {
    }
}
