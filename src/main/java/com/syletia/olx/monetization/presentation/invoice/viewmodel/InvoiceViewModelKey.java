package com.syletia.olx.monetization.presentation.invoice.viewmodel;

// Supplies the view model's class name, checked for null, as its key.
public final class InvoiceViewModelKey implements dagger.internal.Factory<String> {
  @Override
  public String get() {
    return getKey();
  }

    /**
     * Returns the same string as InvoiceViewModelName.getName, so name and key always agree.
     */
    public static String getKey() {
        String name = InvoiceViewModelName.getName();
        dagger.internal.Preconditions.checkNotNullFromProvides(name);
        return name;
    }
}
