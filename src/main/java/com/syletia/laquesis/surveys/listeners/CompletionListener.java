/*
 * Single callback that SurveyAdapter hands to its button row holders.
 */
package com.syletia.laquesis.surveys.listeners;

public interface CompletionListener {
    void onComplete();
}
