/*
 * Receives a permission request's outcome as granted and denied permission lists; the results
 * callback defaults to doing nothing.
 */
package app.permission.callback

interface PermissionCallback {
    fun onPermissionsResult(
        allowedPrivileges: List<String>,
        deniedPrivileges: List<String>
    ) {
    }

    fun onRationaleRequired(
        allowedPrivileges: MutableList<String>,
        deniedPrivileges: MutableList<String>
    )
}
