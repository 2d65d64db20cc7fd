/*
 * Hands a list of flags to the repository's update and answers with the full stored flag list read
 * back afterwards, not just the flags that were sent.
 */
package com.syletia.laquesis.domain.useCases.flags;

import com.syletia.laquesis.data.LaquesisRepository;
import com.syletia.laquesis.domain.entities.Flag;
import com.syletia.laquesis.domain.useCases.UseCase;
import java.util.List;

public class UpdateFlagUseCase extends UseCase<UpdateFlagUseCase.RequestValues, UpdateFlagUseCase.ResponseValue> {

    private final LaquesisRepository repository;

    public UpdateFlagUseCase(LaquesisRepository repository) {
        this.repository = repository;
    }

    @Override
    public UpdateFlagUseCase.ResponseValue execute(UpdateFlagUseCase.RequestValues requestValues) {
        // The update must run before getFlags so the response shows the new state.
        // FetchActiveFlagListUseCase and IsFlagEnabledUseCase read that same stored list through
        // getFlags.
        repository.updateFlags(requestValues.getFlags());
        return new ResponseValue(repository.getFlags());
    }

    public static final class RequestValues {

        private final List<Flag> flags;

        public RequestValues(List<Flag> flags) {
            this.flags = flags;
        }

        public List<Flag> getFlags() {
            return flags;
        }
    }

    public static final class ResponseValue {

        private final List<Flag> flags;

        public ResponseValue(List<Flag> flags) {
            this.flags = flags;
        }

        public List<Flag> getFlags() {
            return flags;
        }
    }
}
