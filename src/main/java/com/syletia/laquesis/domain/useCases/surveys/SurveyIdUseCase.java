/*
 * Reads the repository's current survey ids and returns them in a ResponseValue. It takes no
 * input, so the request type is Void and callers pass null.
 */
package com.syletia.laquesis.domain.useCases.surveys;

import com.syletia.laquesis.data.LaquesisRepository;
import com.syletia.laquesis.domain.entities.SurveyId;
import com.syletia.laquesis.domain.useCases.UseCase;
import java.util.List;

public class SurveyIdUseCase extends UseCase<Void, SurveyIdUseCase.ResponseValue> {

    private final LaquesisRepository repository;

    public SurveyIdUseCase(LaquesisRepository repository) {
        this.repository = repository;
    }

    @Override
    public SurveyIdUseCase.ResponseValue execute(Void requestValues) {
        // Each call reads the repository again, so the list matches the repository at the moment
        // of the call.
        return new ResponseValue(repository.getSurveyIds());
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
