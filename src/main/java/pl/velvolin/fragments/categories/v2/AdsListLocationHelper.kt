package pl.velvolin.fragments.categories.v2

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.os.Looper
import androidx.core.content.ContextCompat
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import core.common.location.BaseCallback
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import pl.norravia.location.viewmodel.UserCityLocationResult
import pl.velvolin.data.fields.ParamFieldUtils
import pl.velvolin.data.location.AcquiredLocation
import pl.velvolin.helpers.l.ParametersControllerProvider
import pl.velvolin.logic.UserManager

/**
 * Follows the device location for an ads list: asks the screen for the location permission once,
 * reports each fix to the screen and looks up its city, and keeps a "near me" search (one that
 * holds coordinates) on the latest position.
 *
 * @param requestPermissions asks the screen to request the given privileges; the screen answers
 * through the callback.
 * @param lookUpCity starts the city lookup for a position; its result comes back through
 * [onReceivedCityLocation].
 */
class AdsListLocationHelper(
    context: Context,
    private val requestPermissions: (BaseCallback, Array<String>) -> Unit,
    private val lookUpCity: (Double, Double) -> Unit
) : KoinComponent {

    interface AcquiredLocationListener {
        fun onLocationAcquired(location: AcquiredLocation)
    }

    private val context: Context = context.applicationContext
    private val controllerProvider: ParametersControllerProvider by inject()
    private val fusedClient by lazy { LocationServices.getFusedLocationProviderClient(this.context) }

    private var onLocationApplied: (() -> Unit)? = null
    private var listener: AcquiredLocationListener? = null
    private var permissionAsked = false
    private var updating = false

    private val locationCallback = object : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult) {
            locationResult.lastLocation?.let(::onLocation)
        }
    }

    private val permissionCallback = object : BaseCallback {
        override fun onShow() {
            UserManager.isLocationPermitted = true
            startLocationUpdates()
        }

        override fun onDismiss() {
            UserManager.isLocationPermitted = false
        }
    }

    /** Called after the helper changed the search's location fields. */
    fun setOnLocationApplied(onLocationApplied: (() -> Unit)?) {
        this.onLocationApplied = onLocationApplied
    }

    fun setListener(listener: AcquiredLocationListener?) {
        this.listener = listener
    }

    /**
     * Starts location updates when the permission is held; otherwise asks for it, once per helper.
     */
    fun startLocationUpdates() {
        if (hasPermission()) {
            requestUpdates()
        } else if (!permissionAsked) {
            permissionAsked = true
            requestPermissions(permissionCallback, LOCATION_PRIVILEGES)
        }
    }

    fun stopLocationUpdates() {
        if (updating) {
            updating = false
            fusedClient.removeLocationUpdates(locationCallback)
        }
    }

    /**
     * Refreshes the position when the permission is already held; never asks for it.
     */
    fun requestCurrentLocation() {
        if (hasPermission()) {
            requestUpdates()
        }
    }

    /**
     * A screen's activity result may be the location chooser's pick, which the search takes, or the
     * answer to the permission settings: updates start once the permission is held.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == LOCATION_CHOOSER_REQUEST && resultCode == Activity.RESULT_OK) {
            data?.getParcelableExtra<com.norravia.common.model.Location>("location")?.let(::applyChosenLocation)
        }
        if (!updating && hasPermission()) {
            requestUpdates()
        }
    }

    /** The place picked in the location chooser becomes the search's location. */
    private fun applyChosenLocation(location: com.norravia.common.model.Location) {
        clearLocationFields()
        val controller = controllerProvider.getCurrentController()
        controller.region.value = location.regionId
        controller.city.apply { value = location.cityId; displayValue = location.name }
        controller.district.value = location.districtId
        onLocationApplied?.invoke()
    }

    /**
     * A found city for a "near me" search moves its coordinates to the new position and reports
     * the change.
     */
    fun onReceivedCityLocation(result: UserCityLocationResult) {
        val position = UserManager.currentLatLng ?: return
        if (!result.isUpdated || result.result.isNullOrEmpty()) return
        val fields = controllerProvider.getCurrentController().fields
        val latitude = fields[KEY_LATITUDE] ?: return
        val longitude = fields[KEY_LONGITUDE] ?: return
        if (latitude.value.isNullOrEmpty()) return
        val newLatitude = position.latitude.toString()
        val newLongitude = position.longitude.toString()
        if (latitude.value != newLatitude || longitude.value != newLongitude) {
            latitude.value = newLatitude
            longitude.value = newLongitude
            onLocationApplied?.invoke()
        }
    }

    fun forwardCityLocation(result: UserCityLocationResult) = onReceivedCityLocation(result)

    /** Empties every location field of the current search. */
    fun clearLocationFields() {
        controllerProvider.getCurrentController().fields.values
            .filter { ParamFieldUtils.isLocationParameter(it) }
            .forEach { it.clearValue() }
    }

    private fun hasPermission(): Boolean = LOCATION_PRIVILEGES.any {
        ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
    }

    @SuppressLint("MissingPermission")
    private fun requestUpdates() {
        try {
            fusedClient.lastLocation.addOnSuccessListener { location: Location? ->
                location?.let(::onLocation)
            }
            if (!updating) {
                fusedClient.requestLocationUpdates(createRequest(), locationCallback, Looper.getMainLooper())
                updating = true
            }
        } catch (e: SecurityException) {
            updating = false
        }
    }

    private fun onLocation(location: Location) {
        listener?.onLocationAcquired(
            AcquiredLocation(location.latitude.toString(), location.longitude.toString(), true)
        )
        lookUpCity(location.latitude, location.longitude)
    }

    private fun createRequest(): LocationRequest = LocationRequest.create().apply {
        interval = UPDATE_INTERVAL
        fastestInterval = UPDATE_INTERVAL / 2
        priority = LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY
    }

    companion object {
        private const val KEY_LATITUDE = "latitude"
        private const val LOCATION_CHOOSER_REQUEST = 1237
        private const val KEY_LONGITUDE = "longitude"
        private const val UPDATE_INTERVAL = 10 * 60 * 1000L
        private val LOCATION_PRIVILEGES = arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
        )
    }
}
