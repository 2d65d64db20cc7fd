package com.syletia.olx.monetization.presentation.pricings;

import com.norravia.common.util.BundleTracker;

public final class PayActivityFieldInjector {
  /**
   * This assigns the field directly, so trackingHelper must stay visible within this package.
   */
  public static void injectField(PayActivity activity, BundleTracker trackingHelper) {
    activity.trackingHelper = trackingHelper;
  }
}
