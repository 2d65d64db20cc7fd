/*
 * Process-wide listener that ignores selection and close events and only keeps the last callback
 * passed to setCallback, replacing any earlier one.
 */
package pl.norravia.location.picker

object LocationPickerListenerHolder : LocationPickerListener {

    private var callback: (() -> Unit)? = null

    override fun setCallback(callback: () -> Unit) {
        this.callback = callback
    }

    override fun onLocationSelected(lat: Double, lng: Double, radius: Long?) {
            //do nothing
    }

    override fun onPickerClosed() {
            //do nothing
    }
}
