package pl.velvolin.fragments.postad

import androidx.fragment.app.Fragment
import org.koin.core.qualifier.Qualifier
import pl.velvolin.activities.PostAdTrackingViewModel

class PostAdSuccessFragmentSharedViewModel2(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val state: Function0<*>?,
    private val owner: Function0<*>?,
    private val parameters: Function0<*>?
) : Function0<PostAdTrackingViewModel?> {
    override fun invoke(): PostAdTrackingViewModel? {
        // The view model class is fixed here; qualifier, state, owner and parameters pass through
        // unchanged and may be null.
        return org.koin.androidx.viewmodel.ext.android.b.a(fragment, qualifier, state, owner, PostAdTrackingViewModel::class, parameters)
    }
}
