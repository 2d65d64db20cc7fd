/*
 * Callbacks that a location picker reports to: a chosen point with an optional radius, the picker
 * closing, and a callback setter.
 */
package pl.norravia.location.picker

interface LocationPickerListener {
    fun onLocationSelected(lat: Double, lng: Double, radius: Long?)
    fun onPickerClosed()
    fun setCallback(callback: () -> Unit)
}
