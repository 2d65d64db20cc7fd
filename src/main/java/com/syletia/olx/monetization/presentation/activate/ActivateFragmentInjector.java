/*
 * Assigns injected dependencies straight into an ActivateFragment: an EntityProvider into
 * categoriesProvider and a BundleTracker into trackingHelper.
 */
package com.syletia.olx.monetization.presentation.activate;

import com.norravia.common.provider.EntityProvider;
import com.norravia.common.util.BundleTracker;

public final class ActivateFragmentInjector {
  /**
   * Direct field writes mean both target fields must stay visible inside this package.
   */
  public static void setProvider(ActivateFragment instance, EntityProvider categoriesProvider) {
    instance.categoriesProvider = categoriesProvider;
  }

  public static void setUtils(ActivateFragment instance, BundleTracker trackingHelper) {
    instance.trackingHelper = trackingHelper;
  }
}
