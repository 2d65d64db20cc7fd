package pl.velvolin.features.safedeal.ui.seller.completed

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel

/**
 * Delegates to the Koin extension with TransactionCompletedViewModel as the class; qualifier,
 * state and parameters may be null, owner may not.
 */
private class ActivityViewModelProvider(
    private val activity: ComponentActivity,
    private val qualifier: org.koin.core.f.a?,
    private val state: Function0<*>?,
    private val owner: Function0<*>,
    private val parameters: Function0<*>?
) : Function0<ViewModel> {
    override fun invoke(): ViewModel {
        return org.koin.androidx.viewmodel.ext.android.a.a(
            activity,
            qualifier,
            state,
            owner,
            TransactionCompletedViewModel::class,
            parameters
        )
    }
}
