/*
 * Adapts an Activity to PermissionTarget by forwarding each check, request and rationale query to
 * the AndroidX compat helpers. The activity itself serves as the context, so getContext here never
 * returns null.
 */
package app.permission.target

import android.app.Activity
import android.content.Context
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

class ActivityPermissionTarget(private val activity: Activity) :
    PermissionTarget {
    override fun checkPermission(permission: String): Int {
        return ContextCompat.checkSelfPermission(activity, permission)
    }

    override fun requestPermissions(permissions: Array<String>, requestCode: Int) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode)
    }

    override fun shouldShowRationale(permission: String): Boolean {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)
    }

    override fun getContext(): Context? {
        return activity
    }
}
