/*
 * Shows a selectable list of regions, recent places and popular places, and a "my location" cell
 * that can resolve the device position to a city. The regions response is flattened into one list
 * in onResponseReceived and copied into the view model as a cache, so that an optional search bar
 * can swap in suggestions and then restore the full list when the query is cleared. Location fixes
 * from the map controller go through a city lookup, and the result is bound to the "my location"
 * cell. Permission grants and location-settings changes reset or refresh that cell. The selected
 * location and the search query survive recreation through the saved-state bundle.
 */
package pl.velvolin.fragments.location

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView

import androidx.core.os.bundleOf
import androidx.lifecycle.Observer

import com.google.android.gms.location.LocationListener
import com.norravia.ui.view.OlxSearchBar

import com.sirmamobile.prodavalnik.R

import permissions.PermissionRequester

import app.permission.callback.PermissionCallback

import location.LocationViews

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

import pl.norravia.location.LocationDetails
import pl.norravia.location.map.ui.fragment.LocationTracker
import pl.norravia.location.viewmodel.GetUserCityViewModel
import pl.norravia.location.viewmodel.UserCityLocationResult
import pl.norravia.privileges.ui.dialogs.PermissionBlockedDialogFragment
import pl.velvolin.config.AppConfig
import pl.velvolin.config.FloatComparisons
import pl.velvolin.data.location.LocationResult
import pl.velvolin.data.location.MyLocationListHeader
import pl.velvolin.data.location.Region
import pl.velvolin.data.net.responses.RegionsResponse
import pl.velvolin.domain.DataState
import pl.velvolin.domain.Result
import pl.velvolin.fragments.location.viewmodel.SelectRegionViewModel
import pl.velvolin.helpers.k.LocationSettingsObserver
import pl.velvolin.helpers.k.LocationSettingsStateListener
import pl.velvolin.helpers.storage.LocationHistory
import pl.velvolin.logic.UserManager
import pl.velvolin.tracker2.filter.LocationSwitch
import pl.velvolin.tracker2.gps.GpsAcceptedEvent
import pl.velvolin.tracker2.gps.GpsDeniedEvent

class SelectRegionFragment : BaseSelectLocationFragment<RegionsResponse>(), LocationSettingsStateListener, LocationListener {

    /**
     * Watches the device location settings. It is created and registered in every onStart and
     * unregistered in onStop, and it reports to onLocationSettingsChanged. It is a different
     * object from mapController, even though that field's type is LocationTracker.
     */
    private var locationTracker: LocationSettingsObserver? = null
    private lateinit var permissionHelper: PermissionRequester
    /**
     * Built in onActivityCreated only while a context is attached, so each call on it is
     * null-safe. It receives lifecycle and resolution results, and it delivers fixes to
     * onLocationChanged through setListener(this).
     */
    private var mapController: LocationTracker? = null
    private lateinit var myLocationView: View
    private var myLocationHolder: LocationViews? = null
    /**
     * Null means no resolved location. A tap on the "my location" cell then asks for permission
     * instead of selecting. It is saved under "location".
     */
    private var selectedLocation: LocationResult? = null
    /**
     * An empty query means the cached full list is shown; any other value means search suggestions
     * are shown. It is saved under "location_name".
     */
    private var searchQuery: String = ""
    private val config: AppConfig by inject()
    private val regionViewModel: SelectRegionViewModel by viewModel()
    private val userCityViewModel: GetUserCityViewModel by viewModel()

    /**
     * This default is false. newInstance puts the requested mode into the arguments under
     * KEY_IS_ADDING.
     */
    init {
        isAddingMode = false
    }

    /**
     * A permanently refused request shows the blocked dialog, while a rationale case is only
     * tracked. Both report a denied event.
     */
    private val permissionCallback = object : PermissionCallback {
        override fun onPermissionsResult(allowedPrivileges: List<String>, deniedPrivileges: List<String>) {
            PermissionBlockedDialogFragment.newInstance(R.string.privilege_location_blocked)
                    .show(childFragmentManager, "tag_dialog_permission_blocked")
            trackDenied()
        }

        override fun onRationaleRequired(allowedPrivileges: MutableList<String>, deniedPrivileges: MutableList<String>) {
            trackDenied()
        }

        private fun trackDenied() {
            GpsDeniedEvent("switch").track(context)
        }
    }

    companion object {
        fun newInstance(isAdding: Boolean): SelectRegionFragment {
            return SelectRegionFragment().apply {
                arguments = bundleOf(KEY_IS_ADDING to isAdding)
            }
        }
    }

    override val locationType = "REGION"

