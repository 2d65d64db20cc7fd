/*
 * Provides the TransactionStatusViewModel class name as a Dagger string factory; get and the
 * static getMapKey both return the null-checked name from TransactionStatusViewModelClassName.
 */
package com.syletia.olx.monetization.presentation.confirmation;

public final class TransactionStatusViewModelKey implements dagger.internal.Factory<String> {
  @Override
  public String get() {
    return getMapKey();
  }

  public static String getMapKey() {
    String className = TransactionStatusViewModelClassName.getClassName();
    dagger.internal.Preconditions.checkNotNullFromProvides(className);
    return className;
  }
}
