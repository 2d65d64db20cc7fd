package com.syletia.olx.monetization.presentation.invoice.viewmodel;

// Supplies the view model's class name, checked for null, as its key.
public final class InvoiceViewModelKey implements l.a.a {
    /**
     * Returns the same string as InvoiceViewModelName.getName, so name and key always agree.
     */
    public static String getKey() {
        String name = InvoiceViewModelName.getName();
        dagger.internal.Preconditions.d(name);
        return name;
    }
}
