/*
 * Callbacks the presenter uses for empty pages, finishing and navigation.
 */
package app.survey.presenter;

public interface SurveyView {

    void onNoQuestions();

    void onSurveyFinished();

    void onPageChanged();

    void onBackPressed();
}
