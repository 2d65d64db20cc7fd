/*
 * Assigns the given BundleTracker straight to the fragment's trackingHelper field, so that field
 * has to stay visible within this package.
 */
package com.syletia.olx.monetization.presentation.confirmation;

import com.norravia.common.util.BundleTracker;

public final class ConfirmationExtendFragmentFieldInjector {
  public static void injectFragmentField(ConfirmationExtendFragment instance, BundleTracker fragmentField) {
    instance.trackingHelper = fragmentField;
  }
}
