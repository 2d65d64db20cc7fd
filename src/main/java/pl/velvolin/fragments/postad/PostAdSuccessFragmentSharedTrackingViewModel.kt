/*
 * Gives a lazy lookup of PostAdTrackingViewModel from the root scope of the fragment's Koin
 * instance. The owner function decides which view model store keeps the instance, so a fragment
 * and its activity share it when they pass the same owner.
 */
package pl.velvolin.fragments.postad

import androidx.fragment.app.Fragment
import org.koin.core.qualifier.Qualifier
import pl.velvolin.activities.PostAdTrackingViewModel
import android.os.Bundle
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.scope.getViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition

/**
 * Holds only the lookup arguments, and each invoke looks up the view model again.
 */
class PostAdSuccessFragmentSharedTrackingViewModel(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val state: (() -> Bundle)?,
    private val owner: () -> ViewModelOwner,
    private val parameters: ParametersDefinition?
) : Function0<PostAdTrackingViewModel?> {
    /**
     * The opt-in is needed for scopeRegistry, which Koin marks as internal API.
     */
    @OptIn(KoinInternalApi::class)
    override fun invoke(): PostAdTrackingViewModel? {
        // The view model class is fixed here; qualifier, state, owner and parameters pass through
        // unchanged and may be null.
        return fragment.getKoin().scopeRegistry.rootScope.getViewModel(qualifier, state, owner, PostAdTrackingViewModel::class, parameters)
    }
}
