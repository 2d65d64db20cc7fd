/*
 * Declares the one call that injects a PromoteAdActivity's fields.
 */
package com.syletia.olx.monetization.presentation.payment;

public interface PromoteAdActivityComponent {
    void injectActivity(PromoteAdActivity promoteAdActivity);
}
