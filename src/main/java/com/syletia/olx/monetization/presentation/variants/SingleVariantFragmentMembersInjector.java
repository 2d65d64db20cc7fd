/*
 * Assigns the given BundleTracker straight to the fragment's trackingHelper field, so that field
 * must be visible within this package.
 */
package com.syletia.olx.monetization.presentation.variants;

import com.norravia.common.util.BundleTracker;

public final class SingleVariantFragmentMembersInjector {
  public static void setFragmentDependency(SingleVariantFragment instance,
      BundleTracker trackingHelper) {
      instance.trackingHelper = trackingHelper;
  }
}
