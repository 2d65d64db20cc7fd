/*
 * Gives LocationListener empty bodies for the status and provider callbacks, so subclasses only
 * implement onLocationChanged.
 */
package pl.velvolin.helpers.k

import android.location.LocationListener
import android.os.Bundle

abstract class EmptyLocationListener : LocationListener {
    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {}
    override fun onProviderEnabled(provider: String) {}
    override fun onProviderDisabled(provider: String) {}
}
