/*
 * Declares the one call that injects an ExtendAdActivity's fields.
 */
package com.syletia.olx.monetization.presentation.extend;

public interface ExtendActivityComponent {
    void injectActivity(ExtendAdActivity extendAdActivity);
}
