/*
 * Converts whole surveys between the local entity types and the domain types, in both directions.
 * Each public entry point builds a new object tree by calling private helpers level by level:
 * pages lead to questions, then options, and to rules; triggers lead to condition groups; config
 * is copied alone. The only state is one lazily created shared instance. A null survey maps to
 * null. Null lists of pages, questions, options, triggers or condition groups map to empty lists.
 * Rules lists and config must not be null, because nothing checks them before use.
 */
package com.syletia.laquesis.data.local.mappers;

import com.syletia.laquesis.data.local.entities.ConditionsLocalEntity;
import com.syletia.laquesis.data.local.entities.ConfigLocalEntity;
import com.syletia.laquesis.data.local.entities.OptionsLocalEntity;
import com.syletia.laquesis.data.local.entities.PagesLocalEntity;
import com.syletia.laquesis.data.local.entities.QuestionsLocalEntity;
import com.syletia.laquesis.data.local.entities.RulesLocalEntity;
import com.syletia.laquesis.data.local.entities.SurveyLocalEntity;
import com.syletia.laquesis.data.local.entities.TriggersLocalEntity;
import com.syletia.laquesis.domain.entities.Conditions;
import com.syletia.laquesis.domain.entities.Config;
import com.syletia.laquesis.domain.entities.Options;
import com.syletia.laquesis.domain.entities.Pages;
import com.syletia.laquesis.domain.entities.Questions;
import com.syletia.laquesis.domain.entities.Rules;
import com.syletia.laquesis.domain.entities.SurveyData;
import com.syletia.laquesis.domain.entities.Triggers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SurveyDataEntityMapper {

    /**
     * Set on the first getInstance call and reused after that.
     */
    private static SurveyDataEntityMapper instance;

    /**
     * Keeps the nested shape and the order. For example, groups [[a,b],[c]] become two new inner
     * lists of sizes 2 and 1. A null outer list gives an empty result, but every inner list must
     * be non-null.
     */
    private List<List<ConditionsLocalEntity>> toConditionsLocalEntities(
            List<List<Conditions>> conditions) {
        List<List<ConditionsLocalEntity>> resultList = new ArrayList<>();
        if (conditions != null) {
            for (List<Conditions> conditionsList : conditions) {
                List<ConditionsLocalEntity> conditionsLocalEntities = new ArrayList<>();
                for (Conditions source : conditionsList) {
                    conditionsLocalEntities.add(new ConditionsLocalEntity(source.getProperty(),
                            source.getOperator(), source.getValue()));
                }
                resultList.add(conditionsLocalEntities);
            }
        }
        return resultList;
    }

    /**
     * Inverse of toConditionsLocalEntities, with the same shape rules: a null outer list gives an
     * empty result and inner lists must be non-null.
     */
    private List<List<Conditions>> toConditions(
            List<List<ConditionsLocalEntity>> conditions) {
        List<List<Conditions>> resultList = new ArrayList<>();
        if (conditions != null) {
            for (List<ConditionsLocalEntity> conditionsLocalEntities : conditions) {
                List<Conditions> conditionsDataList = new ArrayList<>();
                for (ConditionsLocalEntity source : conditionsLocalEntities) {
                    conditionsDataList.add(new Conditions(source.getProperty(), source.getOperator(),
                            source.getValue()));
                }
                resultList.add(conditionsDataList);
            }
        }
        return resultList;
    }

    /**
     * Copies the two timing values. The config must not be null.
     */
    private ConfigLocalEntity toConfigLocalEntity(Config config) {
        return (new ConfigLocalEntity(config.getNextSurveyAllowedInSec(),
                config.getDelayRenderInSec()));
    }

    /**
     * Copies the two timing values. The local config must not be null.
     */
    private Config toConfig(ConfigLocalEntity configLocalEntity) {
        return (new Config(configLocalEntity.getNextSurveyAllowedInSec(),
                configLocalEntity.getDelayRenderInSec()));
    }

    /**
     * Unlike the other list helpers, this one has no null guard, so the rules list must be
     * non-null. An empty list gives an empty result.
     */
    private List<Rules> toRules(List<RulesLocalEntity> rulesLocalEntities) {
        List<Rules> rulesList = new ArrayList<>();
        for (RulesLocalEntity rulesLocalEntity : rulesLocalEntities) {
            rulesList.add(new Rules(rulesLocalEntity.getType(), rulesLocalEntity.getQuestionId(),
                    rulesLocalEntity.getAnswerIn(), rulesLocalEntity.getValue()));
        }
        return rulesList;
    }

    /**
     * Copies each rule's type, question id, answer set and value into a new local entity. The list
     * must be non-null.
     */
    private List<RulesLocalEntity> toRulesLocalEntities(List<Rules> rulesList) {
        List<RulesLocalEntity> rulesLocalEntities = new ArrayList<>();
        for (Rules rules : rulesList) {
            rulesLocalEntities.add(new RulesLocalEntity(rules.getType(), rules.getQuestionId(),
                    rules.getAnswersIn(), rules.getValue()));
        }
        return rulesLocalEntities;
    }

    /**
     * Copies each option's id, order and value. A null list gives an empty result.
     */
    private List<OptionsLocalEntity> toOptionsLocalEntities(List<Options> options) {
        List<OptionsLocalEntity> optionsLocalList = new ArrayList<>();
        if (options != null) {
            for (Options option : options) {
                optionsLocalList.add(new OptionsLocalEntity(option.getId(), option.getOrder(),
                        option.getValue()));
            }
        }
        return optionsLocalList;
    }

    /**
     * Creates the shared mapper on the first call and returns the same object on every later call.
     */
    public static SurveyDataEntityMapper getInstance() {
        if (instance == null) {
            instance = new SurveyDataEntityMapper();
        }
        return instance;
    }

    /**
     * Copies each local option's id, order and value into a domain option. A null list gives an
     * empty result.
     */
    private List<Options> toOptions(List<OptionsLocalEntity> options) {
        List<Options> optionsList = new ArrayList<>();
        if (options != null) {
            for (OptionsLocalEntity option : options) {
                optionsList.add(new Options(option.getId(), option.getOrder(), option.getValue()));
            }
        }
        return optionsList;
    }

    /**
     * For each page, converts the questions and then the rules. Layout, id and order are copied
     * unchanged. The domain page's survey id is not passed to the local entity.
     */
    private List<PagesLocalEntity> toPagesLocalEntities(List<Pages> listPages) {
        List<PagesLocalEntity> listPagesLocalEntity = new ArrayList<>();
        if (listPages != null) {
            for (Pages pages : listPages) {
                List<QuestionsLocalEntity> questionsLocalEntities =
                        toQuestionsLocalEntities(pages.getQuestions());
                PagesLocalEntity pagesLocalEntity = new PagesLocalEntity(pages.getLayout(),
                        questionsLocalEntities, pages.getId(), pages.getOrder(),
                        toRulesLocalEntities(pages.getRules()));
                listPagesLocalEntity.add(pagesLocalEntity);
            }
        }
        return listPagesLocalEntity;
    }

    /**
     * The local page holds no survey id, so the parent survey's id is passed in and set on each
     * domain page. This survey id is dropped again when mapping back to local form.
     */
    private List<Pages> toPages(List<PagesLocalEntity> listPagesLocalEntities, String surveyId) {
        List<Pages> listPages = new ArrayList<>();
        if (listPagesLocalEntities != null) {
            for (PagesLocalEntity pagesLocalEntities : listPagesLocalEntities) {
                List<Questions> questionsList = toQuestions(pagesLocalEntities.getQuestions());
                Pages pagesLocal = new Pages(pagesLocalEntities.getLayout(), questionsList,
                        pagesLocalEntities.getId(), pagesLocalEntities.getOrder(), surveyId,
                        toRules(pagesLocalEntities.getRulesLocalEntities()));
                listPages.add(pagesLocal);
            }
        }
        return listPages;
    }

    /**
     * Each question's options are converted first and then wrapped together with id, type, title,
     * the required flag, order and properties. Properties are passed through without conversion.
     */
    private List<QuestionsLocalEntity> toQuestionsLocalEntities(
            List<Questions> questionsLocalEntities) {
        List<QuestionsLocalEntity> questionsList = new ArrayList<>();

        if (questionsLocalEntities != null) {
            for (Questions questions : questionsLocalEntities) {
                List<OptionsLocalEntity> optionsLocalEntityList =
                        toOptionsLocalEntities(questions.getOptions());
                questionsList.add(new QuestionsLocalEntity(optionsLocalEntityList,
                        questions.getId(), questions.getType(), questions.getTitle(),
                        questions.isRequired(), questions.getOrder(), questions.getProperties()));
            }
        }
        return questionsList;
    }

    /**
     * Mirror of toQuestionsLocalEntities. A null list, or a question with null options, gives
     * empty lists instead of failing.
     */
    private List<Questions> toQuestions(List<QuestionsLocalEntity> questionsList) {
        List<Questions> questionsLocalList = new ArrayList<>();
        if (questionsList != null) {
            for (QuestionsLocalEntity questions : questionsList) {
                List<Options> optionsList = toOptions(questions.getOptions());
                questionsLocalList.add(new Questions(optionsList, questions.getId(),
                        questions.getType(), questions.getTitle(), questions.getRequired(),
                        questions.getOrder(), questions.getProperties()));
            }
        }
        return questionsLocalList;
    }

    /**
     * Each trigger keeps its event name and language, and its condition groups are converted with
     * the nested shape kept.
     */
    private List<TriggersLocalEntity> toTriggersLocalEntities(List<Triggers> triggers) {
        List<TriggersLocalEntity> triggersLocalEntityList = new ArrayList<>();
        if (triggers != null) {
            for (Triggers trigger : triggers) {
                List<List<ConditionsLocalEntity>> conditions =
                        toConditionsLocalEntities(trigger.getConditions());
                triggersLocalEntityList.add(
                        new TriggersLocalEntity(trigger.getEventName(), trigger.getLanguage(),
                                conditions));
            }
        }
        return triggersLocalEntityList;
    }

    /**
     * Mirror of toTriggersLocalEntities, building domain triggers with converted condition groups.
     */
    private List<Triggers> toTriggers(List<TriggersLocalEntity> triggers) {
        List<Triggers> triggersDataList = new ArrayList<>();
        if (triggers != null) {
            for (TriggersLocalEntity trigger : triggers) {
                List<List<Conditions>> conditions = toConditions(trigger.getConditions());
                triggersDataList.add(
                        new Triggers(trigger.getEventName(), trigger.getLanguage(), conditions));
            }
        }
        return triggersDataList;
    }

    public List<SurveyData> toDomainEntities(List<SurveyLocalEntity> surveyLocalDataList) {
        List<SurveyData> surveyDataList = new ArrayList<>();
        if (surveyLocalDataList != null) {
            for (SurveyLocalEntity surveyLocalData : surveyLocalDataList) {
                SurveyData surveyData = toDomainEntity(surveyLocalData);
                Collections.sort(surveyData.getPages());
                surveyDataList.add(surveyData);
            }
        }
        return surveyDataList;
    }

    /**
     * The local id is a string. It is handed as text to every page and parsed with Integer.valueOf
     * for the survey itself. For example, "42" becomes 42. A non-numeric id throws
     * NumberFormatException.
     */
    public SurveyData toDomainEntity(SurveyLocalEntity surveyLocal) {
        SurveyData surveyData = null;
        if (surveyLocal != null) {
            surveyData = new SurveyData(toPages(surveyLocal.getPages(), surveyLocal.getId()),
                    Integer.valueOf(surveyLocal.getId()), toTriggers(surveyLocal.getTriggers()),
                    toConfig(surveyLocal.getConfig()));
        }
        return surveyData;
    }

    /**
     * Order is kept. A null element becomes a null entry in the result, not a skipped one.
     */
    public List<SurveyLocalEntity> toLocalEntities(List<SurveyData> surveyDataList) {
        List<SurveyLocalEntity> surveyLocalDataList = new ArrayList<>();
        if (surveyDataList != null) {
            for (SurveyData surveyData : surveyDataList) {
                surveyLocalDataList.add(toLocalEntity(surveyData));
            }
        }
        return surveyLocalDataList;
    }

    /**
     * Pages, triggers and config are converted independently, and the id is copied unchanged. A
     * null config fails inside toConfigLocalEntity.
     */
    public SurveyLocalEntity toLocalEntity(SurveyData surveyData) {
        SurveyLocalEntity surveyLocalEntity = null;
        if (surveyData != null) {
            surveyLocalEntity = new SurveyLocalEntity(
                    toPagesLocalEntities(surveyData.getPages()), surveyData.getId(),
                    toTriggersLocalEntities(surveyData.getTriggers()),
                    toConfigLocalEntity(surveyData.getConfig()));
        }
        return surveyLocalEntity;
    }
}
