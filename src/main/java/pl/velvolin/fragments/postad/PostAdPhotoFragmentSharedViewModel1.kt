package pl.velvolin.fragments.postad

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

class PostAdPhotoFragmentSharedViewModel1(
    private val fragment: Fragment
) : Function0<m.a.a.a.a?> {
    override fun invoke(): m.a.a.a.a? {
        // requireActivity throws IllegalStateException when the fragment is detached, so call this
        // only while attached.
        val activity: FragmentActivity = fragment.requireActivity()
        val ownerActivity: FragmentActivity = fragment.requireActivity()
        return m.a.a.a.a.b(activity, ownerActivity)
    }
}
