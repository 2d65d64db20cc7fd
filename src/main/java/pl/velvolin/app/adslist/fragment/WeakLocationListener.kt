package pl.velvolin.app.adslist.fragment

import android.location.Location
import com.google.android.gms.location.LocationListener
import java.lang.ref.WeakReference

// Holds the listener weakly so location updates don't keep it alive.
class WeakLocationListener(locationListener: LocationListener): LocationListener {

    private val listenerRef = WeakReference(locationListener)

    override fun onLocationChanged(location: Location) {
        // Once the wrapped listener has been collected, updates are silently dropped.
        listenerRef.get()?.onLocationChanged(location)
    }
}
