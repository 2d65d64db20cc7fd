/*
 * Answers whether this device is in a given variation of a test. execute builds an AbTest from the
 * requested name and variation, then scans the repository's active tests for one whose name and
 * variation both equal it. Variation.is runs this for each check an Experiment makes.
 */
package com.syletia.laquesis.domain.useCases.tests;

import com.syletia.laquesis.data.LaquesisRepository;
import com.syletia.laquesis.domain.entities.AbTest;
import com.syletia.laquesis.domain.useCases.UseCase;

public class IsVariationEnabledUseCase extends UseCase<IsVariationEnabledUseCase.RequestValues, IsVariationEnabledUseCase.ResponseValue> {

    private final LaquesisRepository repository;

    public IsVariationEnabledUseCase(LaquesisRepository repository) {
        this.repository = repository;
    }

    @Override
    public IsVariationEnabledUseCase.ResponseValue execute(IsVariationEnabledUseCase.RequestValues requestValues) {
        AbTest asked = new AbTest(requestValues.getName(), requestValues.getVariation());
        // Both fields must match exactly, including case. For example, test "checkout" in
        // variation "b" does not match a request for "checkout" with variation "a".
        for (AbTest test : repository.getActiveTests()) {
            if (test.getName().equals(asked.getName()) && test.getVariation().equals(asked.getVariation())) {
                return new ResponseValue(true);
            }
        }
        // An empty active list gives false. So does a test that is present only in another
        // variation.
        return new ResponseValue(false);
    }

    public static final class RequestValues {

        private final String name;
        private final String variation;

        public RequestValues(String name, String variation) {
            this.name = name;
            this.variation = variation;
        }

        public String getName() {
            return name;
        }

        public String getVariation() {
            return variation;
        }
    }

    public static final class ResponseValue {

        private final boolean active;

        public ResponseValue(boolean active) {
            this.active = active;
        }

        public boolean isActive() {
            return active;
        }
    }
}
