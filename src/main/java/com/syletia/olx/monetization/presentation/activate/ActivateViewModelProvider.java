/*
 * Supplies that class-name string as a Dagger String factory, passing it through a null check that
 * throws NullPointerException on null.
 */
package com.syletia.olx.monetization.presentation.activate;

public final class ActivateViewModelProvider implements dagger.internal.Factory<String> {
  @Override
  public String get() {
    return provideClassName();
  }

  public static String provideClassName() {
    String className = ActivateViewModelClassName.getClassName();
    dagger.internal.Preconditions.checkNotNullFromProvides(className);
    return className;
  }
}
