/*
 * Supplies the fully qualified TransactionStatusViewModel class name as a constant string, which
 * TransactionStatusViewModelKey hands out as a map key.
 */
package com.syletia.olx.monetization.presentation.confirmation;

public final class TransactionStatusViewModelClassName {
  public static String getClassName() {
    return "com.syletia.olx.monetization.presentation.confirmation.TransactionStatusViewModel";
  }
}
