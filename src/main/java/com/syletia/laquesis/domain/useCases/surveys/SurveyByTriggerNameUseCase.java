/*
 * Finds the survey that a named event should open. execute walks the repository's surveys in the
 * order getSurveyIds returns them, and each survey's triggers, and returns the first survey that
 * has a trigger whose event name equals the requested name.
 */
package com.syletia.laquesis.domain.useCases.surveys;

import com.syletia.laquesis.data.LaquesisRepository;
import com.syletia.laquesis.domain.entities.SurveyId;
import com.syletia.laquesis.domain.entities.Triggers;
import com.syletia.laquesis.domain.useCases.UseCase;

public class SurveyByTriggerNameUseCase extends UseCase<SurveyByTriggerNameUseCase.RequestValues, SurveyByTriggerNameUseCase.ResponseValue> {

    private final LaquesisRepository repository;

    public SurveyByTriggerNameUseCase(LaquesisRepository repository) {
        this.repository = repository;
    }

    @Override
    public SurveyByTriggerNameUseCase.ResponseValue execute(SurveyByTriggerNameUseCase.RequestValues requestValues) {
        for (SurveyId surveyId : repository.getSurveyIds()) {
            for (Triggers trigger : surveyId.getTriggers()) {
                // The first match wins, so if two surveys share an event name, the one earlier in
                // the list is returned.
                if (trigger.getEventName().equals(requestValues.getTriggerName())) return new ResponseValue(surveyId);
            }
        }
        // When nothing matches, including when the survey list is empty, the ResponseValue holds
        // null, so callers must check getSurveyId before using it.
        return new ResponseValue(null);
    }

    public static final class RequestValues {

        private final String triggerName;

        public RequestValues(String triggerName) {
            this.triggerName = triggerName;
        }

        public String getTriggerName() {
            return triggerName;
        }
    }

    public static final class ResponseValue {

        private final SurveyId surveyId;

        public ResponseValue(SurveyId surveyId) {
            this.surveyId = surveyId;
        }

        public SurveyId getSurveyId() {
            return surveyId;
        }
    }
}
