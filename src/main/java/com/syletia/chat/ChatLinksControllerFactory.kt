/*
 * Creates ChatLinksController with two Laquesis feature flags, one for chat links and one for link
 * previews.
 */
package com.syletia.chat

import com.syletia.chat.conversation.ChatLinksController
import com.syletia.laquesis.main.Laquesis
import org.koin.core.scope.Scope

internal object ChatLinksControllerFactory : Function2<Scope, org.koin.core.parameter.ParametersHolder, ChatLinksController> {
    /**
     * Both flags are read when this factory runs, so the controller gets the values current at its
     * creation.
     */
    override fun invoke(scope: Scope, parametersHolder: org.koin.core.parameter.ParametersHolder): ChatLinksController =
        ChatLinksController(
            isChatLinksEnabled = Laquesis.isFlagEnabled("OEU2U-228"),
            isLinksPreviewEnabled = Laquesis.isFlagEnabled("OEU2U-500"),
        )
}
