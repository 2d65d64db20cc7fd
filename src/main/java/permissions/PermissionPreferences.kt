/*
 * Keeps a private SharedPreferences record of permissions the user denied. Only the presence of a
 * key is ever checked; the stored int is never read back.
 */
package permissions

import android.content.Context
import android.content.SharedPreferences

class PermissionPreferences(context: Context) {
    /**
     * Mode 0 is Context.MODE_PRIVATE.
     */
    private val preferences: SharedPreferences = context.getSharedPreferences(PREF_NAME, 0)

    fun isRecorded(permission: String): Boolean {
        return preferences.contains(permission)
    }

    fun removePermissions(permissions: Array<String>) {
        val editor = preferences.edit()
        for (permission in permissions) {
            editor.remove(permission)
        }
        // apply() writes asynchronously, but later reads through the same preferences see the
        // change immediately.
        editor.apply()
    }

    fun savePermissions(permissions: Array<String>) {
        val editor = preferences.edit()
        for (permission in permissions) {
            editor.putInt(permission, STORED_PERMISSION_MASK)
        }
        editor.apply()
    }

    companion object {
        val PREF_NAME = "Pref_Permissions"
        val STORED_PERMISSION_MASK = 1
    }
}
