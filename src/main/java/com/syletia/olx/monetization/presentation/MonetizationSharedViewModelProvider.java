package com.syletia.olx.monetization.presentation;

import dagger.internal.e;

public final class MonetizationSharedViewModelProvider implements l.a.a {
  public static String provideClassName() {
    // Returns the same literal as MonetizationSharedViewModelClassName, passed through e.d before
    // returning.
    String className = MonetizationSharedViewModelClassName.getClassName();
    e.d(className);
    return className;
  }
}
