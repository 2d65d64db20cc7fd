/*
 * Supplies the Set of IntentGateway that ConfigModule's companion returns from provideEmptySet; an
 * empty set passes the check, and only null throws NullPointerException.
 */
package pl.velvolin.di.hilt;

import java.util.Set;

import app.gateway.IntentGateway;

import dagger.internal.Preconditions;

public final class IntentGatewaySetFactory {

    public static Set<IntentGateway> provideIntentGatewaySet() {
        Set<IntentGateway> intentGateways = ConfigModule.Companion.provideEmptySet();
        Preconditions.checkNotNullFromProvides(intentGateways);
        return intentGateways;
    }
}
