/*
 * Returns InvoiceViewModel's fully qualified class name as a fixed string.
 */
package com.syletia.olx.monetization.presentation.invoice.viewmodel;

public final class InvoiceViewModelName {
    public static String getName() {
        return "com.syletia.olx.monetization.presentation.invoice.viewmodel.InvoiceViewModel";
    }
}
