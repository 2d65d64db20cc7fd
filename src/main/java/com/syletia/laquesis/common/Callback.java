package com.syletia.laquesis.common;

/**
 * Result of a use case run with a callback: one of the two methods is called once.
 */
public interface Callback<T> {

    void onError(Exception e);

    void onSuccess(T result);
}
