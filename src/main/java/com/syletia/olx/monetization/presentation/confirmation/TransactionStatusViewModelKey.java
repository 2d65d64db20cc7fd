package com.syletia.olx.monetization.presentation.confirmation;

public final class TransactionStatusViewModelKey implements l.a.a {
  public static String getMapKey() {
    String className = TransactionStatusViewModelClassName.getClassName();
    dagger.internal.e.d(className);
    return className;
  }
}
