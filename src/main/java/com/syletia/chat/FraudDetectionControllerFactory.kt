/*
 * Creates FraudDetectionController with two Laquesis feature flags, one for fraud checks and one
 * for Google Safe Browsing, plus an entity provider and context from the scope.
 */
package com.syletia.chat

import com.syletia.chat.conversation.FraudDetectionController
import com.syletia.laquesis.main.Laquesis
import org.koin.core.scope.Scope

internal object FraudDetectionControllerFactory : Function2<Scope, org.koin.core.parameter.ParametersHolder, FraudDetectionController> {
    /**
     * Flags are evaluated when this factory runs, not later.
     */
    override fun invoke(scope: Scope, parametersHolder: org.koin.core.parameter.ParametersHolder): FraudDetectionController =
        FraudDetectionController(
            isFraudEnabled = Laquesis.isFlagEnabled("OEU2U-270"),
            isGoogleSafeBrowsingEnabled = Laquesis.isFlagEnabled("OEU2U-353"),
            entityProvider = scope.get(),
            context = scope.get(),
        )
}
