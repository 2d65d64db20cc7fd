/*
 * Deletes one survey and reports the surveys left. execute asks the repository to delete the given
 * id, then reads getSurveyIds, so the response shows the repository as it stands after the
 * deletion.
 */
package com.syletia.laquesis.domain.useCases.surveys;

import com.syletia.laquesis.data.LaquesisRepository;
import com.syletia.laquesis.domain.entities.SurveyId;
import com.syletia.laquesis.domain.useCases.UseCase;
import java.util.List;

public class SurveyDeletionUseCase extends UseCase<SurveyDeletionUseCase.RequestValues, SurveyDeletionUseCase.ResponseValue> {

    private final LaquesisRepository repository;

    public SurveyDeletionUseCase(LaquesisRepository repository) {
        this.repository = repository;
    }

    @Override
    public SurveyDeletionUseCase.ResponseValue execute(SurveyDeletionUseCase.RequestValues requestValues) {
        repository.deleteSurvey(requestValues.getSurveyId());
        // The list is read only after deleteSurvey returns. Swapping the two calls would report
        // the deleted survey as still active.
        return new ResponseValue(repository.getSurveyIds());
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

        private final List<SurveyId> activeSurveyIds;

        public ResponseValue(List<SurveyId> activeSurveyIds) {
            this.activeSurveyIds = activeSurveyIds;
        }

        public List<SurveyId> getActiveSurveyIds() {
            return activeSurveyIds;
        }
    }
}
