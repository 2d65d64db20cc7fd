package pl.velvolin.profile.login.steps

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel

/**
 * Supplies a LoginStateViewModel on demand. Nothing is cached here, so every invoke repeats the
 * lookup with the same arguments.
 */
class LoginStateViewModelProvider(
        private val activity: ComponentActivity,
        private val qualifier: org.koin.core.f.a?,
        private val state: Function0<*>,
        private val owner: Function0<*>,
        private val parameters: Function0<*>
) : Function0<ViewModel> {

    override fun invoke(): ViewModel {
        return org.koin.androidx.viewmodel.ext.android.a.a(activity, qualifier, state, owner, LoginStateViewModel::class, parameters)
    }

}
