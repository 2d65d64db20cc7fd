/*
 * Declares what Laquesis is assembled from, so any implementation can supply it: one config, an
 * event tracker and a factory method for each use case. LaquesisInjection implements it by
 * building every use case over one shared repository and returning a new use case object on each
 * call.
 */
package com.syletia.laquesis.main;

import com.syletia.laquesis.data.eventTracking.EventTracker;
import com.syletia.laquesis.domain.entities.LaquesisConfig;
import com.syletia.laquesis.domain.useCases.definitions.FetchDefinitionsUseCase;
import com.syletia.laquesis.domain.useCases.definitions.FetchNewDefinitionsUseCase;
import com.syletia.laquesis.domain.useCases.flags.FetchActiveFlagListUseCase;
import com.syletia.laquesis.domain.useCases.flags.FetchBannedFlagListUseCase;
import com.syletia.laquesis.domain.useCases.flags.InsertBannedFlagListUseCase;
import com.syletia.laquesis.domain.useCases.flags.IsFlagEnabledUseCase;
import com.syletia.laquesis.domain.useCases.flags.UpdateFlagUseCase;
import com.syletia.laquesis.domain.useCases.surveys.SurveyByIdUseCase;
import com.syletia.laquesis.domain.useCases.surveys.SurveyByTriggerNameUseCase;
import com.syletia.laquesis.domain.useCases.surveys.SurveyDataUseCase;
import com.syletia.laquesis.domain.useCases.surveys.SurveyDeletionUseCase;
import com.syletia.laquesis.domain.useCases.surveys.SurveyIdUseCase;
import com.syletia.laquesis.domain.useCases.tests.FetchActiveTestListUseCase;
import com.syletia.laquesis.domain.useCases.tests.IsVariationEnabledUseCase;
import com.syletia.laquesis.domain.useCases.tests.UpdateActiveTestListUseCase;

/**
 * What Laquesis is built from: its config, its event tracker and its use cases.
 */
public interface Injection {

    /**
     * This is the config the implementation was built with. LaquesisInjection returns the same
     * object on every call.
     */
    LaquesisConfig provideConfig();

    /**
     * LaquesisInjection builds a new NinjaEventTracker on each call, so a caller that needs one
     * tracker throughout should keep the result.
     */
    EventTracker provideNinja();

    FetchNewDefinitionsUseCase provideNewDefinitionsUseCase();

    FetchDefinitionsUseCase provideFetchDefinitionsUseCase();

    FetchActiveTestListUseCase provideFetchActiveTestListUseCase();

    UpdateActiveTestListUseCase provideUpdateActiveTestListUseCase();

    IsVariationEnabledUseCase provideIsVariationEnabledUseCase();

    FetchActiveFlagListUseCase provideFetchActiveFlagListUseCase();

    IsFlagEnabledUseCase provideIsFlagEnabledUseCase();

    InsertBannedFlagListUseCase provideInsertBannedFlagListUseCase();

    FetchBannedFlagListUseCase provideFetchBannedFlagListUseCase();

    /**
     * In LaquesisInjection, these survey use cases and the test use cases above all act on the
     * same repository, so a change made through one of them is seen by the others.
     */
    SurveyDeletionUseCase provideSurveyDeletionUseCase();

    SurveyByTriggerNameUseCase provideSurveyByTriggerNameUseCase();

    SurveyByIdUseCase provideSurveyByIdUseCase();

    UpdateFlagUseCase provideUpdateFlagUseCase();

    SurveyDataUseCase provideSurveyDataUseCase();

    SurveyIdUseCase provideSurveyIdUseCase();
}
