package com.syletia.olx.monetization.presentation.topup.viewmodel;

import dagger.internal.e;

/**
 * Only the static method is used; no instance state exists.
 */
public final class TopUpViewModelProvider implements l.a.a {
  // Returns the view model's class name after a null check.
  public static String provideListClass() {
    String name = TopUpViewModelName.getViewModelClassName();
    e.d(name);
    return name;
  }
}
