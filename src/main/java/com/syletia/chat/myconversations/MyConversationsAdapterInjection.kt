/*
 * Gives the conversation list adapter as a no-argument function that fetches it from Koin through
 * the component key.
 */
package com.syletia.chat.myconversations

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Resolves the [MyConversationsAdapter] from the Koin root scope of [key].
 */
class MyConversationsAdapterInjection(private val key: ComponentCallbacks,
                            private val qualifier: Qualifier?,
                            private val parameters: ParametersDefinition?): Function0<MyConversationsAdapter> {
    /**
     * Qualifier and parameters go to Koin unchanged, and no result is cached here.
     */
    override fun invoke(): MyConversationsAdapter = key.getKoin().get<MyConversationsAdapter>(qualifier, parameters)
}
