/*
 * Feeds the given LocationListener from the fused location provider. requestLastLocation first
 * asks for the last known location and forwards it when the task succeeds. It then subscribes to
 * periodic updates, whose callback forwards the last location of each result to the same listener.
 */
package pl.velvolin.logic.location

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationListener
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.OnSuccessListener
import pl.velvolin.helpers.Log

/**
 * Location updater via FusedLocationProviderClient
 */
class LocationUpdater(context: Context, private val locationListener: LocationListener) {

    private val fusedClient = LocationServices.getFusedLocationProviderClient(context)

    @SuppressLint("MissingPermission")
    fun requestLastLocation() {
        // The last known location can be null, for example with no fix yet; the listener only
        // hears of a real location.
        fusedClient.lastLocation.addOnSuccessListener(object : OnSuccessListener<Location> {
            override fun onSuccess(location: Location?) {
                location?.let(locationListener::onLocationChanged)
            }
        })
        // Updates are requested at once, without waiting for the last-location task, so the
        // listener may hear from either source first.
        requestUpdates()
    }

    private val locationCallback = object : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult) {
            locationResult.lastLocation?.let(locationListener::onLocationChanged)
        }
    }

    @SuppressLint("MissingPermission")
    private fun requestUpdates() {
        // A SecurityException here, raised when location permission is not granted, is logged and
        // no updates are registered.
        try {
            fusedClient.requestLocationUpdates(createLocationRequest(), locationCallback, null)
        } catch (e: SecurityException) {
            Log.errorWithThrowable(TAG, e.message, e)
        }
    }

    private fun createLocationRequest(): LocationRequest {
        return LocationRequest.create().apply {
            // Intervals are in milliseconds: 10 * 60 * 1000 = 600000 asks for an update every ten
            // minutes, and 300000 allows at most one every five minutes.
            interval = 10 * 60 * 1000
            fastestInterval = 5 * 60 * 1000
            priority = LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY
        }
    }

    companion object {
        private const val TAG : String = "LocationManager"
    }
}
