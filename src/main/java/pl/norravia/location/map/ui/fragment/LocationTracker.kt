/*
 * Keeps the device's last known location from the fused location provider for a fragment's
 * activity. A refresh runs on request, on resume and after a successful settings resolution, and
 * only when the permission helper reports the permissions. A non-null result is stored and passed
 * to the optional listener. ensureLocationSettings checks the device settings against
 * createLocationRequest. When they fall short, it either starts the system resolution flow under
 * request code 123, which onResolutionResult expects back, or shows a dialog.
 */
package pl.norravia.location.map.ui.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.IntentSender
import android.location.Location
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationListener
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import permissions.PermissionRequester
import pl.norravia.location.map.ui.fragment.locationsettings.LocationSettingsDialogFragment

class LocationTracker(private val activity: FragmentActivity, private val helper: PermissionRequester) {

    private var lastLocation: Location? = null
    private val locationClient = LocationServices.getFusedLocationProviderClient(activity)
    private var listener: LocationListener? = null

    /**
     * requireActivity throws if the fragment is not attached, so build this only once the fragment
     * has an activity.
     */
    constructor(fragment: Fragment, helper: PermissionRequester) : this(fragment.requireActivity(), helper)

    fun requestLocation() {
        refreshLastLocation()
    }

    fun getLocation(): Location? {
        return lastLocation
    }

    fun createLocationRequest(): LocationRequest {
        val locationRequest: LocationRequest = LocationRequest.create()
        // The interval is in milliseconds, so 20000 means 20 seconds, combined with balanced power
        // accuracy.
        locationRequest.interval = 20000L
        locationRequest.expirationTime = 3600000L
        locationRequest.priority = LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY
        return locationRequest
    }

    fun hasLocation(): Boolean {
        return lastLocation != null
    }

    fun onResolutionResult(requestCode: Int, resultCode: Int) {
        if (requestCode == 123 && resultCode == Activity.RESULT_OK) {
            refreshLastLocation()
        }
    }

    fun onResume() {
        refreshLastLocation()
    }

    fun onPause() {
    }

    @SuppressLint("MissingPermission")
    private fun refreshLastLocation() {
        if (helper.hasPermissions()) {
            // The lookup is asynchronous, so getLocation may still return the previous value right
            // after this call; a null result leaves the stored location as it was.
            locationClient.lastLocation.addOnSuccessListener { location: Location? ->
                if (location != null) {
                    lastLocation = location
                    listener?.onLocationChanged(location)
                }
            }
        }
    }

    fun ensureLocationSettings() {
        checkLocationSettings()
    }

    private fun checkLocationSettings() {
        val locationSettingsRequest =
            LocationSettingsRequest.Builder().addLocationRequest(createLocationRequest())
        LocationServices.getSettingsClient(activity)
            .checkLocationSettings(locationSettingsRequest.build())
            .addOnCompleteListener { task ->
                try {
                    // getResult rethrows a failed task as ApiException, which sends control to the
                    // status handling below.
                    task.getResult(ApiException::class.java)
                    refreshLastLocation()
                } catch (e: com.google.android.gms.common.api.ApiException) {
                    when (e.statusCode) {
                        // If the resolution cannot be started, nothing further happens and no
                        // location is fetched.
                        com.google.android.gms.common.api.CommonStatusCodes.RESOLUTION_REQUIRED -> try {
                            val resolvable = e as ResolvableApiException
                            resolvable.startResolutionForResult(activity, 123)
                        } catch (e1: IntentSender.SendIntentException) {

                        } catch (e2: ClassCastException) {

                        }

                        com.google.android.gms.common.api.CommonStatusCodes.SUCCESS -> refreshLastLocation()
                        // When the settings cannot be changed through the system flow, a dialog is
                        // shown instead.
                        com.google.android.gms.location.LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE -> LocationSettingsDialogFragment.newInstance()
                            .show(activity.supportFragmentManager, "tag_location_disabled")
                        else -> {

                        }
                    }
                }
            }
    }

    fun setListener(listener: LocationListener?) {
        this.listener = listener
    }

    companion object
}
