/*
 * Permission callback that ignores the permission list and asks the fragment's location tracker to
 * check the location settings.
 */
package pl.norravia.location.map.ui.fragment

internal class CustomMapFragmentPermissionCallback(
    private val fragment: CustomMapFragment,
) : Function1<List<String>, Unit> {

    override fun invoke(permissions: List<String>) {
        fragment.getLocationTracker().ensureLocationSettings()
    }
}
