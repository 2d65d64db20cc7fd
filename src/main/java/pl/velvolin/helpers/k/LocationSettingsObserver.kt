/*
 * Watches the secure location_mode setting and, on each change, sends the result of
 * isLocationEnabled to the listener. Notifications only arrive between register and unregister.
 */
package pl.velvolin.helpers.k

import android.content.Context
import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.provider.Settings

/**
 * Handler() binds callbacks to the Looper of the thread that constructs this observer, so that
 * thread must have one.
 */
class LocationSettingsObserver(private val listener: LocationSettingsStateListener,
                               private val context: Context) : ContentObserver(Handler()) {

    /**
     * Returning true also delivers change notifications that were triggered by this observer
     * itself.
     */
    override fun deliverSelfNotifications(): Boolean {
        return true
    }

    override fun onChange(selfChange: Boolean) {
        this.onChange(selfChange, null)
    }

    override fun onChange(selfChange: Boolean, uri: Uri?) {
        notifyStateChanged()
    }

    private fun notifyStateChanged() {
        listener.onLocationSettingsChanged(isLocationEnabled(context))
    }

    fun register() {
        val uri = Settings.Secure.getUriFor(locationModeKey)
        context.contentResolver.registerContentObserver(uri,
                /* notifyForDescendants */ true, this)
    }

    fun unregister() {
        context.contentResolver.unregisterContentObserver(this)
    }
}
