/*
 * Holds a survey's pages, event triggers and config under a string id, and answers lookups over
 * them. It can find a page by id, give a page's order, pick the next page from branching rules,
 * find the trigger for an event, and list a question's options, optionally filtered by
 * carried-forward answer ids. As a Parcelable it writes id, pages, triggers and config in that
 * order, and the Parcel constructor reads them back in the same order.
 */
package com.syletia.laquesis.domain.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SurveyData implements Parcelable {

    private String        id;
    private List<Pages>    pages;
    private List<Triggers> triggers;
    private Config config;

    public SurveyData(List<Pages> pages, int id, List<Triggers> triggers, Config config) {
        this.pages = pages;
        // The int id is kept as its decimal string, e.g. 42 becomes "42", which is also the value
        // getSurveyIdData reports.
        this.id = String.valueOf(id);
        this.triggers = triggers;
        this.config = config;
    }

    public Config getConfig() {
        return config;
    }

    public String getId() {
        return id;
    }

    /**
     * Linear search that returns the first page whose id matches, or null when none does.
     */
    public Pages getPageForId(String pageId) {
        Pages pageObject = null;
        for (Pages pageData : getPages()) {
            if (pageData.getId().equals(pageId)) {
                pageObject = pageData;
                break;
            }
        }

        return pageObject;
    }

    public int getPageOrderForId(String pageId) {

        Pages pageData = getPageForId(pageId);
        // Returns -1 when no page has the given id.
        return (pageData != null) ? pageData.getOrder() : -1;

    }

    /**
     * Walks the rules in list order. The first rule whose condition holds for answerValues and
     * whose value names an existing page decides the result. A matching rule that points to an
     * unknown page is skipped, and null is returned when no rule yields a page.
     */
    public Pages getPageOrderFromRule(List<String> answerValues, List<Rules> rules) {

        Pages pageObject;
        for (Rules rule : rules) {

            PageConitionalOperation pageConitionalOperation = new PageConitionalOperation(rule);
            if (pageConitionalOperation.compare(answerValues)) {
                if ((pageObject = getPageForId(rule.getValue())) != null) {
                    return pageObject;
                }
            }
        }

        return null;
    }

    public List<Pages> getPages() {
        return pages;
    }

    public Map<String, Object> getSurveyIdData() {
        Map<String, Object> properties = new HashMap<>();
        properties.put("survey_id", id);
        return properties;
    }

    public List<Triggers> getTriggers() {
        return triggers;
    }

    /**
     * Returns the options of the question with this id, or an empty list when none is found. The
     * break leaves only the inner loop, so a matching question on a later page replaces an earlier
     * match.
     */
    public List<Options> optionsForUsingFromQuestion(String questionId) {

        List<Options> optionList = new ArrayList<>();
        for (Pages pageData : pages) {

            List<Questions> questionsList = pageData.getQuestions();
            for (Questions question : questionsList) {
                if (question.getId().equals(questionId)) {
                    optionList = question.getOptions();
                    break;
                }
            }

        }

        return optionList;
    }

    public void setConfig(Config config) {
        this.config = config;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPages(List<Pages> pages) {
        this.pages = pages;
    }

    public void setTriggers(List<Triggers> triggers) {
        this.triggers = triggers;
    }

    /**
     * There is no break, so when several triggers share the event name the last one wins; null
     * means none matched.
     */
    public Triggers triggerFor(String event) {
        Triggers currentTrigger = null;
        for (Triggers trigger : getTriggers()) {
            if (trigger.getEventName().equals(event)) {
                currentTrigger = trigger;
            }
        }
        return currentTrigger;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeList(pages);
        dest.writeList(triggers);
        // Pages and triggers are written with writeList, so their elements must be types a Parcel
        // can write.
        dest.writeParcelable(config, flags);
    }

    public static final Creator<SurveyData> CREATOR = new Creator<SurveyData>() {
        @Override
        public SurveyData createFromParcel(Parcel in) {
            return new SurveyData(in);
        }

        @Override
        public SurveyData[] newArray(int size) {
            return new SurveyData[size];
        }
    };

    /**
     * Must read fields in exactly the order writeToParcel wrote them, or later values are decoded
     * from the wrong bytes.
     */
    public SurveyData(Parcel in) {
        id = in.readString();

        pages = new ArrayList<>();
        in.readList(pages, Pages.class.getClassLoader());

        triggers = new ArrayList<>();
        in.readList(triggers, Triggers.class.getClassLoader());

        config = in.readParcelable(Config.class.getClassLoader()) ;

    }

    /**
     * Builds the option list for a question whose options come from earlier answers. With isUnion
     * true it keeps only the options whose ids appear in carryForwardValuesIds, in that list's
     * order, and skips unknown ids. Otherwise it keeps the question's other options. For example,
     * with options A, B, C and ids [B], union gives [B] and non-union gives [A, C]. Every returned
     * option is marked as carried forward.
     */
    public List<Options> optionsForUsingFromQuestion(String questionId, List<String> carryForwardValuesIds, boolean isUnion) {

        List<Options> optionList = new ArrayList<>();
        for (Pages pageData : pages) {

            List<Questions> questionsList = pageData.getQuestions();
            for (Questions question : questionsList) {

                if (question.getId().equals(questionId)) {
                    List<Options> options = new ArrayList<>();
                    for (int i = 0; i < carryForwardValuesIds.size(); i++) {
                        Options option = question.getOptionForId(carryForwardValuesIds.get(i));
                        if (option != null) {
                            option.setCarriedForward(true);
                            options.add(option);
                        }
                    }

                    if (isUnion) {
                        optionList.addAll(options);
                    } else {

                        optionList.addAll(question.getOptions());

                        // Marks every option gathered so far, including those left from any
                        // earlier matching question, before the selected ones are removed.
                        for (int i = optionList.size() - 1; i > -1; i--) {
                            optionList.get(i).setCarriedForward(true);
                        }

                        // remove carried elements
                        optionList.removeAll(options);
                    }

                }
            }
        }

        return optionList;
    }
}
