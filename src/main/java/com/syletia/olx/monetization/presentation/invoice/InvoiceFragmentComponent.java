package com.syletia.olx.monetization.presentation.invoice;

public interface InvoiceFragmentComponent {
    /**
     * Implemented by the component; inject casts generatedComponent to this type.
     */
    void injectFragment(InvoiceFragment invoiceFragment);
}
