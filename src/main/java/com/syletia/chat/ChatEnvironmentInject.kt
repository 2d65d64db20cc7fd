package com.syletia.chat

import com.syletia.chat.network.ChatEnvironment
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

// Resolves the chat environment from the scope when first requested
internal class ChatEnvironmentInject(
    private val scope: Scope,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> Any {
    /**
     * Resolves from the scope on every call without caching. A null qualifier or null parameters
     * mean a plain type lookup.
     */
    override fun invoke(): ChatEnvironment = scope.get<ChatEnvironment>(qualifier, parameters)
}
