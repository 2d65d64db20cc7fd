/*
 * Adapts a Fragment to PermissionTarget: requests and rationale queries go to the fragment, and
 * checks use the fragment's current context.
 */
package app.permission.target

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

class FragmentPermissionTarget(private val fragment: Fragment) :
    PermissionTarget {
    override fun checkPermission(permission: String): Int {
        // A fragment has no context while detached, so the check reports PERMISSION_DENIED instead
        // of calling ContextCompat with null.
        val context = getContext()
        return if (context != null) ContextCompat.checkSelfPermission(context, permission) else PackageManager.PERMISSION_DENIED
    }

    override fun requestPermissions(permissions: Array<String>, requestCode: Int) {
        fragment.requestPermissions(permissions, requestCode)
    }

    override fun shouldShowRationale(permission: String): Boolean {
        return fragment.shouldShowRequestPermissionRationale(permission)
    }

    override fun getContext(): Context? {
        return fragment.context
    }
}
