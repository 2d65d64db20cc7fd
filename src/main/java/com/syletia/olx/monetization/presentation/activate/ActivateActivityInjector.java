package com.syletia.olx.monetization.presentation.activate;

import com.norravia.common.util.BundleTracker;

public final class ActivateActivityInjector {
  public static void setUtils(ActivateActivity instance, BundleTracker utils) {
    // This writes the field directly, so ActivateActivity.trackingHelper must stay visible inside this
    // package.
    instance.trackingHelper = utils;
  }
}
