package com.syletia.olx.monetization.presentation.pricings;

import com.norravia.common.util.BundleTracker;

public final class PayActivityFieldInjector {
  /**
   * The tracker goes in through the property's setter.
   */
  public static void injectField(PayActivity activity, BundleTracker trackingHelper) {
    activity.setTracker(trackingHelper);
  }
}
