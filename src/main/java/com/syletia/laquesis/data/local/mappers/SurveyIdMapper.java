/*
 * Converts survey id records, meaning an id, a time and triggers with condition groups, between
 * the local entity form and the domain form. The public methods either map single records, where
 * null gives null, or map lists, where null gives an empty list and order is kept. Below the
 * record level there are no null checks: a record's trigger list and each trigger's condition
 * lists must be non-null. Callers share one instance created on the first getInstance call.
 */
package com.syletia.laquesis.data.local.mappers;

import com.syletia.laquesis.data.local.entities.ConditionsLocalEntity;
import com.syletia.laquesis.data.local.entities.SurveyIdEntity;
import com.syletia.laquesis.data.local.entities.TriggersLocalEntity;
import com.syletia.laquesis.domain.entities.Conditions;
import com.syletia.laquesis.domain.entities.SurveyId;
import com.syletia.laquesis.domain.entities.Triggers;

import java.util.ArrayList;
import java.util.List;

public class SurveyIdMapper {

    /**
     * Builds a new nested list of the same shape. The outer list and every inner list must be
     * non-null.
     */
    private List<List<ConditionsLocalEntity>> toConditionsLocalEntities(
            List<List<Conditions>> conditionsLists) {
        List<List<ConditionsLocalEntity>> resultList = new ArrayList<>();
        for (List<Conditions> conditionsList : conditionsLists) {
            List<ConditionsLocalEntity> conditionsLocalEntities = new ArrayList<>();
            for (Conditions source : conditionsList) {
                conditionsLocalEntities.add(new ConditionsLocalEntity(source.getProperty(),
                        source.getOperator(), source.getValue()));
            }
            resultList.add(conditionsLocalEntities);
        }
        return resultList;
    }

    /**
     * Reads the triggers from the domain record itself, which must be non-null. Each trigger is
     * copied by index in order, together with its converted condition groups.
     */
    private List<TriggersLocalEntity> toTriggersLocalEntities(SurveyId domain) {
        List<TriggersLocalEntity> result = new ArrayList<>();
        List<Triggers> triggers = domain.getTriggers();
        for (int i = 0; i < triggers.size(); i++) {
            Triggers triggersItem = triggers.get(i);
            result.add(new TriggersLocalEntity(triggersItem.getEventName(),
                    triggersItem.getLanguage(),
                    toConditionsLocalEntities(triggersItem.getConditions())));
        }
        return result;
    }

    /**
     * Creates the shared mapper on the first call and returns it on every later call.
     */
    public static SurveyIdMapper getInstance() {
        if (instance == null) {
            instance = new SurveyIdMapper();
        }
        return instance;
    }

    /**
     * Static field that holds the shared instance.
     */
    private static SurveyIdMapper instance;

    /**
     * Public inverse of toConditionsLocalEntities. The outer and inner lists must be non-null. For
     * example, [[x],[y,z]] gives two domain lists of sizes 1 and 2.
     */
    public List<List<Conditions>> getConditions(
            List<List<ConditionsLocalEntity>> listConditionsLists) {
        List<List<Conditions>> result = new ArrayList<>();
        for (List<ConditionsLocalEntity> listConditions : listConditionsLists) {
            List<Conditions> conditionsList = new ArrayList<>();
            for (ConditionsLocalEntity triggerFilters : listConditions) {
                conditionsList.add(new Conditions(
                        triggerFilters.getProperty(),
                        triggerFilters.getOperator(),
                        triggerFilters.getValue())
                );
            }
            result.add(conditionsList);
        }
        return result;
    }

    /**
     * Builds domain triggers in order from the local record's trigger list, which must be
     * non-null.
     */
    public List<Triggers> getTriggers(SurveyIdEntity local) {
        List<Triggers> triggers = new ArrayList<>();
        List<TriggersLocalEntity> listTriggersLocalEntities = local.getTriggers();
        for (int i = 0; i < listTriggersLocalEntities.size(); i++) {
            TriggersLocalEntity triggersItem = listTriggersLocalEntities.get(i);
            triggers.add(new Triggers(
                    triggersItem.getEventName(),
                    triggersItem.getLanguage(),
                    getConditions(triggersItem.getConditions())));
        }
        return triggers;
    }

    /**
     * Copies id and time unchanged and rebuilds the triggers. A null record gives null.
     */
    public SurveyId toDomainEntity(SurveyIdEntity local) {
        SurveyId surveyId = null;
        if (local != null) {
            surveyId = new SurveyId(local.getId(), local.getTime(), getTriggers(local));
        }
        return surveyId;
    }

    /**
     * A null element in the input becomes a null entry in the result.
     */
    public List<SurveyId> toDomainEntityList(List<SurveyIdEntity> surveyLocalEntities) {
        List<SurveyId> domainList = new ArrayList<>();
        if (surveyLocalEntities != null) {
            for (SurveyIdEntity surveyLocalEntity : surveyLocalEntities) {
                domainList.add(toDomainEntity(surveyLocalEntity));
            }
        }
        return domainList;
    }

    public SurveyIdEntity toLocalEntity(SurveyId domain) {
        SurveyIdEntity localEntity = null;
        if (domain != null) {
            localEntity = new SurveyIdEntity(
                    domain.getId(),
                    domain.getTime(),
                    toTriggersLocalEntities(domain));
        }
        return localEntity;
    }

    /**
     * A null or empty input gives a new empty list. Otherwise each element is mapped in order, and
     * null elements become null entries.
     */
    public List<SurveyIdEntity> toLocalEntityList(List<SurveyId> domainList) {
        List<SurveyIdEntity> localEntityList = new ArrayList<>();
        if (domainList != null && !domainList.isEmpty()) {
            for (SurveyId surveyId : domainList) {
                localEntityList.add(toLocalEntity(surveyId));
            }
        }
        return localEntityList;
    }
}
