package com.syletia.olx.monetization.presentation.payment;

// Supplies the view model's class name, checked for null, as its key.
public final class VasesViewModelKey implements dagger.internal.Factory<String> {
  @Override
  public String get() {
    return getKey();
  }

    /**
     * Returns the same string as VasesViewModelName.getName, so name and key always agree.
     */
    public static String getKey() {
        String name = VasesViewModelName.getName();
        dagger.internal.Preconditions.checkNotNullFromProvides(name);
        return name;
    }
}
