package com.syletia.olx.monetization.presentation.topup;

import com.norravia.common.util.BundleTracker;

public final class TopUpActivityMembersInjector {
  /**
   * Writes straight to the field, so tracker cannot be private.
   */
  public static void setBundleTracker(TopUpActivity instance, BundleTracker bundleTracker) {
      instance.tracker = bundleTracker;
  }
}
