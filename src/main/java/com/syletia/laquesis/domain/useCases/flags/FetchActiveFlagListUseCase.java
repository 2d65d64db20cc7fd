/*
 * Builds the list of flags that are currently on. A stored flag is kept only when it is enabled
 * and matches no banned flag. isBanned is a package-level static method, so IsFlagEnabledUseCase
 * reuses the same name-and-channel match.
 */
package com.syletia.laquesis.domain.useCases.flags;

import com.syletia.laquesis.data.LaquesisRepository;
import com.syletia.laquesis.domain.entities.Flag;
import com.syletia.laquesis.domain.useCases.UseCase;
import java.util.ArrayList;
import java.util.List;

public class FetchActiveFlagListUseCase extends UseCase<Void, FetchActiveFlagListUseCase.ResponseValue> {

    private final LaquesisRepository repository;

    public FetchActiveFlagListUseCase(LaquesisRepository repository) {
        this.repository = repository;
    }

    @Override
    public FetchActiveFlagListUseCase.ResponseValue execute(Void requestValues) {
        List<Flag> active = new ArrayList<>();
        // Read once before the loop, so every flag is checked against a single snapshot of the
        // banned list.
        List<Flag> banned = repository.getBannedFlags();
        for (Flag flag : repository.getFlags()) {
            if (flag.isEnabled() && !isBanned(banned, flag)) active.add(flag);
        }
        return new ResponseValue(active);
    }

    /**
     * A flag is banned when a banned flag has its name and channel.
     */
    static boolean isBanned(List<Flag> banned, Flag flag) {
        for (Flag bannedFlag : banned) {
            // Both name and channel must match. A banned flag with the same name but a different
            // channel does not block this flag.
            if (bannedFlag.getName().equals(flag.getName()) && bannedFlag.getChannel() == flag.getChannel()) return true;
        }
        return false;
    }

    public static final class ResponseValue {

        private final List<Flag> activeFlagList;

        public ResponseValue(List<Flag> activeFlagList) {
            this.activeFlagList = activeFlagList;
        }

        public List<Flag> getActiveFlagList() {
            return activeFlagList;
        }
    }
}
