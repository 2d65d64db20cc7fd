package com.syletia.olx.monetization.presentation.variants;

/**
 * Only the static method is used; no instance state exists.
 */
public final class VariantsViewModelProvider implements dagger.internal.Factory<String> {
  @Override
  public String get() {
    return providesViewModelName();
  }

  // Returns the view model's class name after a null check.
  public static String providesViewModelName() {
    String name = VariantsViewModelName.getViewModelName();
    dagger.internal.Preconditions.checkNotNullFromProvides(name);
    return name;
  }
}
