/*
 * Replaces the repository's active test list and returns the list as the repository then holds it.
 * execute calls setActiveTests with the request's list and reads getActiveTests straight after.
 */
package com.syletia.laquesis.domain.useCases.tests;

import com.syletia.laquesis.data.LaquesisRepository;
import com.syletia.laquesis.domain.entities.AbTest;
import com.syletia.laquesis.domain.useCases.UseCase;
import java.util.List;

public class UpdateActiveTestListUseCase extends UseCase<UpdateActiveTestListUseCase.RequestValues, UpdateActiveTestListUseCase.ResponseValue> {

    private final LaquesisRepository repository;

    public UpdateActiveTestListUseCase(LaquesisRepository repository) {
        this.repository = repository;
    }

    @Override
    public UpdateActiveTestListUseCase.ResponseValue execute(UpdateActiveTestListUseCase.RequestValues requestValues) {
        repository.setActiveTests(requestValues.getActiveTests());
        // The response is read back from the repository rather than taken from the request, so it
        // reflects anything setActiveTests did to the list. The set must come first for the
        // response to show the new tests.
        return new ResponseValue(repository.getActiveTests());
    }

    public static final class RequestValues {

        private final List<AbTest> activeTests;

        public RequestValues(List<AbTest> activeTests) {
            this.activeTests = activeTests;
        }

        public List<AbTest> getActiveTests() {
            return activeTests;
        }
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
