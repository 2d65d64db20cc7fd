/*
 * Supplies the fully qualified class name of SubZonesViewModel as a constant string.
 */
package com.syletia.olx.monetization.presentation.zones;

public final class SubZonesViewModelClassName {
  public static String viewModelClassName() {
    return "com.syletia.olx.monetization.presentation.zones.SubZonesViewModel";
  }
}
