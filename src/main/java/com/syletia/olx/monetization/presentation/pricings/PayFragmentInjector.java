/*
 * The hook that Hilt_PayFragment.inject() calls to fill a PayFragment.
 */
package com.syletia.olx.monetization.presentation.pricings;

public interface PayFragmentInjector {
  void inject(PayFragment fragment);
}
