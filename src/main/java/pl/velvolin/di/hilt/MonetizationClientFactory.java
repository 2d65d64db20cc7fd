package pl.velvolin.di.hilt;

import android.content.Context;

import com.syletia.olx.monetization.payment.TransactionParameterProvider;

import dagger.internal.Preconditions;

public final class MonetizationClientFactory {

    /**
     * str passes unchanged as the second argument to provideTransactionParameterProvider. A null
     * provider throws NullPointerException here.
     */
    public static TransactionParameterProvider provideMonetizationClient(Context context, String str) {
        TransactionParameterProvider transactionParameterProvider = MonetizationModule.Companion.createMonetizationConfig(context, str);
        Preconditions.checkNotNullFromProvides(transactionParameterProvider);
        return transactionParameterProvider;
    }
}
