/*
 * Gives PayViewModel's fully qualified class name as a fixed string.
 */
package com.syletia.olx.monetization.presentation.pricings.viewmodel;

public final class PayViewModelClassName {
  public static String getClassName() {
      return "com.syletia.olx.monetization.presentation.pricings.viewmodel.PayViewModel";
  }
}
