/*
 * Wraps the repository's network fetch in the UseCase contract. The synchronous execute converts
 * an IOException into an unchecked IllegalStateException. The callback overload schedules the
 * inherited execute on a single shared background thread, where that exception is caught and
 * passed to onError.
 */
package com.syletia.laquesis.domain.useCases.definitions;

import com.syletia.laquesis.common.Callback;
import com.syletia.laquesis.data.LaquesisRepository;
import com.syletia.laquesis.domain.entities.AbTestData;
import com.syletia.laquesis.domain.useCases.UseCase;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Fetches this device's definitions and surveys from the service and stores them. With a callback
 * the fetch runs on Laquesis' own thread, and the callback is called there.
 */
public class FetchNewDefinitionsUseCase extends UseCase<Void, FetchNewDefinitionsUseCase.ResponseValue> {

    /**
     * Static, so every instance shares one thread. Fetches queued from anywhere run one at a time,
     * in the order they were submitted.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private final LaquesisRepository repository;

    public FetchNewDefinitionsUseCase(LaquesisRepository repository) {
        this.repository = repository;
    }

    @Override
    public ResponseValue execute(Void requestValues) {
        try {
            return new ResponseValue(repository.fetchDefinitions());
        } catch (IOException e) {
            // UseCase.execute(request) cannot throw checked exceptions, so the IOException is
            // wrapped. Its message is kept and the original stays attached as the cause.
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    @Override
    public void execute(Void requestValues, Callback<ResponseValue> callback) {
        EXECUTOR.execute(() -> super.execute(requestValues, callback));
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
