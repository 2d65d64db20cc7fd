package com.syletia.olx.monetization.presentation.zones;

/**
 * get() and resolveViewModelClassName() return the same name after the same call.
 */
public final class ZonesViewModelClassProvider implements l.a.a {

  @Override
  public String get() {
    String className = ZonesViewModelClassName.viewModelClassName();
    dagger.internal.e.d(className);
    return className;
  }

  public static String resolveViewModelClassName() {
    String className = ZonesViewModelClassName.viewModelClassName();
    dagger.internal.e.d(className);
    return className;
  }
}
