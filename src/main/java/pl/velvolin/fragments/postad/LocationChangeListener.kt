/*
 * Location callback that first ends the fragment's loading indicator and then asks the user-city
 * view model for locations at the reported latitude and longitude.
 */
package pl.velvolin.fragments.postad

import android.location.Location
import com.google.android.gms.location.LocationListener

internal class LocationChangeListener(
    private val fragment: PostAdFragment
) : LocationListener {

    override fun onLocationChanged(location: Location) {
        fragment.locationLoadingHelper.stopLoading()
        location?.let { loc ->
            fragment.userCityViewModel.getLocations(loc.latitude, loc.longitude)
        }
    }
}
