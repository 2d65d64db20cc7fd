/*
 * Gathers these ids under short names as constants. The class cannot be instantiated.
 */
package com.syletia.laquesis.surveys;

import com.sirmamobile.prodavalnik.R;

/**
 * View ids of the survey screen and its rows.
 */
public final class ViewIds {
    /**
     * SurveyActivity.onCreate looks up the first three ids, so activity_survey must contain views
     * with them, or findViewById returns null.
     */
    public static final int surveyRecycler = R.id.survey_recycler;
    public static final int surveyBackButton = R.id.survey_back_button;
    public static final int surveyContinueButton = R.id.survey_continue_button;
    /**
     * onOptionsItemSelected compares this id with the selected item's id, so the menu
     * SurveyActivity inflates must give its close item this id for closing to work.
     */
    public static final int surveyClose = R.id.survey_close;
    public static final int questionTitle = R.id.survey_question_title;
    public static final int questionHint = R.id.survey_question_hint;
    public static final int ratingPicker = R.id.survey_rating_picker;
    public static final int leftRangeLabel = R.id.survey_left_range_label;
    public static final int rightRangeLabel = R.id.survey_right_range_label;
    public static final int pageTitle = R.id.survey_page_title;
    public static final int pageOptionsLayout = R.id.survey_page_options_layout;
    public static final int pageOptionsText = R.id.survey_page_options_text;
    public static final int nextButton = R.id.survey_next_button;
    public static final int optionsRadioGroup = R.id.survey_options_radio_group;
    public static final int radioLayout = R.id.survey_radio_layout;
    public static final int checkBoxLayout = R.id.survey_check_box_layout;
    public static final int textInput = R.id.survey_text_input;
    public static final int textInputLayout = R.id.survey_text_input_layout;

    private ViewIds() {
    }
}
