/*
 * Returns a fixed string: the fully qualified name of ActivateViewModel.
 */
package com.syletia.olx.monetization.presentation.activate;

public final class ActivateViewModelClassName {
  public static String getClassName() {
    return "com.syletia.olx.monetization.presentation.activate.ActivateViewModel";
  }
}
