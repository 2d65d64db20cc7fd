/*
 * Writes the tracker directly into PayFragment's trackingHelper field, with no setter involved.
 */
package com.syletia.olx.monetization.presentation.pricings;

import com.norravia.common.util.BundleTracker;

public final class PayFragmentFieldInjector {
  public static void injectField(PayFragment fragment, BundleTracker trackingHelper) {
    fragment.trackingHelper = trackingHelper;
  }
}
