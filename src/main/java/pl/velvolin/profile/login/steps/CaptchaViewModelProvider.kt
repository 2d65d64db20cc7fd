/*
 * Works like the other providers in this package, but for CaptchaViewModel: every invoke asks Koin
 * for that class with the stored arguments.
 */
package pl.velvolin.profile.login.steps

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.koin.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import com.norravia.common.captcha.CaptchaViewModel

class CaptchaViewModelProvider(
        private val activity: ComponentActivity,
        private val qualifier: Qualifier?,
        private val state: Function0<Bundle>?,
        private val owner: Function0<ViewModelOwner>,
        private val parameters: ParametersDefinition?
) : Function0<ViewModel> {

    override fun invoke(): ViewModel {
        // Callers see only ViewModel and need a cast to reach CaptchaViewModel members.
        return activity.getKoin().getViewModel(qualifier, state, owner, CaptchaViewModel::class, parameters)
    }

}
