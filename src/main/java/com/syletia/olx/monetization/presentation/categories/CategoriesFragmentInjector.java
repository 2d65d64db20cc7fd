/*
 * Writes injected dependencies directly into a CategoriesFragment: an EntityProvider into
 * categoriesProvider and a BundleTracker into tracker.
 */
package com.syletia.olx.monetization.presentation.categories;

import com.norravia.common.provider.EntityProvider;
import com.norravia.common.util.BundleTracker;

public final class CategoriesFragmentInjector {
  public static void setProvider(CategoriesFragment instance, EntityProvider categoriesProvider) {
    instance.categoriesProvider = categoriesProvider;
  }

  /**
   * The target field here is tracker, not trackingHelper, and it must stay visible in this
   * package.
   */
  public static void setUtils(CategoriesFragment instance, BundleTracker tracker) {
    instance.tracker = tracker;
  }
}
