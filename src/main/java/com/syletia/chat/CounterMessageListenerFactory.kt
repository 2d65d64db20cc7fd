/*
 * Creates a CounterMessageListener, giving it the context resolved from the scope; each call
 * builds a new instance.
 */
package com.syletia.chat

import com.syletia.chat.websocket.listeners.CounterMessageListener
import org.koin.core.scope.Scope

internal object CounterMessageListenerFactory : Function2<Scope, org.koin.core.parameter.ParametersHolder, CounterMessageListener> {
    override fun invoke(scope: Scope, parametersHolder: org.koin.core.parameter.ParametersHolder): CounterMessageListener =
        CounterMessageListener(
            context = scope.get(),
        )
}
