/*
 * Assigns the given BundleTracker straight to the activity's trackingHelper field, so that field
 * has to stay visible within this package.
 */
package com.syletia.olx.monetization.presentation.confirmation;

import com.norravia.common.util.BundleTracker;

public final class TransactionStatusActivityFieldInjector {
  public static void injectActivityField(TransactionStatusActivity instance, BundleTracker activityField) {
    instance.trackingHelper = activityField;
  }
}
