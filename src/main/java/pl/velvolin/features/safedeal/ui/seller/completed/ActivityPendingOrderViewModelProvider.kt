package pl.velvolin.features.safedeal.ui.seller.completed

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import pl.velvolin.features.safedeal.domain.viewmodel.PendingOrderViewModel

/**
 * Mirrors ActivityViewModelProvider but requests PendingOrderViewModel; the other arguments are
 * forwarded unchanged, so only the requested class differs.
 */
private class ActivityPendingOrderViewModelProvider(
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
            PendingOrderViewModel::class,
            parameters
        )
    }
}
