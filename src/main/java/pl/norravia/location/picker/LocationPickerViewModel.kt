/*
 * Holds the current picker selection as LiveData; postValue may be called from any thread and
 * delivers on the main thread, and several posts made before delivery collapse into the last one.
 */
package pl.norravia.location.picker

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class LocationPickerViewModel : ViewModel() {

    val selection = MutableLiveData<LocationSelection?>()

    fun clearSelection() {
        selection.postValue(null)

    }

    fun postSelection(lat: Double, lng: Double, radius: Long?) {
        selection.postValue(LocationSelection(lat, lng, radius))
    }

    class LocationSelection(val lat: Double, val lng: Double, val radius: Long?)
}
