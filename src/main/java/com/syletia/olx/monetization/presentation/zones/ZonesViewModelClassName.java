/*
 * Supplies the fully qualified class name of ZonesViewModel as a constant string.
 */
package com.syletia.olx.monetization.presentation.zones;

public final class ZonesViewModelClassName {
  public static String viewModelClassName() {
    return "com.syletia.olx.monetization.presentation.zones.ZonesViewModel";
  }
}
