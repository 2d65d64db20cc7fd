package pl.velvolin.fragments.postad

import pl.velvolin.tracker2.gps.GpsDeniedEvent

/**
 * Both callbacks read postingId from the fragment's tracking view model, so that model must
 * already be available.
 */
class PermissionListener(private val fragment: PostAdPhotoFragment) : n.a.e.e.a {
    override fun a(allowedPrivileges: List<String>, deniedPrivileges: List<String>) {
        fragment.trackPermissionAllowed()
        GpsDeniedEvent().withPostingId(fragment.postAdTrackingViewModel.postingId)
            .track(fragment.context)
    }

    override fun b(allowedPrivileges: List<String>, deniedPrivileges: List<String>) {
        fragment.trackPermissionDenied()
        GpsDeniedEvent().withPostingId(fragment.postAdTrackingViewModel.postingId)
            .track(fragment.context)
    }
}
