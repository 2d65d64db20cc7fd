/*
 * Common contract for checking, requesting and querying rationale for runtime permissions,
 * implemented for activities and fragments.
 */
package app.permission.target

import android.content.Context

interface PermissionTarget {

    fun checkPermission(permission: String): Int
    fun requestPermissions(permissions: Array<String>, requestCode: Int)
    fun shouldShowRationale(permission: String): Boolean

    fun getContext(): Context?
}
