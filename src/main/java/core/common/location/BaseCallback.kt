package core.common.location

import callbacks.ActionListener

/**
 * What a screen tells the location helper after asking for the location permission: shown
 * (granted) or dismissed (refused).
 */
interface BaseCallback : ActionListener {

    /** The permission was granted; the same as [onShow]. */
    fun onPermissionsGranted() {
        onShow()
    }
}
