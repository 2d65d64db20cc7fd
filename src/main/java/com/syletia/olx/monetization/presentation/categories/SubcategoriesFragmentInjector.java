/*
 * Assigns injected dependencies straight into a SubcategoriesFragment: an EntityProvider into
 * categoriesProvider and a BundleTracker into tracker.
 */
package com.syletia.olx.monetization.presentation.categories;

import com.norravia.common.provider.EntityProvider;
import com.norravia.common.util.BundleTracker;

public final class SubcategoriesFragmentInjector {
  /**
   * Direct field writes mean categoriesProvider and tracker must stay visible inside this package.
   */
  public static void setProvider(SubcategoriesFragment instance, EntityProvider categoriesProvider) {
    instance.categoriesProvider = categoriesProvider;
  }

  public static void setUtils(SubcategoriesFragment instance, BundleTracker tracker) {
    instance.tracker = tracker;
  }
}
