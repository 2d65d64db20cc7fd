/*
 * Loading-state callback that SurveyAdapter implements and passes to its row holders.
 */
package com.syletia.laquesis.surveys.listeners;

public interface RefreshListener {
    void onLoadingChanged(boolean isLoading);
}
