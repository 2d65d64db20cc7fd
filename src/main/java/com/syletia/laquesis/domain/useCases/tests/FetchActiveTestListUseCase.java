/*
 * Returns the repository's active A/B tests in a ResponseValue. It takes no input, so the request
 * type is Void and null is the only value a caller can pass.
 */
package com.syletia.laquesis.domain.useCases.tests;

import com.syletia.laquesis.data.LaquesisRepository;
import com.syletia.laquesis.domain.entities.AbTest;
import com.syletia.laquesis.domain.useCases.UseCase;
import java.util.List;

public class FetchActiveTestListUseCase extends UseCase<Void, FetchActiveTestListUseCase.ResponseValue> {

    private final LaquesisRepository repository;

    public FetchActiveTestListUseCase(LaquesisRepository repository) {
        this.repository = repository;
    }

    @Override
    public FetchActiveTestListUseCase.ResponseValue execute(Void requestValues) {
        // Nothing is filtered or copied here, so the list is whatever getActiveTests returns at
        // the call.
        return new ResponseValue(repository.getActiveTests());
    }

    public static final class ResponseValue {

        private final List<AbTest> activeTestList;

        public ResponseValue(List<AbTest> activeTestList) {
            this.activeTestList = activeTestList;
        }

        public List<AbTest> getActiveTestList() {
            return activeTestList;
        }
    }
}
