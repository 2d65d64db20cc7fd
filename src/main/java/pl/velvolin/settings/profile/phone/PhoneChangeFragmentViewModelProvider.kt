/*
 * Resolves PhoneChangeViewModel from the fragment's Koin container each time it is invoked. It
 * forwards the optional qualifier, saved-state bundle and parameter factories together with the
 * owner lambda, so the ViewModel is created or reused under that owner.
 */
package pl.velvolin.settings.profile.phone

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.koin.getViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class PhoneChangeFragmentViewModelProvider(
        private val fragment: Fragment,
        private val qualifier: Qualifier?,
        private val state: (() -> Bundle)?,
        private val owner: () -> ViewModelOwner,
        private val parameters: (() -> ParametersHolder)?
) : () -> ViewModel {
    override fun invoke(): ViewModel {
        return fragment.getKoin().getViewModel(qualifier, state, owner, PhoneChangeViewModel::class, parameters)
    }
}
