package pl.velvolin.fragments.postad

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import org.koin.androidx.viewmodel.ViewModelOwner

class PostAdPhotoFragmentSharedViewModelOwner(
    private val fragment: Fragment
) : Function0<ViewModelOwner?> {
    override fun invoke(): ViewModelOwner? {
        // requireActivity throws IllegalStateException when the fragment is detached, so call this
        // only while attached.
        val activity: FragmentActivity = fragment.requireActivity()
        val ownerActivity: FragmentActivity = fragment.requireActivity()
        return ViewModelOwner.from(activity, ownerActivity)
    }
}
