/*
 * Gives Koin the hosting activity as both view model store owner and state registry owner, so the
 * view model is shared across that activity.
 */
package pl.velvolin.fragments.postad

import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ViewModelOwner

class PostAdPhotoFragmentSharedViewModelOwner(
    private val fragment: Fragment
) : Function0<ViewModelOwner?> {
    override fun invoke(): ViewModelOwner? {
        return ViewModelOwner.from(fragment.requireActivity(), fragment.requireActivity())
    }
}
