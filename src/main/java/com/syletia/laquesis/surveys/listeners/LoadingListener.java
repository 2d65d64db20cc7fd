/*
 * Receives the loading state changes that SurveyAdapter forwards from its row holders.
 */
package com.syletia.laquesis.surveys.listeners;

public interface LoadingListener {
    void onLoadingChanged(boolean isLoading);
}
