/*
 * Returns VasesViewModel's fully qualified class name as a fixed string.
 */
package com.syletia.olx.monetization.presentation.payment;

public final class VasesViewModelName {
    public static String getName() {
        return "com.syletia.olx.monetization.presentation.payment.VasesViewModel";
    }
}
