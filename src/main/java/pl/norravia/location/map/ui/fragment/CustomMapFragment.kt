package pl.norravia.location.map.ui.fragment

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import location.maps.R
import permissions.PermissionRequester
import pl.norravia.base.fragment.BaseFragment

/**
 * Hosts a Google map inside the content view that subclasses build. The map goes into the view
 * with id map_container; once it is ready it is configured, set up, its camera placed and its
 * overlays drawn, in that order. The fragment also owns the location tracker that follows the
 * user's position once the location permission is granted.
 */
open class CustomMapFragment : BaseFragment() {

    private lateinit var permissionHelper: PermissionRequester
    private lateinit var locationTracker: LocationTracker
    private var restored = false
    private var googleMap: GoogleMap? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        restored = savedInstanceState != null
        permissionHelper = PermissionRequester(
            this,
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
            LOCATION_PERMISSION_REQUEST,
            CustomMapFragmentPermissionCallback(this)
        )
        locationTracker = LocationTracker(this, permissionHelper)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        createContentView(inflater, container)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (view.findViewById<View?>(R.id.map_container) == null) return
        val mapFragment = childFragmentManager.findFragmentByTag(MAP_TAG) as? SupportMapFragment
            ?: SupportMapFragment.newInstance().also {
                childFragmentManager.beginTransaction().replace(R.id.map_container, it, MAP_TAG).commitNow()
            }
        mapFragment.getMapAsync { map ->
            if (isAdded && this.view === view) {
                googleMap = map
                configureMap(map)
                setupMap(map)
                setupCamera(map, !restored)
                populateMap(map)
                map.setOnMapLoadedCallback { onMapLoaded(map) }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        locationTracker.onResume()
    }

    override fun onDestroyView() {
        googleMap = null
        super.onDestroyView()
    }

    override fun onPause() {
        locationTracker.onPause()
        super.onPause()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        @Suppress("DEPRECATION")
        super.onActivityResult(requestCode, resultCode, data)
        locationTracker.onResolutionResult(requestCode, resultCode)
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        @Suppress("DEPRECATION")
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    fun getLocationTracker(): LocationTracker = locationTracker

    /** The map once it is ready; null before that. */
    fun getGoogleMap(): GoogleMap? = googleMap

    /** True on a fresh start, false when the fragment was restored from saved state. */
    fun isFirstLoad(): Boolean = !restored

    /** Keeps the top [top] px of the map, covered by views laid over it, clear of the map's controls and camera centre. */
    fun setMapPadding(top: Int) {
        googleMap?.setPadding(0, top, 0, 0)
    }

    /** Asks for the location permission; once granted, the location settings are checked. */
    fun requestLocation() {
        permissionHelper.checkAndRequest(true)
    }

    /** The view the map lives in. By default only the map container. */
    protected open fun createContentView(inflater: LayoutInflater, parent: ViewGroup?): View =
        FrameLayout(inflater.context).apply { id = R.id.map_container }

    /** Map-wide settings (padding, style), applied first. */
    protected open fun configureMap(map: GoogleMap) {
        map.uiSettings.isMapToolbarEnabled = false
    }

    /** Listeners and controls, applied after configureMap. */
    protected open fun setupMap(map: GoogleMap) = Unit

    /** Places the camera; firstRun is false when the fragment was restored. */
    protected open fun setupCamera(map: GoogleMap, firstRun: Boolean) = Unit

    /** The camera is centred on the content only on a fresh start, so a restored map keeps its view. */
    protected open fun shouldCenterMap(): Boolean = !restored

    /** Draws markers and shapes. */
    protected open fun populateMap(map: GoogleMap) = Unit

    /** Called when the map's tiles have finished loading. */
    protected open fun onMapLoaded(map: GoogleMap) = Unit

    companion object {
        private const val MAP_TAG = "custom_map"
        private const val LOCATION_PERMISSION_REQUEST = 1935
    }
}
