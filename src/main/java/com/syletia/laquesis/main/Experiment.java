package com.syletia.laquesis.main;

/**
 * Code run for a test: it is given the test's Variation to ask which variation is on.
 */
public interface Experiment {

    void variation(Variation variation);
}
