/*
 * Reports whether runtime permissions are granted, by asking a PermissionTarget for each
 * permission's status. Below API 23 (Marshmallow) every check returns true, because permissions
 * there are granted at install time. Fragment overloads wrap the fragment in a
 * FragmentPermissionTarget before delegating.
 */
package permissions

import android.content.pm.PackageManager
import android.os.Build
import androidx.fragment.app.Fragment
import app.permission.target.FragmentPermissionTarget
import app.permission.target.PermissionTarget

object PermissionChecker {
    @JvmStatic
    fun areGranted(privilegesToRequest: Array<out String>,
                   delegate: PermissionTarget): Boolean {
        // The SDK test short-circuits, so the target is not queried at all on older devices.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || allGranted(privilegesToRequest, delegate)
    }

    @JvmStatic
    fun areGrantedFor(privilegesToRequest: Array<String>,
                      fragment: Fragment): Boolean {
        return areGranted(privilegesToRequest, FragmentPermissionTarget(fragment))
    }

    @JvmStatic
    fun isAnyGranted(privilegesToRequest: Array<String>,
                      fragment: Fragment): Boolean {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || anyGranted(privilegesToRequest, FragmentPermissionTarget(fragment))
    }

    /**
     * Stops at the first granted permission. An empty array yields false.
     */
    private fun anyGranted(privileges: Array<String>, delegate: PermissionTarget): Boolean {
        for (permission in privileges) {
            if (delegate.checkPermission(permission) == PackageManager.PERMISSION_GRANTED) {
                return true
            }
        }
        return false
    }

    /**
     * Stops at the first permission that is not granted. An empty array yields true.
     */
    private fun allGranted(privileges: Array<out String>, delegate: PermissionTarget): Boolean {
        for (permission in privileges) {
            if (delegate.checkPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false
            }
        }
        return true
    }
}
