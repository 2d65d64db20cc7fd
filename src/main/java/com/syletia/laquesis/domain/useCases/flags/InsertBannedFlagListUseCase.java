/*
 * Stores a list of banned flags through the repository and answers with the banned list read back
 * afterwards. The caller therefore sees the stored state rather than just its own input. Requests
 * and responses are small immutable holders.
 */
package com.syletia.laquesis.domain.useCases.flags;

import com.syletia.laquesis.data.LaquesisRepository;
import com.syletia.laquesis.domain.entities.Flag;
import com.syletia.laquesis.domain.useCases.UseCase;
import java.util.List;

public class InsertBannedFlagListUseCase extends UseCase<InsertBannedFlagListUseCase.RequestValues, InsertBannedFlagListUseCase.ResponseValue> {

    private final LaquesisRepository repository;

    public InsertBannedFlagListUseCase(LaquesisRepository repository) {
        this.repository = repository;
    }

    @Override
    public InsertBannedFlagListUseCase.ResponseValue execute(InsertBannedFlagListUseCase.RequestValues requestValues) {
        // requestValues must not be null; its flag list goes to the repository as it is. The read
        // must follow the insert, or the response would miss the flags just added.
        repository.insertBannedFlags(requestValues.getFlags());
        return new ResponseValue(repository.getBannedFlags());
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

        private final List<Flag> bannedFlagList;

        public ResponseValue(List<Flag> bannedFlagList) {
            this.bannedFlagList = bannedFlagList;
        }

        public List<Flag> getBannedFlagList() {
            return bannedFlagList;
        }
    }
}
