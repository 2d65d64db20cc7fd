/*
 * Injection entry point that Hilt_ConfirmationExtendFragment.inject casts its generated component
 * to.
 */
package com.syletia.olx.monetization.presentation.confirmation;

public interface ConfirmationExtendFragmentInjector {
  void injectConfirmationExtendFragment(ConfirmationExtendFragment confirmationExtendFragment);
}
