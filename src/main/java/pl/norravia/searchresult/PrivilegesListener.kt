/*
 * Permission callback whose result and rationale handlers both do nothing, so neither granted nor
 * denied privileges trigger any action.
 */
package pl.norravia.searchresult

import app.permission.callback.PermissionCallback

class PrivilegesListener : PermissionCallback {
    override fun onPermissionsResult(allowedPrivileges: List<String>, deniedPrivileges: List<String>) {
    }

    override fun onRationaleRequired(allowedPrivileges: MutableList<String>, deniedPrivileges: MutableList<String>) {
    }
}
