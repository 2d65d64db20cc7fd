package com.syletia.olx.monetization.presentation.variants;

/**
 * Only the static method is used; no instance state exists.
 */
public final class VariantsViewModelProvider implements l.a.a {
  // Returns the view model's class name after a null check.
  public static String providesViewModelName() {
    String name = VariantsViewModelName.getViewModelName();
    dagger.internal.e.d(name);
    return name;
  }
}
