/*
 * Returns a provider that resolves FeedbackViewModel from Koin's root scope, using the given
 * qualifier, extras bundle, owner and parameters. The opt-in is needed because it reaches Koin's
 * internal scope registry.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package pl.velvolin.sellerreputation.feedback

import org.koin.androidx.viewmodel.scope.getViewModel
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ViewModelOwner
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

@Suppress("unused")
fun feedbackViewModelProvider(
    activity: ComponentActivity,
    qualifier: Qualifier?,
    extraProvider: (() -> Bundle)?,
    ownerProvider: () -> ViewModelOwner,
    parameters: (() -> ParametersHolder)?
): () -> ViewModel = {
    activity.getKoin().scopeRegistry.rootScope.getViewModel(
qualifier, extraProvider, ownerProvider, FeedbackViewModel::class, parameters)
}
