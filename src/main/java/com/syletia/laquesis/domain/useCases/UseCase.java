package com.syletia.laquesis.domain.useCases;

import com.syletia.laquesis.common.Callback;

/**
 * A Laquesis use case. execute(request) answers at once; execute(request, callback) hands the answer
 * (or the failure) to the callback, which may be null.
 */
public abstract class UseCase<Q, P> {

    public abstract P execute(Q requestValues);

    public void execute(Q requestValues, Callback<P> callback) {
        P response;
        try {
            response = execute(requestValues);
        } catch (Exception e) {
            if (callback != null) callback.onError(e);
            return;
        }
        if (callback != null) callback.onSuccess(response);
    }
}
