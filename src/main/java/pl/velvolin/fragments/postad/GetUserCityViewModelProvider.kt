package pl.velvolin.fragments.postad

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import app.viewmodel.ViewModelHolder
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import pl.norravia.location.viewmodel.GetUserCityViewModel

class GetUserCityViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val state: (() -> Bundle)?,
    private val owner: () -> ViewModelHolder,
    private val parameters: ParametersDefinition?
) : () -> ViewModel {
    override fun invoke(): ViewModel {
        // Returns a GetUserCityViewModel through Koin; the owner holder sets its lifetime, and the
        // same owner gets the same instance back.
        return fragment.getViewModel(qualifier, state, owner, GetUserCityViewModel::class, parameters)
    }
}
