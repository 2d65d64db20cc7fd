package com.syletia.olx.monetization.presentation.activate;

public final class ActivateViewModelProvider implements l.a.a {
  public static String provideClassName() {
    // Returns the ActivateViewModelClassName literal, passed through e.d first.
    String className = ActivateViewModelClassName.getClassName();
    dagger.internal.e.d(className);
    return className;
  }
}
