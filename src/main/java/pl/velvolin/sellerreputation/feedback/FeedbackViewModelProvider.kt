package pl.velvolin.sellerreputation.feedback

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * Always resolves FeedbackViewModel, typed as plain ViewModel. The lookup is deferred until the
 * lambda is invoked.
 */
@Suppress("unused")
fun feedbackViewModelProvider(
    activity: ComponentActivity,
    qualifier: Qualifier?,
    extraProvider: (() -> Bundle)?,
    ownerProvider: () -> m.a.a.a.a,
    parameters: (() -> ParametersHolder)?
): () -> ViewModel = {
    activity.getViewModel(qualifier, extraProvider, ownerProvider, FeedbackViewModel::class, parameters)
}
