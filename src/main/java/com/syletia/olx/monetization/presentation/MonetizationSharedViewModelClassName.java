/*
 * Returns a fixed string: the fully qualified name of MonetizationSharedViewModel.
 */
package com.syletia.olx.monetization.presentation;

public final class MonetizationSharedViewModelClassName {
  public static String getClassName() {
    return "com.syletia.olx.monetization.presentation.MonetizationSharedViewModel";
  }
}
