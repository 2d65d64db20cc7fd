/*
 * Gets a String-to-String currencies map from ParametersController through ConfigModule's
 * companion; an empty map passes the check, and only a null one throws NullPointerException.
 */
package pl.velvolin.di.hilt;

import java.util.Map;

import pl.velvolin.data.ParametersController;

import dagger.internal.Preconditions;

public final class CurrenciesMapFactory {

    public static Map<String, String> provideCurrenciesMap(ParametersController parametersController) {
        Map<String, String> currencies = ConfigModule.Companion.provideCurrencies(parametersController);
        Preconditions.checkNotNullFromProvides(currencies);
        return currencies;
    }
}
