/*
 * Answers whether one flag is on. A banned name-and-channel match makes it off first. Otherwise
 * the first stored flag with the same name and channel decides through its own enabled state, and
 * a flag that is not stored at all counts as off.
 */
package com.syletia.laquesis.domain.useCases.flags;

import com.syletia.laquesis.data.LaquesisRepository;
import com.syletia.laquesis.domain.entities.Flag;
import com.syletia.laquesis.domain.useCases.UseCase;

public class IsFlagEnabledUseCase extends UseCase<IsFlagEnabledUseCase.RequestValues, IsFlagEnabledUseCase.ResponseValue> {

    private final LaquesisRepository repository;

    public IsFlagEnabledUseCase(LaquesisRepository repository) {
        this.repository = repository;
    }

    @Override
    public IsFlagEnabledUseCase.ResponseValue execute(IsFlagEnabledUseCase.RequestValues requestValues) {
        Flag asked = requestValues.getFlag();
        // The ban check comes before the lookup, so a stored, enabled flag still reads false once
        // it is banned.
        if (FetchActiveFlagListUseCase.isBanned(repository.getBannedFlags(), asked)) return new ResponseValue(false);
        for (Flag flag : repository.getFlags()) {
            if (flag.getName().equals(asked.getName()) && flag.getChannel() == asked.getChannel()) {
                return new ResponseValue(flag.isEnabled());
            }
        }
        // A flag that is not stored is reported as disabled rather than causing a failure.
        return new ResponseValue(false);
    }

    public static final class RequestValues {

        private final Flag flag;

        public RequestValues(Flag flag) {
            this.flag = flag;
        }

        public Flag getFlag() {
            return flag;
        }
    }

    public static final class ResponseValue {

        private final boolean enabled;

        public ResponseValue(boolean enabled) {
            this.enabled = enabled;
        }

        public boolean isEnabled() {
            return enabled;
        }
    }
}
