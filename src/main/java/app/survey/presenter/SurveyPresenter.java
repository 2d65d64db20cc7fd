/*
 * Drives a paged survey: it tracks the shown page, keeps one answer per question id and reports
 * answers and lifecycle events through Laquesis.trackSurvey. A caller sets the view, then calls
 * initAnswers to create empty answers for the first question of pages that are not static text. It
 * then moves with goNext and goBack while the update methods change the current question's answer.
 * Multi-choice selections are kept as one comma-joined string of option values. Rule-driven jumps
 * are recorded in pageHistory so goBack can retrace them, and dismiss or finishSurvey send the
 * stored answers and then clear them.
 */
package app.survey.presenter;

import android.text.TextUtils;

import com.syletia.laquesis.domain.entities.Options;
import com.syletia.laquesis.domain.entities.Pages;
import com.syletia.laquesis.domain.entities.Questions;
import com.syletia.laquesis.domain.entities.Rules;
import com.syletia.laquesis.domain.entities.SurveyData;
import com.syletia.laquesis.domain.entities.SurveyEvent;
import com.syletia.laquesis.main.Laquesis;
import com.syletia.laquesis.surveys.answers.SurveyAnswer;
import com.syletia.laquesis.surveys.utits.RecyclerViewItemType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SurveyPresenter {

    /**
     * Index into surveyData's page list; rule jumps assign a page's getOrder() here, so page
     * orders double as list indices.
     */
    private int currentPage;
    /**
     * Set in the constructor and set again at the end of initAnswers; getLastPageIndex is one
     * below it.
     */
    private int pageCount;
    /**
     * Question id to its answer; a multi-choice value is a comma-joined list such as "a,b".
     * Replaced by a fresh map after each flush.
     */
    private Map<String, SurveyAnswer> answers = new HashMap<>();
    private SurveyData surveyData;
    private SurveyView view;
    /**
     * Page index to a comma-joined list of page ids: goNext appends the target's id to the source
     * page's entry and the source's id to the target's entry, and goBack pops both.
     */
    private Map<Integer, String> pageHistory = new HashMap<>();

    /**
     * Starts on page 0 and reports the survey as shown at construction, before any view is
     * attached.
     */
    public SurveyPresenter(SurveyData survey) {
        this.surveyData = survey;
        this.currentPage = 0;
        pageCount = surveyData.getPages().size();
        trackEvent(SurveyEvent.SHOW_SURVEY, this.surveyData);
    }

    private void trackEvent(SurveyEvent event, SurveyData surveyData) {
            Laquesis.trackSurvey(event, surveyData.getSurveyIdData());
    }

    /**
     * Drops the last id from the current page's entry, deleting the entry when only one id is
     * left; goBack calls it after landing on the earlier page to undo the forward record goNext
     * made there. Example: "p3,p5" becomes "p3", and "p3" removes the key.
     */
    private void popHistory() {
        String histString = pageHistory.get(currentPage);
        if (histString != null) {
            List<String> hist = new ArrayList<>(Arrays.asList(histString.split(",")));
            int lastIndex = hist.size() - 1;
            if (!hist.isEmpty() && (lastIndex > 0)) {
                hist.remove(lastIndex);
                pageHistory.put(currentPage, TextUtils.join(",", hist));
            } else {
                pageHistory.remove(currentPage);
            }
        }
    }

    /**
     * Adds value to the comma-joined list unless it is already present, and an empty stored value
     * is replaced outright. Example: stored "a" plus "b" gives "a,b", and adding "a" again leaves
     * "a,b".
     */
    private void storeAnswer(String currentQuestionId, SurveyAnswer answer, String value) {

        String answerValue = answer.getValue();
        if(!answerValue.equals("")) {
            List<String> currentAnswers = Arrays.asList(answerValue.split(","));
            if(!currentAnswers.isEmpty() && !currentAnswers.contains(value)) {
                value = answerValue + "," + value;
            } else {
                value = answerValue;
            }
        }
        answer.setValue(value);
        answers.put(currentQuestionId, answer);
    }

    /**
     * Free-text path: marks the answer as other and keeps the text as its option value before
     * adding it to the list.
     */
    private void selectAnswer(String currentQuestionId, SurveyAnswer answer, String value) {
        answer.setOptionValue(value);
        answer.setOther(true);
        storeAnswer(currentQuestionId, answer, value);
    }

    /**
     * When the current question names an earlier question that has a stored answer, rebuilds its
     * options from that answer. Options carried in before are removed first so revisits do not
     * duplicate them, and the fresh ones go before the last remaining option. Example: [A, B,
     * Other] with carried [X, Y] becomes [A, B, X, Y, Other].
     */
    private void carryForwardOptions() {
        Questions currentQuestion = getCurrentQuestion();
        List<Options> options = currentQuestion.getOptions();
        String userPreviousAnswersFromQuestionId = currentQuestion.userPreviousAnswersFromQuestionId();
        if (userPreviousAnswersFromQuestionId != null) {
            SurveyAnswer prevAnswer = answers.get(userPreviousAnswersFromQuestionId);
            if (prevAnswer != null) {
                List<String> prevAnswerList = Arrays.asList(prevAnswer.getValue().split(","));
                List<Options> prevQuestionOptions = surveyData.optionsForUsingFromQuestion(userPreviousAnswersFromQuestionId, prevAnswerList,
                    currentQuestion.useSelectedAnswers());
                // Walks backwards so removing an element does not shift the indices still to be
                // visited.
                for (int i = options.size() - 1; i > -1; i--) {
                    if (options.get(i).isCarriedForward()) {
                        options.remove(i);
                    }
                }
                // Math.max keeps the insert index at 0 when every option was carried forward and
                // the list is now empty.
                options.addAll(Math.max(options.size() - 1, 0), prevQuestionOptions);
                getCurrentQuestion().setOptions(options);
            }
        }
    }

    /**
     * Returns the last page id in the current page's entry, or "" when there is none, and removes
     * it from that entry; a single id is returned whole and the entry deleted. Example: "p0"
     * returns "p0" and clears the key, while "p0,p2" returns "p2" and leaves "p0".
     */
    private String popHistoryPageId() {
        String pageHist = pageHistory.get(currentPage);
        String prevPageId = "";
        if (pageHist != null) {
            prevPageId = pageHist;
            List<String> histories = new ArrayList<>(Arrays.asList(pageHist.split(",")));
            int lastIndex = histories.size() - 1;
            if (!histories.isEmpty() && (lastIndex > 0)) {
                prevPageId = histories.get(lastIndex);
                histories.remove(lastIndex);
                pageHistory.put(currentPage, TextUtils.join(",", histories));
            } else {
                pageHistory.remove(currentPage);
            }
        }
        return prevPageId;
    }

    /**
     * Removes the first occurrence of value from the comma-joined list and stores the rest, or ""
     * when nothing remains. Example: "a,b" minus "a" gives "b".
     */
    private void removeAnswer(String currentQuestionId, SurveyAnswer answer, String value) {

        List<String> answers = new ArrayList<>(Arrays.asList(answer.getValue().split(",")));
        int index = answers.indexOf(value);

        if (index != -1)
            answers.remove(index);

        if (answers.size() == 0) {
            answer.setValue("");
            this.answers.put(currentQuestionId, answer);
        } else {
            answer.setValue(TextUtils.join(",", answers));
            this.answers.put(currentQuestionId, answer);
        }

    }

    /**
     * Undoes selectAnswer: clears the option value and the other flag, then removes the text from
     * the list.
     */
    private void deselectAnswer(String currentQuestionId, SurveyAnswer answer, String value) {
        answer.setOptionValue("");
        answer.setOther(false);
        removeAnswer(currentQuestionId, answer, value);
    }

    /**
     * Sends each stored answer's map under its event, plus a second event when the other-text map
     * is non-empty, then swaps in a new empty map so a later flush does not resend them.
     */
    private void flushAnswers() {
        if (!answers.isEmpty()) {
            for (Map.Entry<String, SurveyAnswer> entry : answers.entrySet()) {
                SurveyAnswer answer = entry.getValue();
                Laquesis.trackSurvey(answer.getEvent(), answer.toMap());
                if (!answer.getMapWithOther().isEmpty()) {
                    Laquesis.trackSurvey(answer.getOtherEvent(), answer.getMapWithOther());
                }
            }
            answers = new HashMap<>();
        }
    }

    /**
     * A required question counts as answered once its entry holds a value; initAnswers' empty
     * entries do not.
     */
    public boolean areRequiredQuestionsAnswered() {
        boolean allAnswered = true;
        // Stops at the first required question with no entry or an empty value; a page with no
        // required questions passes.
        for (Questions question : getCurrentPage().getQuestions()) {
            SurveyAnswer answer = getAnswers().get(question.getId());
            if (question.isRequired() && (answer == null || TextUtils.isEmpty(answer.getValue()))) {
                allAnswered = false;
                break;
            }
        }
        return allAnswered;
    }

    public void setView(SurveyView view) {
        this.view = view;
    }

    public int getCurrentPageIndex() {
        return currentPage;
    }

    /**
     * Only the page's first question is used; an empty page notifies the view and yields null, so
     * setView must come before any call that can reach an empty page.
     */
    public Questions getCurrentQuestion() {
        if (!getCurrentPage().getQuestions().isEmpty())
            return getCurrentPage().getQuestions().get(0);
        else {
            view.onNoQuestions();
            return null;
        }
    }

    public String getCurrentQuestionId() {
        // On an empty page getCurrentQuestion runs once, so onNoQuestions fires once per call.
        return getCurrentQuestion() != null ? getCurrentQuestion().getId() : null;
    }
    public Map<String, SurveyAnswer> getAnswers () {
        return answers;
    }

    public Pages getCurrentPage() {
        return surveyData.getPages().get(currentPage);
    }

    public List<Rules> getCurrentRules() {
        return this.getCurrentPage().getRules();
    }


    public int getLastPageIndex() {
        return pageCount -1;
    }

    /**
     * Follows the rule-jump history when the current page has an entry, else steps back one index.
     * Example: after a jump from page 0 to page 3 (id p3), the history holds 0 to "p3" and 3 to
     * "p0"; goBack pops "p0", returns to index 0, and popHistory clears the entry for page 0.
     */
    public void goBack() {

        String prevPageId = popHistoryPageId();
        if (prevPageId != null && !prevPageId.equals("")) {
            Pages prevPage = surveyData.getPageForId(prevPageId);
            if (prevPage != null ) {
                   currentPage = prevPage.getOrder();
                   popHistory();
            } else {
                // An id with no matching page falls back to the previous index.
                currentPage = currentPage - 1;
            }
        } else
            currentPage = currentPage - 1;

        view.onBackPressed();
    }

    public void dismiss() {
        flushAnswers();
        trackEvent(SurveyEvent.DISMISS_SURVEY, surveyData);
    }

    /**
     * Answers are sent before the finish event and before the view callback.
     */
    public void finishSurvey() {
        flushAnswers();
        trackEvent(SurveyEvent.FINISH_SURVEY, surveyData);
        view.onSurveyFinished();
    }

    /**
     * Splits the current question's stored value; expects initAnswers to have created that entry.
     */
    private List<String> getCurrentAnswerIds() {
        return Arrays.asList(answers.get(getCurrentQuestionId()).getValue().split(","));
    }

    private RecyclerViewItemType getCurrentItemType() {
        return getCurrentQuestion() != null ? RecyclerViewItemType.fromTypeString(getCurrentQuestion().getType()) : null;
    }

    /**
     * With rules on the page, asks surveyData for a target page from the current answer ids and
     * records the jump in both pages' entries; with no rules or no match it advances one index.
     * After the move, checkbox and radio pages get carried-forward options before the view is
     * told.
     */
    public void goNext() {

        if (!getCurrentRules().isEmpty()) {
            Pages nextPage = surveyData.getPageOrderFromRule(getCurrentAnswerIds(), getCurrentRules());

            if (nextPage != null) {
                if (pageHistory.containsKey(currentPage)) {
                    pageHistory.put(currentPage, pageHistory.get(currentPage) + "," + nextPage.getId());
                } else {
                    pageHistory.put(currentPage, nextPage.getId());
                }
                // The back-pointer: appends the source page's id to the target's entry, which
                // popHistoryPageId later reads.
                pageHistory.put(nextPage.getOrder(), pageHistory.containsKey(nextPage.getOrder()) ? pageHistory.get(nextPage.getOrder()) + "," + getCurrentPage().getId() : getCurrentPage().getId());
                currentPage = nextPage.getOrder();
            } else {
                currentPage = currentPage + 1;
            }
        } else {
            currentPage = currentPage + 1;
        }

        if (getCurrentItemType() == RecyclerViewItemType.CHECKBOX || getCurrentItemType() == RecyclerViewItemType.RADIO)
            carryForwardOptions();

        view.onPageChanged();
    }

    /**
     * Creates an empty answer for the first question of each page from currentPage on, skipping
     * static-text pages and stopping at the first page without questions, then rewinds to page 0.
     * Call it after setView, since an empty page reaches the view.
     */
    public void initAnswers() {

        while (currentPage < pageCount) {
            if (getCurrentItemType() == RecyclerViewItemType.STATICTEXT) {
                currentPage++;
                continue;
            }
            if (getCurrentQuestionId() == null) {
                view.onNoQuestions();
                break;
            }
            SurveyAnswer answer = new SurveyAnswer(surveyData.getId(), getCurrentPage().getId(), getCurrentQuestionId());
            answers.put(getCurrentQuestionId(), answer);
            currentPage++;
        }
        currentPage = 0;
        pageCount = surveyData.getPages().size();
    }

    /**
     * Adds the value when checked and removes it when not; freeText routes through the variants
     * that also set or clear the other flag and the option value. Ignored when the current
     * question has no entry.
     */
    public void updateAnswer(String answer, boolean checked, boolean freeText) {
        String currentQuestionId = getCurrentQuestionId();
        SurveyAnswer storedAnswer = answers.get(currentQuestionId);
        if (storedAnswer != null) {
            if (checked) {
                if (freeText) {
                    selectAnswer(currentQuestionId, storedAnswer, answer);
                }
                else {
                    storeAnswer(currentQuestionId, storedAnswer, answer);
                }
            } else {
                if (freeText) {
                    deselectAnswer(currentQuestionId, storedAnswer, answer);
                }
                else {
                    removeAnswer(currentQuestionId, storedAnswer, answer);
                }
            }
        }
    }

    /**
     * With freeText only the other text changes and the selected list is kept; without it the
     * whole value becomes the text and the option value is cleared.
     */
    public void updateFreeText(String answer, boolean freeText) {
        String currentQuestionId = getCurrentQuestionId();
        SurveyAnswer storedAnswer = answers.get(currentQuestionId);
        if (storedAnswer != null) {
            storedAnswer.setOther(freeText);
            if (freeText) {
                storedAnswer.setOtherValue(answer);
            } else {
                storedAnswer.setOptionValue("");
                storedAnswer.setValue(answer);
            }
            answers.put(currentQuestionId, storedAnswer);
        }
    }

    /**
     * Replaces the whole value at once, and with freeText the text also becomes the option value.
     * HashMap returns the stored object, so changing it in place needs no put.
     */
    public void updateMultipleAnswer(String answer, boolean freeText) {
        String currentQuestionId = getCurrentQuestionId();
        SurveyAnswer storedAnswer = answers.get(currentQuestionId);

        if (storedAnswer != null) {
            storedAnswer.setOther(freeText);
            storedAnswer.setValue(answer);
            if(freeText)
                storedAnswer.setOptionValue(answer);
        }
    }
}
