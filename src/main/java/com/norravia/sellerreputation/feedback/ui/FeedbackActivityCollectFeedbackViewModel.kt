/*
 * A deferred lookup that, when invoked, resolves CollectFeedbackViewModel from Koin's root scope
 * with the stored qualifier, state and owner suppliers and parameters. The opt-in is needed
 * because it reaches the scope registry.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.norravia.sellerreputation.feedback.ui

import org.koin.androidx.viewmodel.scope.getViewModel
import org.koin.android.ext.android.getKoin
import android.os.Bundle
import androidx.activity.ComponentActivity
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class FeedbackActivityCollectFeedbackViewModel(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val state: (() -> Bundle)?,
    private val owner: () -> ViewModelOwner,
    private val parameters: ParametersDefinition?
) : Function0<CollectFeedbackViewModel> {
    /**
     * Each call looks the view model up again; the owner's store decides whether an existing
     * instance comes back.
     */
    override fun invoke(): CollectFeedbackViewModel {
        return activity.getKoin().scopeRegistry.rootScope.getViewModel(
qualifier,
            state,
            owner,
            CollectFeedbackViewModel::class,
            parameters
        )
    }
}
