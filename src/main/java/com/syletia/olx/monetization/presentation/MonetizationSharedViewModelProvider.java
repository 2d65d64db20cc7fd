/*
 * Exposes that class-name string as a Dagger String factory. get and provideClassName both return
 * it after Dagger's null check, which throws NullPointerException on null.
 */
package com.syletia.olx.monetization.presentation;

import dagger.internal.Preconditions;

public final class MonetizationSharedViewModelProvider implements dagger.internal.Factory<String> {
  @Override
  public String get() {
    return provideClassName();
  }

  public static String provideClassName() {
    String className = MonetizationSharedViewModelClassName.getClassName();
    Preconditions.checkNotNullFromProvides(className);
    return className;
  }
}
