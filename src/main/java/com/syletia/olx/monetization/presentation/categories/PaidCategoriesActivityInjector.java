package com.syletia.olx.monetization.presentation.categories;

import com.norravia.common.util.BundleTracker;

public final class PaidCategoriesActivityInjector {
  public static void setUtils(PaidCategoriesActivity instance, BundleTracker utils) {
    // Assigns the field directly, so PaidCategoriesActivity.trackingHelper must stay visible in this
    // package.
    instance.trackingHelper = utils;
  }
}
