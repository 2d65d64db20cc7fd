package com.syletia.olx.monetization.presentation.variants;

/**
 * Holds the fully qualified class name of the single variant view model.
 */
public final class SingleVariantViewModelName {
  /**
   * A plain string, so renaming or moving the view model needs a manual edit here.
   */
  public static String getViewModelName() {
    return "com.syletia.olx.monetization.presentation.variants.SingleVariantViewModel";
  }
}
