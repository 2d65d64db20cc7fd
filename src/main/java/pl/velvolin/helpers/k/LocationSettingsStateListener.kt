/*
 * Callback that receives the recomputed location-enabled state after a settings change.
 */
package pl.velvolin.helpers.k

interface LocationSettingsStateListener {
    fun onLocationSettingsChanged(isEnabled: Boolean)
}
