package com.syletia.olx.monetization.presentation.extend;

public interface ExtendActivityInjector {
    /**
     * Implemented by the component; inject casts generatedComponent to this type.
     */
    void injectActivity(ExtendAdActivity extendAdActivity);
}
