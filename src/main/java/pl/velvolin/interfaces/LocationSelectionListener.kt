/*
 * Callback that receives a chosen location together with a tag from the caller.
 */
package pl.velvolin.interfaces

import pl.velvolin.data.location.BaseLocation

interface LocationSelectionListener {
    fun onLocationSelected(selectedLocation: BaseLocation, locationTag: String)
}
