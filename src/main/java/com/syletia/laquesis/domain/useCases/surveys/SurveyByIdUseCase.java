/*
 * Looks up one stored survey by id through the repository. A missing survey is not returned as
 * null. Instead execute throws IllegalArgumentException, which the callback form of
 * UseCase.execute delivers to onError instead of onSuccess.
 */
package com.syletia.laquesis.domain.useCases.surveys;

import com.syletia.laquesis.data.LaquesisRepository;
import com.syletia.laquesis.domain.entities.SurveyData;
import com.syletia.laquesis.domain.useCases.UseCase;

public class SurveyByIdUseCase extends UseCase<SurveyByIdUseCase.RequestValues, SurveyByIdUseCase.ResponseValue> {

    private final LaquesisRepository repository;

    public SurveyByIdUseCase(LaquesisRepository repository) {
        this.repository = repository;
    }

    @Override
    public SurveyByIdUseCase.ResponseValue execute(SurveyByIdUseCase.RequestValues requestValues) {
        SurveyData surveyData = repository.getSurvey(requestValues.getSurveyId());
        // This check means a ResponseValue built here always holds a non-null survey. The message
        // names the id asked for, for example "No survey abc" for the id "abc".
        if (surveyData == null) throw new IllegalArgumentException("No survey " + requestValues.getSurveyId());
        return new ResponseValue(surveyData);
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
