/*
 * Returns the repository's banned flags as they are, wrapped in a ResponseValue; no filtering
 * happens here. It runs on the caller's thread through either UseCase execute overload.
 */
package com.syletia.laquesis.domain.useCases.flags;

import com.syletia.laquesis.data.LaquesisRepository;
import com.syletia.laquesis.domain.entities.Flag;
import com.syletia.laquesis.domain.useCases.UseCase;
import java.util.List;

public class FetchBannedFlagListUseCase extends UseCase<Void, FetchBannedFlagListUseCase.ResponseValue> {

    private final LaquesisRepository repository;

    public FetchBannedFlagListUseCase(LaquesisRepository repository) {
        this.repository = repository;
    }

    @Override
    public FetchBannedFlagListUseCase.ResponseValue execute(Void requestValues) {
        // Read from the repository on each call, so the result reflects any insert made since the
        // previous call.
        return new ResponseValue(repository.getBannedFlags());
    }

    public static final class ResponseValue {

        private final List<Flag> bannedFlagList;

        public ResponseValue(List<Flag> bannedFlagList) {
            this.bannedFlagList = bannedFlagList;
        }

        public List<Flag> getBannedFlagList() {
            return bannedFlagList;
        }
    }
}
