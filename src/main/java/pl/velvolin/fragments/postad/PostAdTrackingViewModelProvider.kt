package pl.velvolin.fragments.postad

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import app.viewmodel.ViewModelHolder
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import pl.velvolin.activities.PostAdTrackingViewModel

class PostAdTrackingViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val state: (() -> Bundle)?,
    private val owner: () -> ViewModelHolder,
    private val parameters: ParametersDefinition?
) : () -> ViewModel {
    override fun invoke(): ViewModel {
        // Returns a PostAdTrackingViewModel through Koin; the owner holder decides its lifetime,
        // so an activity holder shares it across fragments.
        return fragment.getViewModel(qualifier, state, owner, PostAdTrackingViewModel::class, parameters)
    }
}
