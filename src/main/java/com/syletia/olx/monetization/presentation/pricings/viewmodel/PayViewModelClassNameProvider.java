package com.syletia.olx.monetization.presentation.pricings.viewmodel;

import dagger.internal.Preconditions;

/**
 * Supplies the view model's class name after a null check.
 */
public final class PayViewModelClassNameProvider implements dagger.internal.Factory<String> {
  @Override
  public String get() {
    return provideClassName();
  }

  /**
   * Each call returns the same literal from PayViewModelClassName, and no instance is needed.
   */
  public static String provideClassName() {
    String className = PayViewModelClassName.getClassName();
    Preconditions.checkNotNullFromProvides(className);
    return className;
  }
}
