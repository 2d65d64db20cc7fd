/*
 * Returns the definitions the repository already holds locally, wrapped in a ResponseValue,
 * without going to the network. It runs synchronously on the caller's thread through either
 * execute overload inherited from UseCase.
 */
package com.syletia.laquesis.domain.useCases.definitions;

import com.syletia.laquesis.data.LaquesisRepository;
import com.syletia.laquesis.domain.entities.AbTestData;
import com.syletia.laquesis.domain.useCases.UseCase;

public class FetchDefinitionsUseCase extends UseCase<Void, FetchDefinitionsUseCase.ResponseValue> {

    private final LaquesisRepository repository;

    public FetchDefinitionsUseCase(LaquesisRepository repository) {
        this.repository = repository;
    }

    @Override
    public FetchDefinitionsUseCase.ResponseValue execute(Void requestValues) {
        // The repository's result is wrapped as it is, with no check or transformation.
        return new ResponseValue(repository.getLocalDefinitions());
    }

    public static final class ResponseValue {

        private final AbTestData abTestData;

        public ResponseValue(AbTestData abTestData) {
            this.abTestData = abTestData;
        }

        public AbTestData getAbTestData() {
            return abTestData;
        }
    }
}
