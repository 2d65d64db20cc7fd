/*
 * Declares the one call that injects an ExtendFragment's fields.
 */
package com.syletia.olx.monetization.presentation.extend;

public interface ExtendFragmentComponent {
    void injectFragment(ExtendFragment extendFragment);
}
