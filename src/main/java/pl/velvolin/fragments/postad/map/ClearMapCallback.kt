package pl.velvolin.fragments.postad.map

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback

internal object ClearMapCallback : OnMapReadyCallback {

    /**
     * Removes every marker and circle from the map. 
     */
    override fun onMapReady(googleMap: GoogleMap) {
        googleMap.clear()
    }
}
