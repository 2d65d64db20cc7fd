/*
 * The hook that Hilt_PayActivity.inject() calls to fill a PayActivity.
 */
package com.syletia.olx.monetization.presentation.pricings;

public interface PayActivityInjector {
  void inject(PayActivity activity);
}
