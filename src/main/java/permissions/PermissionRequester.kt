/*
 * Runs one runtime-permission request for a fixed request code. checkAndRequest sorts each
 * privilege, then takes exactly one action: report a prior denial, ask the rationale callback,
 * request the missing permissions from the target, or call the granted listener. The host must
 * forward onRequestPermissionsResult, which records denials in PermissionPreferences. On the next
 * check, a recorded denial with no rationale offered is reported as a denial instead of being
 * re-requested.
 */
package permissions

import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import androidx.fragment.app.Fragment
import app.permission.callback.PermissionCallback
import app.permission.target.ActivityPermissionTarget
import app.permission.target.FragmentPermissionTarget
import app.permission.target.PermissionTarget

class PermissionRequester {

    private val permissionStore: PermissionPreferences

    private var privileges: Array<out String>
    private val requestCode: Int
    private val grantedListener: (privileges: List<String>) -> Unit

    private var listener: PermissionCallback? = null
    private val delegate: PermissionTarget
    private var rationaleCallback: ((List<String>) -> Unit)? = null

    constructor(activity: Activity,
                privileges: Array<out String>,
                requestCode: Int,
                grantListener: (privileges: List<String>) -> Unit) : this(ActivityPermissionTarget(activity), privileges, requestCode, grantListener)

    constructor(fragment: Fragment,
                privileges: Array<out String>,
                requestCode: Int,
                grantListener: (privileges: List<String>) -> Unit) : this(FragmentPermissionTarget(fragment), privileges, requestCode, grantListener)

    /**
     * Throws AssertionError when the target has no context, so construct it only once the activity
     * or fragment is attached.
     */
    constructor(mDelegate: PermissionTarget,
                privileges: Array<out String>,
                requestCode: Int,
                mGrantedListener: (privileges: List<String>) -> Unit) {
        this.delegate = mDelegate
        this.privileges = privileges
        this.requestCode = requestCode
        this.grantedListener = mGrantedListener

        this.permissionStore = PermissionPreferences(
                mDelegate.getContext() ?: throw AssertionError("Context is null"))
    }

    /**
     * Returns true only when everything is already granted and the granted listener was called.
     * Example: with CAMERA granted and LOCATION denied earlier with no rationale, onlyDenied is
     * [LOCATION], and the listener gets onPermissionsResult([CAMERA], [LOCATION]).
     */
    private fun requestPermissions(requestCallback: Boolean): Boolean {
        val withRationale = ArrayList<String>()
        val granted = ArrayList<String>()
        val required: MutableList<String> = privileges.toMutableList()
        val onlyDenied = ArrayList<String>()
        for (permission in privileges) {
            val result = delegate.checkPermission(permission)
            val isRecorded = this.wasRequested(permission)
            if (result == PackageManager.PERMISSION_GRANTED) {
                required.remove(permission)
                granted.add(permission)
                // A now-granted permission drops its denial record, so a later revocation is
                // treated as a fresh request.
                permissionStore.removePermissions(arrayOf(permission))
                continue
            }
            if (delegate.shouldShowRationale(permission)) {
                withRationale.add(permission)
                continue
            }

            // Never denied and no rationale means a first request; it stays only in required.
            if (isRecorded)
                onlyDenied.add(permission)
        }

        var result = false

        // A recorded denial takes precedence over both the rationale and a new request.
        if (onlyDenied.size > 0)
            listener?.onPermissionsResult(granted, required)
        else if (requestCallback && withRationale.size > 0)
            rationaleCallback?.let { it(withRationale) }
        else if (required.size > 0)
            // The result stays false here; the outcome arrives later through
            // onRequestPermissionsResult.
            requestFromDelegate(required, requestCode)
        else {
            grantedListener(granted)
            result = true
        }
        return result
    }

    fun hasPermissions() : Boolean = PermissionChecker.areGranted(privileges, delegate)

    fun checkAndRequest(showRationale: Boolean): Boolean {
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            grantAll()
            true
        } else requestPermissions(showRationale)
    }

    fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>,
        grantResults: IntArray) {
        // Results for other request codes belong to other requesters and are ignored.
        if (requestCode != this.requestCode) {
            return
        }
        val granted = ArrayList<String>()
        val denied = ArrayList<String>()
        for ((index, permission) in permissions.withIndex()) {
            // Only PERMISSION_DENIED counts as a denial; grantResults is indexed in step with
            // permissions.
            if (grantResults[index] == PackageManager.PERMISSION_DENIED) {
                denied.add(permission)
            } else {
                granted.add(permission)
            }
        }
        if (granted.isNotEmpty()) {
            this.permissionStore.removePermissions(granted.toTypedArray())
        }
        if (denied.isNotEmpty()) {
            // Recording the denial is what lets the next requestPermissions call place it in
            // onlyDenied.
            this.permissionStore.savePermissions(denied.toTypedArray())
            listener?.onRationaleRequired(granted, denied)
        } else {
            grantedListener(granted)
        }
    }

    //region private
    private fun grantAll() = grantedListener(privileges.toList())

    private fun wasRequested(permission: String) = this.permissionStore.isRecorded(permission)

    private fun requestFromDelegate(permissions: List<String>, requestCode: Int) {
        delegate.requestPermissions(permissions.toTypedArray(), requestCode)
    }
    //endregion

    fun setListener(listener: PermissionCallback?) {
        this.listener = listener
    }

    /**
     * Replaces the privileges used by later checks; the request code and listeners are kept.
     */
    fun setPrivileges(privileges: Array<out String>) {
        this.privileges = privileges
    }

    fun setRationaleCallback(rationaleCallback: ((List<String>) -> Unit)?) {
        this.rationaleCallback = rationaleCallback
    }
}
