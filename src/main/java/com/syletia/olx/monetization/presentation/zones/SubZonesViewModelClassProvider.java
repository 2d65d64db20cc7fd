/*
 * Provides the SubZonesViewModel class name as a Dagger factory; get delegates to the static
 * method, which fetches the constant and null-checks it.
 */
package com.syletia.olx.monetization.presentation.zones;

public final class SubZonesViewModelClassProvider implements dagger.internal.Factory<String> {
  @Override
  public String get() {
    return resolveViewModelClassName();
  }


  public static String resolveViewModelClassName() {
    String className = SubZonesViewModelClassName.viewModelClassName();
    // Throws if the name came back null, so callers never receive null.
    dagger.internal.Preconditions.checkNotNullFromProvides(className);
    return className;
  }
}
