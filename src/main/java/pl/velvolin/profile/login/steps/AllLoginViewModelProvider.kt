package pl.velvolin.profile.login.steps

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import pl.velvolin.profile.login.network.AllLoginViewModel

class AllLoginViewModelProvider(
    private val activity: ComponentActivity,
    private val qualifier: org.koin.core.f.a?,
    private val state: Function0<*>,
    private val owner: Function0<*>,
    private val parameters: Function0<*>
) : Function0<ViewModel> {

    /**
     * Only the class argument differs from the other providers. The qualifier may be null, and
     * each invoke repeats the lookup.
     */
    override fun invoke(): ViewModel {
        return org.koin.androidx.viewmodel.ext.android.a.a(
            activity,
            qualifier,
            state,
            owner,
            AllLoginViewModel::class,
            parameters
        )
    }

}
