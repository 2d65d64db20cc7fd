/*
 * Reports the result of a permission request to the photo fragment's tracking, then logs a
 * GpsDeniedEvent tagged with the current posting id.
 */
package pl.velvolin.fragments.postad

import app.permission.callback.PermissionCallback
import pl.velvolin.tracker2.gps.GpsDeniedEvent

class PermissionListener(private val fragment: PostAdPhotoFragment) : PermissionCallback {
    override fun onPermissionsResult(allowedPrivileges: List<String>, deniedPrivileges: List<String>) {
        fragment.trackPermissionAllowed()
        GpsDeniedEvent().withPostingId(fragment.postAdTrackingViewModel.postingId)
            .track(fragment.context)
    }

    /**
     * A required rationale is tracked as a denial, and the same GpsDeniedEvent follows as in the
     * result callback.
     */
    override fun onRationaleRequired(allowedPrivileges: MutableList<String>, deniedPrivileges: MutableList<String>) {
        fragment.trackPermissionDenied()
        GpsDeniedEvent().withPostingId(fragment.postAdTrackingViewModel.postingId)
            .track(fragment.context)
    }
}
