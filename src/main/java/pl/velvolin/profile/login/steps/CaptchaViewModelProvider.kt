package pl.velvolin.profile.login.steps

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import com.norravia.common.captcha.CaptchaViewModel

class CaptchaViewModelProvider(
        private val activity: ComponentActivity,
        private val qualifier: org.koin.core.f.a?,
        private val state: Function0<*>,
        private val owner: Function0<*>,
        private val parameters: Function0<*>
) : Function0<ViewModel> {

    /**
     * Requests CaptchaViewModel with the stored qualifier, which may be null. This provider keeps
     * no instance between calls.
     */
    override fun invoke(): ViewModel {
        return org.koin.androidx.viewmodel.ext.android.a.a(activity, qualifier, state, owner, CaptchaViewModel::class, parameters)
    }

}
