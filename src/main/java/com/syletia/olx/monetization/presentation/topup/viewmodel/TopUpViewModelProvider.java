package com.syletia.olx.monetization.presentation.topup.viewmodel;

import dagger.internal.Preconditions;

/**
 * Only the static method is used; no instance state exists.
 */
public final class TopUpViewModelProvider implements dagger.internal.Factory<String> {
  @Override
  public String get() {
    return provideListClass();
  }

  // Returns the view model's class name after a null check.
  public static String provideListClass() {
    String name = TopUpViewModelName.getViewModelClassName();
    Preconditions.checkNotNullFromProvides(name);
    return name;
  }
}
