/*
 * Koin factory that builds a MyConversationsAdapter from the first injection parameter and one
 * dependency resolved from the scope by type.
 */
package com.syletia.chat

import com.syletia.chat.myconversations.MyConversationsAdapter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class MyConversationsAdapterFactory private constructor() : Function2<Scope, ParametersHolder, MyConversationsAdapter> {
    /**
     * The first argument is not taken from the scope, so the caller must supply it through
     * parametersOf when injecting.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): MyConversationsAdapter = MyConversationsAdapter(parameters.component1(), scope.get())

    companion object {
        internal val myConversationsAdapterFactory: Function2<Scope, ParametersHolder, MyConversationsAdapter> =
            MyConversationsAdapterFactory()
    }
}