    /**
     * The isAdded guard is needed because the section builders call getString and requireContext.
     * For example, outside adding mode, with 2 recent, 3 popular and 10 regions, the list has 1 +
     * (1+2) + (1+3) + (1+10) = 19 items. In adding mode it has only the popular header, the 3
     * popular items and the 10 regions, so 14 items.
     */
    override fun onResponseReceived(regionsResponse: RegionsResponse) {
        if (isAdded) {
            regions.clear()

            val popularLocations: List<LocationResult>? = regionsResponse.popular
            val regionList: List<Region> = regionsResponse.regions.toList()

            addWholeCountryItem()
            addLastUsedSection()
            addPopularSection(popularLocations)
            addRegionSection(regionList)
            // The view model keeps the built list so the search code can restore it without a new
            // request.
            regionViewModel.locations.clear()
            regionViewModel.locations.addAll(regions)
            adapter.notifyDataSetChanged()
        }
    }

    private fun addWholeCountryItem() {
        if (!isAddingMode) {
            // This synthetic entry with regionId "0" stands for the whole-country choice. It is
            // only offered when not in adding mode.
            this.regions.add(Region().apply {
                regionId = "0"
                name = getString(R.string.location_whole_country)
            })
        }
    }

    private fun addLastUsedSection() {
        val latestLocations: List<LocationResult> = LocationHistory.getRecentLocations(requireContext())
        // Recent locations come from local history and are hidden in adding mode, even when the
        // history has entries.
        if (latestLocations.isNotEmpty() && !isAddingMode) {
            regions.add(MyLocationListHeader(getString(R.string.section_header_last_used)))
            regions.addAll(latestLocations)
        }
    }

    private fun addPopularSection(popularLocations: List<LocationResult>?) {
        // Popular places are shown in both modes; a null or empty list adds neither header nor
        // regions.
        popularLocations?.let {
            if (it.isNotEmpty()) {
                regions.add(MyLocationListHeader(getString(R.string.section_header_popular)))
                regions.addAll(it)
            }
        }
    }

    /**
     * In adding mode the regions are appended with no header, directly after the popular section.
     */
    private fun addRegionSection(regionList: List<Region>) {
        if (!isAddingMode) {
            regions.add(MyLocationListHeader(getString(R.string.section_header_region)))
        }
        regions.addAll(regionList)
    }

