/*
 * Assembles Laquesis for the app. The constructor sets up PreferencesManager, keeps the config,
 * and builds one LaquesisRepository over a remote source whose base URL comes from the config's
 * environment, together with the config's channel. Each provide method then wraps that one
 * repository in a new use case. Because every use case shares the repository, state written
 * through one, such as the active tests set by UpdateActiveTestListUseCase, is what the others
 * read.
 */
package com.syletia.laquesis.main;

import android.content.Context;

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
import com.syletia.laquesis.data.LaquesisRepository;
import com.syletia.laquesis.data.eventTracking.NinjaEventTracker;
import com.syletia.laquesis.data.local.PreferencesManager;
import com.syletia.laquesis.data.remote.LaquesisRemoteDataSource;

/**
 * Builds Laquesis from one repository over the definitions service of the config's environment.
 */
public class LaquesisInjection implements Injection {

    private final LaquesisConfig config;
    /**
     * Built once per LaquesisInjection, and every use case handed out holds this same object. A
     * second LaquesisInjection gets a separate repository.
     */
    private final LaquesisRepository repository;

    public LaquesisInjection(Context context, LaquesisConfig config) {
        // PreferencesManager gets the context first, before the repository is built. This object
        // does not keep the context.
        PreferencesManager.init(context);
        this.config = config;
        // LaquesisConstants.baseUrl picks the production URL only for Environment.PROD and the
        // staging URL for every other environment.
        this.repository = new LaquesisRepository(
                new LaquesisRemoteDataSource(LaquesisConstants.baseUrl(config.getEnvironment())), config.getChannel());
    }

    @Override
    public LaquesisConfig provideConfig() {
        return config;
    }

    @Override
    public EventTracker provideNinja() {
        // A new tracker is created on each call, and nothing here caches it.
        return new NinjaEventTracker();
    }

    @Override
    public FetchNewDefinitionsUseCase provideNewDefinitionsUseCase() {
        // From here on, each factory returns a fresh use case per call, but all of them act on the
        // one repository field.
        return new FetchNewDefinitionsUseCase(repository);
    }

    @Override
    public FetchDefinitionsUseCase provideFetchDefinitionsUseCase() {
        return new FetchDefinitionsUseCase(repository);
    }

    @Override
    public FetchActiveTestListUseCase provideFetchActiveTestListUseCase() {
        return new FetchActiveTestListUseCase(repository);
    }

    @Override
    public UpdateActiveTestListUseCase provideUpdateActiveTestListUseCase() {
        // Tests set through this use case are what the use cases from
        // provideIsVariationEnabledUseCase and provideFetchActiveTestListUseCase read, since they
        // share the repository.
        return new UpdateActiveTestListUseCase(repository);
    }

    @Override
    public IsVariationEnabledUseCase provideIsVariationEnabledUseCase() {
        return new IsVariationEnabledUseCase(repository);
    }

    @Override
    public FetchActiveFlagListUseCase provideFetchActiveFlagListUseCase() {
        return new FetchActiveFlagListUseCase(repository);
    }

    @Override
    public IsFlagEnabledUseCase provideIsFlagEnabledUseCase() {
        return new IsFlagEnabledUseCase(repository);
    }

    @Override
    public InsertBannedFlagListUseCase provideInsertBannedFlagListUseCase() {
        return new InsertBannedFlagListUseCase(repository);
    }

    @Override
    public FetchBannedFlagListUseCase provideFetchBannedFlagListUseCase() {
        return new FetchBannedFlagListUseCase(repository);
    }

    @Override
    public SurveyDeletionUseCase provideSurveyDeletionUseCase() {
        // SurveyDeletionUseCase and the other survey use cases from this object read and write the
        // same repository instance.
        return new SurveyDeletionUseCase(repository);
    }

    @Override
    public SurveyByTriggerNameUseCase provideSurveyByTriggerNameUseCase() {
        return new SurveyByTriggerNameUseCase(repository);
    }

    @Override
    public SurveyByIdUseCase provideSurveyByIdUseCase() {
        return new SurveyByIdUseCase(repository);
    }

    @Override
    public UpdateFlagUseCase provideUpdateFlagUseCase() {
        return new UpdateFlagUseCase(repository);
    }

    @Override
    public SurveyDataUseCase provideSurveyDataUseCase() {
        return new SurveyDataUseCase(repository);
    }

    @Override
    public SurveyIdUseCase provideSurveyIdUseCase() {
        return new SurveyIdUseCase(repository);
    }
}
