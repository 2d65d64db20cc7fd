package pl.velvolin.di.hilt;

import android.content.Context;

import com.syletia.olx.monetization.payment.TransactionParameterProvider;

import dagger.internal.Preconditions;

public final class TransactionParameterProviderFactory {

    /**
     * host passes unchanged as the second argument to createMonetizationConfig. A null
     * provider throws NullPointerException here.
     */
    public static TransactionParameterProvider provideTransactionParameterProvider(Context context, String host) {
        TransactionParameterProvider transactionParameterProvider = MonetizationModule.Companion.createMonetizationConfig(context, host);
        Preconditions.checkNotNullFromProvides(transactionParameterProvider);
        return transactionParameterProvider;
    }
}
