/*
 * Koin factory for MyConversationsViewModel that combines scope dependencies, a
 * ChatFeatureFlag-qualified value and two nullable Boolean injection parameters.
 */
package com.syletia.chat

import com.syletia.chat.myconversations.MyConversationsViewModel
import com.syletia.chat.utils.ChatFeatureFlag
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.scope.Scope

internal class MyConversationsViewModelFactory private constructor() : Function2<Scope, ParametersHolder, MyConversationsViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): MyConversationsViewModel {
        // Both injected flags are optional and fall back to false
        val (firstFlag: Boolean?, secondFlag: Boolean?) = parameters
        // The arguments are unlabeled, so the order of the scope.get calls must match the
        // constructor's parameter order.
        return MyConversationsViewModel(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(qualifier = TypeQualifier(ChatFeatureFlag::class)),
            secondFlag ?: false,
            scope.get(),
            firstFlag ?: false
        )
    }

    companion object {
        internal val myConversationsViewModelFactory: Function2<Scope, ParametersHolder, MyConversationsViewModel> =
            MyConversationsViewModelFactory()
    }
}