    /**
     * If the user cleared the query before suggestions arrived, the stale suggestions are dropped
     * and the cached list is shown. The "my location" cell is only visible while no query is
     * active.
     */
    private fun onSuggestionsLoaded(suggestions: List<LocationResult>) {
        regions.clear()
        regions.addAll(if (searchQuery.isEmpty()) regionViewModel.locations else suggestions)
        adapter.notifyDataSetChanged()
        myLocationView.visibility = if (searchQuery.isEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * For example, a zoom of 6.0 always shows the bar. A zoom of 5.5 shows it only in adding mode,
     * and any other zoom never shows it.
     */
    private fun shouldShowSearchBar(): Boolean {
        val zoomLevel = config.countryConfig.mapConfig.zoom
        return FloatComparisons.isEqual(zoomLevel, 6.0f)
                || (FloatComparisons.isEqual(zoomLevel, 5.5f)
                && isAddingMode)
    }

    override fun setupList(inflater: LayoutInflater, view: View) {
        val list: ListView = view.findViewById(R.id.list)

        if (shouldShowSearchBar()) {
            val searchBarContainer: View =
                    inflater.inflate(R.layout.listitem_search_location, list, false)

            list.addHeaderView(searchBarContainer)
            val searchView: OlxSearchBar =
                    searchBarContainer.findViewById(R.id.searchBar)

            // Restores a query kept in the saved state, so the bar text matches what
            // onSuggestionsLoaded filters on.
            searchView.text = searchQuery
            // A non-empty query asks for suggestions, and the result comes back through the
            // suggestions observer. An empty query restores the cache right away and shows the "my
            // location" cell again.
            searchView.onQueryTextChanged = { query ->
                searchQuery = query
                (if (query.isNotEmpty()) {
                    regionViewModel.queryLocationSuggestion(query, isAddingMode)
                } else {
                    regions.clear()
                    regions.addAll(regionViewModel.locations)
                    adapter.notifyDataSetChanged()
                    myLocationView.visibility = View.VISIBLE
                })
            }
        }

        val myLocationCell: View = inflater.inflate(R.layout.listitem_my_location, list, false)
        this.myLocationView = myLocationCell.findViewById(R.id.my_location)
        // With a resolved location, the tap marks it as "my location", records it in history and
        // reports it, but only if a listener is set. Without one, the tap tracks the switch and
        // starts the permission request.
        myLocationCell.setOnClickListener {
            val location = selectedLocation
            if (location != null) {
                location.isMyLocation = true
                val locationSelectedListener = listener
                if (locationSelectedListener != null) {
                    LocationHistory.addLocation(requireContext(), location)
                    locationSelectedListener.onLocationSelected(location, locationType)
                }
            } else {
                LocationSwitch("switch").track(context)
                permissionHelper.checkAndRequest(false)
            }
        }
        myLocationHolder = LocationViews(myLocationCell)
        list.addHeaderView(myLocationCell)
        list.setAdapter(adapter)
        list.onItemClickListener = this
    }

    /**
     * Restored state wins: a saved location is bound again, otherwise the cell shows the enable
     * prompt. On a first start, the user's stored locations are tried instead. This relies on
     * permissionHelper already being created in onCreate.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (savedInstanceState != null) {
            selectedLocation = savedInstanceState.getParcelable("location")
            if (selectedLocation != null) {
                notifyLocationFound()
            } else {
                onLocationSettingsChanged(false)
            }
        } else {
            applyUserLocation()
        }

        if (context != null) {
            mapController = LocationTracker(
                    this,
                    permissionHelper)
            mapController?.setListener(this)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes the result of a location-settings resolution dialog back to the controller.
        mapController?.onResolutionResult(requestCode, resultCode)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        searchQuery = savedInstanceState?.getString("location_name") ?: ""
        // Request code 11 is matched when onRequestPermissionsResult forwards the result. The
        // lambda runs on grant: it checks the location settings, turns the switch on and tracks
        // acceptance.
        permissionHelper = PermissionRequester(
                this,
                arrayOf(ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION),
                11) {
                    mapController?.ensureLocationSettings()
                    myLocationHolder?.updateSwitch(true)
                    GpsAcceptedEvent("switch").track(context)
                }
        permissionHelper.setListener(permissionCallback)

        //request data...
        regionViewModel.loadRegions()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        regionViewModel.suggestions.observe(viewLifecycleOwner,
                Observer { suggestions -> onSuggestionsLoaded(suggestions) })
        // Loading toggles the spinner. A Data reply hands either the success payload or the error
        // to the base class handlers.
        regionViewModel.regions.observe(viewLifecycleOwner, Observer { reply ->
            when (reply) {
                is DataState.Loading -> setLoading(true)
                is DataState.Data -> {
                    setLoading(false)
                    if (reply.result is Result.Success) calledSuccessfully(reply.result.data)
                    if (reply.result is Result.Error) errorOccurred(reply.result.exception)
                }
            }
        })
        return super.onCreateView(inflater, container, savedInstanceState)
    }


    /**
     * Only the first stored location is used. A null or empty list falls back to the enable
     * prompt.
     */
    private fun applyUserLocation(userLocation: List<LocationDetails>? = UserManager.locations) {
        userLocation?.let {
            if (it.isNotEmpty()) {
                this.selectedLocation = LocationResult(it[0])
                notifyLocationFound()
                return
            }
        }

        onLocationSettingsChanged(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        userCityViewModel.locationsLiveData.observe(viewLifecycleOwner, Observer { onLocationResult(it) })
    }

    /**
     * A lookup that is not marked as updated clears the selection and shows that nothing was
     * found.
     */
    private fun onLocationResult(result: UserCityLocationResult) {
        if (result.isUpdated) {
            applyUserLocation(result.result)
        } else {
            showLocationUnavailable()
        }
    }

    /**
     * Each fix starts a city lookup, whose answer arrives through locationsLiveData in
     * onLocationResult.
     */
    override fun onLocationChanged(location: Location) {
        if (context != null) {
            // Each fix triggers a city lookup; fixes after detach are ignored.
            location.apply {
                userCityViewModel.getLocations(latitude, longitude)
            }
        }
    }

    /**
     * Turning location on clears any old selection and shows "nothing found" until a fix resolves
     * a city. Turning it off shows the enable prompt.
     */
    override fun onLocationSettingsChanged(isEnabled: Boolean) {
        myLocationHolder?.updateSwitch(isEnabled)
        if (isEnabled) {
            showLocationUnavailable()
        } else {
            clearMyLocation()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("location", selectedLocation)
        outState.putString("location_name", searchQuery)
    }

    /**
     * A new settings observer is registered on every start, matching the unregister call in
     * onStop.
     */
    override fun onStart() {
        super.onStart()
        mapController?.onResume()
        context?.let {
            locationTracker = LocationSettingsObserver(this,
                    it).apply {
                register()
            }
        }
    }

    override fun onStop() {
        mapController?.onPause()
        super.onStop()
        locationTracker?.unregister()
    }

    /**
     * Both reset helpers clear the selection, so a later tap on the "my location" cell requests
     * permission again. They differ only in the message the cell shows.
     */
    private fun clearMyLocation() {
        selectedLocation = null
        myLocationHolder?.showEnablePrompt()
    }

    private fun showLocationUnavailable() {
        selectedLocation = null
        myLocationHolder?.showNothingFound()
    }

    /**
     * Does nothing while no location is selected.
     */
    private fun notifyLocationFound() {
        selectedLocation?.let {
            myLocationHolder?.bindLocation(it)
        }
    }
}
