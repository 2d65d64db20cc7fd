package pl.velvolin.helpers.k

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import com.google.android.gms.location.LocationRequest
import pl.velvolin.helpers.Log

/**
 * Wrapper for the regular Android api allowing usage similar to the fused one, with filtering of the results.
 * Updates the best received location, basing on age and accuracy.
 * Final updates are forwarded to external listeners added via [addListener]
 */
class LocationRequestHelper(private val context: Context) {
    private var locationManager: LocationManager? = null
    /**
     * initialize must run before any request or removal. Otherwise reading this throws, and the
     * catch blocks only log it or swallow it.
     */
    private lateinit var locationListener: LocationListener
    private var lastLocation: Location? = null

    private val listeners = mutableListOf<com.google.android.gms.location.LocationListener>()

    fun addListener(listener: com.google.android.gms.location.LocationListener) {
        listeners.add(listener)
    }

    /**
     * Each priority registers the same listener with several providers. Fixes from all of them go
     * through isBetterLocation, so listeners only see improvements. An unmatched priority
     * registers nothing.
     */
    fun requestByPriority(locationRequest: LocationRequest) {
        val distanceChange = locationRequest.smallestDisplacement
        val timeChange = locationRequest.interval
        when (locationRequest.priority) {
            //PRIORITY_NO_POWER - using on low power settings, without battery impact
            LocationRequest.PRIORITY_NO_POWER -> requestPassiveUpdates(timeChange,
                    distanceChange)
            //PRIORITY_LOW_POWER - using low power settings
            LocationRequest.PRIORITY_LOW_POWER -> {
                requestNetworkUpdates(timeChange,
                        distanceChange)
                requestPassiveUpdates(timeChange,
                        distanceChange)
            }
            //PRIORITY_HIGH_ACCURACY - using high power settings, with battery impact
            LocationRequest.PRIORITY_HIGH_ACCURACY -> {
                requestGpsUpdates(timeChange,
                        distanceChange)
                requestNetworkUpdates(timeChange,
                        distanceChange)
                requestPassiveUpdates(timeChange,
                        distanceChange)
            }
            //PRIORITY_BALANCED_POWER_ACCURACY - using balanced low & high power settings - no GPS usage
            LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY -> {
                requestNetworkUpdates(timeChange,
                        distanceChange)
                requestPassiveUpdates(timeChange,
                        distanceChange)
            }
        }
    }

    /**
     * Stops updates without killing the instance
     */
    @SuppressLint("MissingPermission")
    fun removeUpdates() {
        try {
            // The elvis makes a missing manager a plain no-op.
            locationManager?.removeUpdates(locationListener) ?: return
        } catch (ex: Exception) {
            // Failures while unregistering are ignored
        }
    }

    fun initialize() {
        // Acquire a reference to the system Location Manager
        if (locationManager == null) {
            locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager?
        }

        // Calling initialize again replaces this listener. Providers registered with the old one
        // can then no longer be removed by removeUpdates.
        locationListener = object : EmptyLocationListener() {
            override fun onLocationChanged(location: Location) {
                // Called when a new location is found by any of the registered providers.
                if (isBetterLocation(location, lastLocation)) {
                    listeners.forEach { it.onLocationChanged(location) }
                    // This is set only after the listeners have run. It is never cleared, so after
                    // stop and a new request, fresh fixes must still beat the last one.
                    lastLocation = location
                }
            }
        }
    }

    fun stop() {
        removeUpdates()
    }

    private fun requestGpsUpdates(timeChange: Long, distanceChange: Float) {
        registerListener(LocationManager.GPS_PROVIDER, timeChange, distanceChange)
    }

    private fun requestNetworkUpdates(timeChange: Long, distanceChange: Float) {
        registerListener(LocationManager.NETWORK_PROVIDER, timeChange, distanceChange)
    }

    private fun requestPassiveUpdates(timeChange: Long, distanceChange: Float) {
        registerListener(LocationManager.PASSIVE_PROVIDER, timeChange, distanceChange)
    }

    @SuppressLint("MissingPermission")
    private fun registerListener(provider: String, timeChange: Long, distanceChange: Float) {
        try {
            // A provider that is absent or not permitted throws here. That is logged, and the
            // other providers are still registered.
            locationManager?.requestLocationUpdates(provider, timeChange, distanceChange, locationListener) ?: return
        } catch (ex: Exception) {
            Log.debugWithThrowable(TAG, "Unable to register for $provider", ex)
        }
    }

    companion object {
        private val TAG = LocationRequestHelper::class.java.simpleName

        // How much newer (in nanoseconds) does location have to be to be "better"
        private const val BETTER_LOCATION_MIN_AGE_NANOS = 60_000_000_000L // 1 minute

        /**
         * Elapsed realtime counts from boot, so changing the wall clock does not affect the age
         * comparison.
         */
        private fun getElapsedTime(location: Location): Long {
            return location.elapsedRealtimeNanos
        }

        /**
         * Simple time & accuracy based checker.
         *
         * Location is "better" when it's significantly newer, or more accurate than the previous one,
         * works with [BETTER_LOCATION_MIN_AGE_NANOS]
         */
        private fun isBetterLocation(newLocation: Location?, previousBest: Location?): Boolean {
            // A missing location is never better
            if (newLocation == null) {
                return false
            }

            // A new location is always better than no location
            if (previousBest == null) {
                return true
            }

            // Check whether the new location is more recent
            val timeDelta = getElapsedTime(newLocation) - getElapsedTime(previousBest)

            // Example: previous fix at 10 s, new one at 75 s gives a delta of 65e9 ns, which
            // exceeds 60e9, so the new fix wins regardless of accuracy. An older fix gives a
            // negative delta and can only win on accuracy.
            val isSignificantlyNewer = timeDelta > BETTER_LOCATION_MIN_AGE_NANOS

            return if (isSignificantlyNewer) {
                true
            } else if (!newLocation.hasAccuracy()) {
                false
            } else !previousBest.hasAccuracy() || newLocation.accuracy < previousBest.accuracy
        }
    }
}
