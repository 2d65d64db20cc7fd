/*
 * Loads the full content of one survey. execute passes the requested id string to the repository's
 * getSurvey and wraps the result, as is, in a ResponseValue.
 */
package com.syletia.laquesis.domain.useCases.surveys;

import com.syletia.laquesis.data.LaquesisRepository;
import com.syletia.laquesis.domain.entities.SurveyData;
import com.syletia.laquesis.domain.useCases.UseCase;

public class SurveyDataUseCase extends UseCase<SurveyDataUseCase.RequestValues, SurveyDataUseCase.ResponseValue> {

    private final LaquesisRepository repository;

    public SurveyDataUseCase(LaquesisRepository repository) {
        this.repository = repository;
    }

    @Override
    public SurveyDataUseCase.ResponseValue execute(SurveyDataUseCase.RequestValues requestValues) {
        // No check happens here, so for an unknown id the caller gets whatever getSurvey returns
        // for it, passed on by getSurveyData.
        return new ResponseValue(repository.getSurvey(requestValues.getSurveyId()));
    }

    public static final class RequestValues {

        private final String surveyId;

        public RequestValues(String surveyId) {
            this.surveyId = surveyId;
        }

        public String getSurveyId() {
            return surveyId;
        }
    }

    public static final class ResponseValue {

        private final SurveyData surveyData;

        public ResponseValue(SurveyData surveyData) {
            this.surveyData = surveyData;
        }

        public SurveyData getSurveyData() {
            return surveyData;
        }
    }
}
