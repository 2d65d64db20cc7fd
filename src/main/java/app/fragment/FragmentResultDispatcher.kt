/*
 * Forwards activity results and permission results to every fragment currently held by a fragment
 * manager. Fragment results go to that fragment's child manager and activity results to the
 * activity's support manager, both through dispatchResult, while permission results take the
 * manager directly. Each fragment receives every request code, so it must ignore codes it did not
 * issue itself.
 */
package app.fragment

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

object FragmentResultDispatcher {
    @JvmStatic
    fun dispatchFragmentResult(fragment: Fragment, requestCode: Int, resultCode: Int, data: Intent?) {
        val fm = fragment.childFragmentManager
        dispatchResult(fm, requestCode, resultCode, data)
    }

    @JvmStatic
    fun dispatchActivityResult(activity: FragmentActivity, requestCode: Int, resultCode: Int, data: Intent?) {
        val fm = activity.supportFragmentManager
        dispatchResult(fm, requestCode, resultCode, data)
    }

    @JvmStatic
    fun dispatchPermissionResult(manager: FragmentManager, requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        val fragments = manager.fragments
        for (fragment in fragments) {
            fragment?.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    fun dispatchResult(manager: FragmentManager, requestCode: Int, resultCode: Int, data: Intent?) {
        val fragments = manager.fragments
        for (fragment in fragments) {
            fragment?.onActivityResult(requestCode, resultCode, data)
        }
    }
}
