package pl.velvolin.interfaces

import pl.velvolin.data.location.BaseLocation

interface LocationListener2 {
    fun onLocationSelected(selectedLocation: BaseLocation, locationTag: String)
}
