package com.syletia.chat

import com.syletia.chat.myconversations.MyConversationsAdapter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class MyConversationsAdapterFactory private constructor() : Function2<Scope, ParametersHolder, MyConversationsAdapter> {
    /**
     * The caller must pass one parameter, which becomes the first constructor argument. The second
     * argument comes from the scope.
     */
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder
    ): MyConversationsAdapter = MyConversationsAdapter(p2.component1(), p1.get())

    companion object {
        internal val myConversationsAdapterFactory: Function2<Scope, ParametersHolder, MyConversationsAdapter> =
            MyConversationsAdapterFactory()
    }
}
