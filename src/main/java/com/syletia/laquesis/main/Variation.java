package com.syletia.laquesis.main;

import com.syletia.laquesis.domain.useCases.tests.IsVariationEnabledUseCase;

/**
 * One test as handed to an Experiment.
 */
public class Variation {

    private final String name;
    private final IsVariationEnabledUseCase isVariationEnabledUseCase;

    public Variation(String name, IsVariationEnabledUseCase isVariationEnabledUseCase) {
        this.name = name;
        this.isVariationEnabledUseCase = isVariationEnabledUseCase;
    }

    /**
     * Whether this device is in the given variation of the test.
     */
    public boolean is(String variation) {
        return isVariationEnabledUseCase.execute(new IsVariationEnabledUseCase.RequestValues(name, variation)).isActive();
    }
}
