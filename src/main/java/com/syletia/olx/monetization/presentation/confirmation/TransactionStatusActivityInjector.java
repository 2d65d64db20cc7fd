package com.syletia.olx.monetization.presentation.confirmation;

/**
 * Injection entry point that Hilt_TransactionStatusActivity.inject casts its generated component
 * to.
 */
public interface TransactionStatusActivityInjector {
  void injectTransactionStatusActivity(TransactionStatusActivity transactionStatusActivity);
}
