package com.syletia.olx.monetization.presentation.extend;

// Supplies the view model's class name, checked for null, as its key.
public final class ExtendViewModelKey implements dagger.internal.Factory<String> {
  @Override
  public String get() {
    return getKey();
  }

    /**
     * Returns the same string as ExtendViewModelName.getName, so name and key always agree.
     */
    public static String getKey() {
        String name = ExtendViewModelName.getName();
        dagger.internal.Preconditions.checkNotNullFromProvides(name);
        return name;
    }
}
