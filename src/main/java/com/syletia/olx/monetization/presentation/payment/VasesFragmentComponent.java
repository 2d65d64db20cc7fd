/*
 * Declares the one call that injects a VasesFragment's fields.
 */
package com.syletia.olx.monetization.presentation.payment;

public interface VasesFragmentComponent {
    void injectFragment(VasesFragment vasesFragment);
}
