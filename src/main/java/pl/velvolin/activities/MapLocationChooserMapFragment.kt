/*
 * Lets the user pick a location on a map and returns it to the hosting activity as a result. A
 * point comes from one of three places: a search suggestion chosen in the search view, a long
 * press on the map, or dragging the marker. A map point is reverse-geocoded through GeocodeTask,
 * and geocodeListener copies the first result back. The locationPick and selectedPosition fields
 * hold the shared state, and redrawMap renders that state as a marker, a radius circle and a
 * camera move. onCreate must fill locationPick from the arguments or saved state before
 * createContentView and the map callbacks read it.
 */
package pl.velvolin.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.sirmamobile.prodavalnik.R
import org.koin.android.ext.android.inject
import pl.norravia.android.util.AsyncTaskUtils
import pl.norravia.android.util.ViewUtils
import pl.norravia.location.LocationDetails
import pl.norravia.location.LocationPickData
import pl.norravia.location.convert.position
import pl.norravia.location.convert.setPosition
import pl.norravia.location.convert.toLatLng
import pl.velvolin.adapters.LocationSuggestionsAdapter
import pl.velvolin.config.AppConfig
import pl.velvolin.data.ParamFieldsController
import pl.velvolin.data.fields.openapi.ApiParameterField
import pl.velvolin.helpers.suggestions.SearchViewBridge
import pl.velvolin.helpers.suggestions.adapters.ListAdapterFactory
import pl.velvolin.helpers.suggestions.location.LocationTaskFactory
import pl.velvolin.helpers.suggestions.search.LocationAutocompleteSearchViewOlx
import pl.velvolin.helpers.suggestions.search.LocationSearchController
import pl.velvolin.logic.auth.ServiceLocator
import app.result.callback.async.task.ResultTask
import app.result.callback.listener.ResultListener

class MapLocationChooserMapFragment : Hilt_MapLocationChooserMapFragment() {

    /**
     * The reverse-geocoding request in flight, if any. cancelGeocoding cancels it and clears this
     * field, so at most one request is tracked at a time.
     */
    private var geocodeTask: GeocodeTask? = null

    /**
     * Chooses the marker snippet text in drawMarkerAndCircle. It is set true for points taken from
     * a press or a drag, and copied from isPositionCircle when the location comes from a
     * suggestion or from onCreate.
     */
    private var approximateLocation = false
    private var geocodeErrorView: View? = null

    lateinit var config: AppConfig

    /**
     * Resolved lazily through Koin on first access. fillParamFields is the only place it is used.
     */
    private val paramFieldsLazy = inject<ParamFieldsController>()

    private val paramFields: ParamFieldsController get() = paramFieldsLazy.value

    /**
     * Tracked so that a marker drag can remove the circle. redrawMap's map.clear() also removes
     * circles from the map but leaves this reference set.
     */
    private var radiusCircle: Circle? = null

    private val markerDragListener = object : GoogleMap.OnMarkerDragListener {

        // A drag places an approximate point with a fixed radius of 500, redraws the map with an
        // animated camera move, and then reverse-geocodes the new point.
        override fun onMarkerDragEnd(marker: Marker) {
            approximateLocation = true
            val latLng = marker.position
            locationPick.setPosition(latLng)
            locationPick.radius = 500
            selectedPosition = latLng
            redrawMap(1)
            locationPick.positionCircleType = 1
            startGeocoding()
        }

        override fun onMarkerDrag(marker: Marker) {}

        // Removes the circle when the drag begins, so it does not stay at the old position while
        // the marker moves.
        override fun onMarkerDragStart(marker: Marker) {
            radiusCircle?.remove()
            radiusCircle = null
        }
    }

    /**
     * The circle radius is in meters, as Circle expects. The stroke and fill colors are applied
     * only while the fragment has a context; without one the library defaults stay.
     */
    private fun createCircleOptions(adLocation: LatLng, circleRadius: Float): CircleOptions {
        val circleOptions = CircleOptions()
            .center(adLocation)
        circleOptions.radius(circleRadius.toDouble())
        circleOptions.strokeWidth(5f)
        val context = context
        if (context != null) {
            val color = ContextCompat.getColor(context, R.color.olx_blue_primary)
            // Alpha is on a 0 to 255 scale, so 74 leaves the fill mostly transparent over the
            // stroke color.
            val fillColor = ColorUtils.setAlphaComponent(color, 74)
            circleOptions.strokeColor(color)
                .fillColor(fillColor)
        }
        return circleOptions
    }

    /**
     * Example radii: if isPositionCircle is true the circle is 500, whatever locationPick.radius
     * holds. Otherwise a radius of null gives 2500, and a radius of 1200.9 gives 1200 through
     * toInt.
     */
    private fun drawMarkerAndCircle(map: GoogleMap, position: LatLng) {
        val circleDefaultRadius = 2500
        val circleApproximateRadius = 500
        val radius: Int = if (locationPick.isPositionCircle()) {
            circleApproximateRadius
        } else {
            val locationRadius = locationPick.radius
            locationRadius?.toInt() ?: circleDefaultRadius
        }

        radiusCircle = map.addCircle(createCircleOptions(position, radius.toFloat()))

        val markerOptions = MarkerOptions().position(position)
            .draggable(true)
        markerOptions.snippet(
            if (approximateLocation) getString(R.string.location_on_ad_view_we_will_show_only_approximate_location)
            else getString(R.string.location_choose_strict_location_by_pressing)
        )

        // The adapter is installed before the marker is added, so the info window that opens right
        // away uses the custom contents.
        map.setInfoWindowAdapter(infoWindowAdapter)
        map.addMarker(markerOptions)
            ?.showInfoWindow()
    }

    /**
     * getInfoWindow returns null, so the map keeps its default window frame and asks
     * getInfoContents for the inner view: the marker snippet, centered in black text.
     */
    private val infoWindowAdapter = object : GoogleMap.InfoWindowAdapter {

        override fun getInfoContents(marker: Marker): View? {
            val activity: Activity? = lifecycleActivity
            val vertical = LinearLayout(activity)
            vertical.orientation = LinearLayout.VERTICAL

            val desc = TextView(activity)
            val padding = resources.getDimensionPixelOffset(R.dimen.olx_grid_4)
            desc.setPadding(padding, padding, padding, padding)
            desc.setTextColor(Color.BLACK)
            desc.gravity = Gravity.CENTER

            desc.text = marker.snippet

            vertical.addView(desc)

            return vertical
        }

        override fun getInfoWindow(marker: Marker): View? {
            return null
        }
    }


    /**
     * The coordinates are copied at construction, so later changes to selectedPosition do not
     * affect a request already created.
     */
    class GeocodeTask(position: LatLng, callback: ResultListener<List<LocationDetails>, Exception>)
        : ResultTask<Void, Void, List<LocationDetails>>(callback) {

        private val latitude: Double = position.latitude
        private val longitude: Double = position.longitude

        override fun performTask(): List<LocationDetails> {
            // The returned list goes to the callback given to ResultTask, which here is
            // geocodeListener.
            return ServiceLocator.getPostingManager().findLocations(latitude, longitude)
        }

    }

    private val geocodeListener = object : ResultListener<List<LocationDetails>, Exception> {

        // Only the first result is used. An empty list changes nothing, so the accept button stays
        // disabled as startGeocoding left it.
        override fun onSuccess(results: List<LocationDetails>) {
            if (results.isNotEmpty()) {
                val location = results[0]
                locationPick.caption = location.label

                locationPick.setLocationIds(location.cityName, location.districtName, location.regionName)
                locationPick.zoomLevel = location.zoomLevel
                locationSearchView?.setQuery(location.label, false)
                showCityName(location.label)

                locationPick.positionCircleType = 1
                // The selected position is re-read from locationPick after the geocoded details
                // are applied.
                selectedPosition = locationPick.position
                acceptButton.isEnabled = true
            }
        }

        override fun onError(error: Exception?) {
            // Shows the error panel. Its retry view calls startGeocoding again for the same
            // selectedPosition.
            ViewUtils.applyVisibility(geocodeErrorView)
        }

        override fun onComplete() {}
    }

    private var cache: HashMap<*, *>? = null

    /**
     * The point currently shown on the map. It is null until a point is chosen or restored; while
     * null, redrawMap leaves the map empty and the accept button starts disabled.
     */
    private var selectedPosition: LatLng? = null
    private lateinit var locationPick: LocationPickData

    /**
     * Search view state saved earlier and reapplied at the end of setupSearchView.
     */
    private var searchViewState: Bundle? = null
    /**
     * Passed on as currentLocationOnly to the suggestion task factory.
     */
    private var isAdding = false

    private var locationSearchView: LocationAutocompleteSearchViewOlx? = null

    private var instructionView: TextView? = null
    private var locationNameView: TextView? = null
    private var locationDescView: TextView? = null
    private var bottomPanelView: View? = null

    private var backButtonView: ImageView? = null

    /**
     * Assigned in createContentView, so the methods that toggle it rely on the view having been
     * created.
     */
    private lateinit var acceptButton: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Saved instance state is read after the arguments, so on re-creation the saved pick
        // replaces the one passed in newInstance.
        var locationPick: LocationPickData? = null

        arguments?.let {
            // The arguments are read only when the isAdding key is present; newInstance always
            // writes it.
            if (it.containsKey("isAdding")) {
                isAdding = it.getBoolean("isAdding", false)
                locationPick = it.getParcelable("location_pick")
            }
        }

        if (savedInstanceState != null) {
            selectedPosition = savedInstanceState.getParcelable("position_on_map")
            locationPick = savedInstanceState.getParcelable("bundle_location_pick")
            searchViewState = savedInstanceState.getBundle("searchView")
        }

        // With no pick from either source, a fresh LocationPickData is used and
        // approximateLocation stays false.
        if (locationPick == null) {
            this.locationPick = LocationPickData()
        } else {
            this.locationPick = locationPick!!
            approximateLocation = this.locationPick.isPositionCircle()
        }

    }

    private fun createAdapter(activity: Context): LocationSuggestionsAdapter {
        return LocationSuggestionsAdapter(activity, ArrayList())
    }

    private fun closeScreen() {
        lifecycleActivity?.finish()
    }

    /**
     * Returns locationPick under the extra key "location" with RESULT_OK and finishes. With no
     * activity attached, nothing happens.
     */
    private fun returnLocationResult() {
        val intent = Intent()
        intent.putExtra("location", locationPick)

        lifecycleActivity?.let {
            it.setResult(Activity.RESULT_OK, intent)
            it.finish()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The home item finishes the activity without a result, and super still decides the
            // return value.
            android.R.id.home -> {
                lifecycleActivity?.finish()
            }
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Disables accept, calls clear() on locationPick, hides the error panel and empties the query,
     * all before the request. Only a successful non-empty result re-enables accept. Any earlier
     * request is cancelled first, so a stale result cannot arrive after a newer point is chosen.
     */
    private fun startGeocoding() {
        acceptButton.isEnabled = false

        locationPick.clear()
        ViewUtils.hide(geocodeErrorView)
        locationSearchView?.setQuery(null, false)

        cancelGeocoding()

        selectedPosition?.let {
            val task = GeocodeTask(it, geocodeListener)
            geocodeTask = task
            AsyncTaskUtils.executeParallel(task)
        }
    }

    /**
     * Redraws with hasCameraChanged 2, which moves the camera with no animation.
     */
    private fun refreshMapIfSelected() {
        if (selectedPosition != null) {
            redrawMap(2)
        }
    }

    private fun showCityName(description: String?) {
        // The check is true for both null and "", so either shows the description view in place of
        // the name view.
        if (description?.isEmpty() != false) {
            ViewUtils.hide(locationNameView)
            ViewUtils.applyVisibility(locationDescView)
        } else {
            ViewUtils.applyVisibility(locationNameView)
            ViewUtils.hide(locationDescView)
            locationNameView?.text = description
        }
    }

    /**
     * Binds views and click handlers, then shows the current caption. locationPick must already
     * exist, which onCreate ensures.
     */
    override fun createContentView(inflater: LayoutInflater, parent: ViewGroup?): View {
        val root = inflater.inflate(R.layout.activity_map_location_chooser, parent, false)

        geocodeErrorView = root.findViewById(R.id.geocode_error)
        val geocodeErrorRetryView: View = root.findViewById(R.id.geocode_error_retry)

        acceptButton = root.findViewById(R.id.accept)
        locationNameView = root.findViewById(R.id.locationName)
        locationDescView = root.findViewById(R.id.locationDesc)

        backButtonView = root.findViewById(R.id.backButton)
        bottomPanelView = root.findViewById(R.id.bottomPanel)

        ViewUtils.hide(geocodeErrorView)
        acceptButton.setOnClickListener {
            returnLocationResult()
        }

        geocodeErrorRetryView.setOnClickListener {
            startGeocoding()
        }

        backButtonView?.setOnClickListener {
            closeScreen()
        }

        val searchView = root.findViewById<LocationAutocompleteSearchViewOlx>(R.id.locationAutocompleteSearchView)
        setupSearchView(searchView)

        showCityName(locationPick.caption)
        return root
    }

    /**
     * The instruction text differs between a fresh start and a restore. Accept is disabled here
     * when no point has been chosen.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        if (savedInstanceState != null) {
            instructionView?.setText(R.string.location_pick_you_could_select_location_by_holding_finger_on_map)
        } else {
            instructionView?.setText(R.string.location_pick_choose_your_location_typing_name_at_the_top_or_by_holding_finger_on_map)
        }

        if (selectedPosition == null) {
            acceptButton.isEnabled = false
        }
    }

    /**
     * Writes the same three keys that onCreate and onViewStateRestored read back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        locationSearchView?.let { outState.putBundle("searchView", it.getState()) }

        outState.putParcelable("position_on_map", selectedPosition)
        outState.putParcelable("bundle_location_pick", locationPick)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        if (savedInstanceState != null && savedInstanceState.containsKey("searchView")) {
            // The bundle is also read in onCreate, so it is available when the search view state is
            // applied in setupSearchView.
            searchViewState = savedInstanceState.getBundle("searchView")
        }
        super.onViewStateRestored(savedInstanceState)
    }

    /**
     * The caption is set as the query and the suggestions adapter is attached only when a context
     * exists. Any saved state is applied last, so a restored search view overrides the caption
     * query.
     */
    private fun setupSearchView(searchView: LocationAutocompleteSearchViewOlx) {
        this.locationSearchView = searchView

        searchView.onActionViewExpanded()

        searchView.queryHint = getString(R.string.location_chooser_city_or_postal_code)

        context?.let { context ->
            searchView.setQuery(locationPick.caption, false)
            searchView.clearFocus()

            val autocomplete = searchView.autocomplete
            autocomplete.setAdapter(createAdapter(context))
        }

        val taskFactory = LocationTaskFactory()
        taskFactory.currentLocationOnly = this.isAdding
        val suggestionSearch = LocationSearchController(
            SearchViewBridge(searchView),
            taskFactory,
            ListAdapterFactory()
        )

        // Runs when a suggestion is picked and returns the text for the search box. A null
        // suggestion returns "" and leaves the state untouched. Otherwise the suggestion's ids,
        // names, coordinates and radius are copied into locationPick, positionCircleType is set to
        // 0 and the param fields are updated. The map is then redrawn with an animated camera
        // move, and accept is enabled without geocoding.
        suggestionSearch.setLabelProvider { location ->
            if (location != null) {
                approximateLocation = location.isPositionCircle
                locationPick.caption = location.label
                locationPick.zoomLevel = location.zoomLevel
                locationPick.setLocationIds(location.cityName, location.districtName, location.regionName)
                locationPick.setCoordinates(location.latitude, location.longitude)
                locationPick.setLocationNames(location.label, location.id)

                val radius = location.radius

                // The position is read back from locationPick after setCoordinates and then
                // written again through setPosition.
                selectedPosition = locationPick.position
                locationPick.radius = radius
                locationPick.positionCircleType = 0

                locationPick.setPosition(selectedPosition)

                fillParamFields(locationPick)
                showCityName(locationPick.caption)

                hideKeyboard()

                redrawMap(1)
                acceptButton.isEnabled = true

                return@setLabelProvider location.label ?: ""
            } else {
                return@setLabelProvider ""
            }
        }

        val state = searchViewState
        if (state != null) {
            searchView.setState(state)
        }
    }

    /**
     * Pushes six values from locationPick into the shared ParamFieldsController. Each is a new
     * ApiParameterField keyed by name, so each call sets all six fields again.
     */
    private fun fillParamFields(locationPick: LocationPickData) {
        val cityIdField = ApiParameterField("city_id", "", null, false)
        cityIdField.value = locationPick.cityId
        paramFields.setField(cityIdField)

        val regionIdField = ApiParameterField("region_id", "", null, false)
        regionIdField.value = locationPick.regionId
        paramFields.setField(regionIdField)

        val districtIdField = ApiParameterField("district_id", "", null, false)
        districtIdField.value = locationPick.districtId
        paramFields.setField(districtIdField)

        val cityNameField = ApiParameterField("city_name", "", null, false)
        cityNameField.value = locationPick.cityName
        paramFields.setField(cityNameField)

        val districtNameField = ApiParameterField("district_name", "", null, false)
        districtNameField.value = locationPick.districtName
        paramFields.setField(districtNameField)

        val regionNameField = ApiParameterField("region_name", "", null, false)
        regionNameField.value = locationPick.regionName
        paramFields.setField(regionNameField)
    }

    /**
     * A long press does the same as a marker drag: it takes an approximate point with radius 500,
     * hides the keyboard, redraws with animation and geocodes.
     */
    override fun setupMap(map: GoogleMap) {
        super.setupMap(map)

        map.setOnMapLongClickListener { latLng ->
            approximateLocation = true

            hideKeyboard()
            locationPick.setPosition(latLng)
            locationPick.radius = 500
            selectedPosition = latLng
            locationPick.positionCircleType = 1
            redrawMap(1)
            startGeocoding()
        }
        map.setOnMarkerDragListener(this.markerDragListener)

        // Map padding depends on the search view's measured size. If the view is not yet measured,
        // a one-shot global layout listener applies the padding later. The tag value true marks
        // that such a listener is already registered, so repeated setupMap calls do not add a
        // second one.
        locationSearchView?.let { searchView ->
            val width = searchView.measuredWidth
            val height = searchView.measuredHeight
            if (width > 0 && height > 0) {
                updateMapPadding(map)
                setMapPadding((instructionView?.height ?: 0) + (locationSearchView?.height ?: 0))
            } else {
                val tag = searchView.tag
                if (tag != true) {
                    // Apply the padding once the search view has been measured
                    searchView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            val newWidth = searchView.measuredWidth
                            val newHeight = searchView.measuredHeight
                            if (newWidth > 0 && newHeight > 0) {
                                // Once measured, the tag is reset and the listener removes itself,
                                // so the padding is applied a single time.
                                searchView.tag = false
                                searchView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                                updateMapPadding(map)
                                setMapPadding((instructionView?.height ?: 0) + (locationSearchView?.height ?: 0))
                            }
                        }
                    })
                    searchView.tag = true
                }
            }
        }

    }

    /**
     * The top padding matches the search view height and the bottom padding matches the bottom
     * panel, so the map's controls and camera framing avoid both overlays. Nothing is set without
     * a context.
     */
    private fun updateMapPadding(map: GoogleMap?) {
        val ctx = context
        if (ctx != null) {
            map?.setPadding(0, this.locationSearchView?.height ?: 0, 0, this.bottomPanelView?.height ?: 0)
        }
    }

    /**
     * Takes selectedPosition from the saved pick. Accept is enabled only when the pick has both
     * region and city. An existing point is redrawn without animation.
     */
    override fun onMapLoaded(map: GoogleMap) {
        super.onMapLoaded(map)
        selectedPosition = locationPick.position
        if (isFirstLoad()) {
            // With no saved coordinates on the first load, the camera is fitted to the configured
            // country bounds with no padding.
            if (locationPick.latitude == null || locationPick.longitude == null) {
                val region = config.countryConfig.locationBounds

                val latLngBounds = LatLngBounds.Builder()
                    .include(region.leftTopPosition.toLatLng())
                    .include(region.rightBottomPosition.toLatLng())
                    .build()

                // The listener unregisters itself on the first camera change, so the fit to the
                // bounds happens exactly once.
                map.setOnCameraChangeListener(object : GoogleMap.OnCameraChangeListener {
                    override fun onCameraChange(cameraPosition: CameraPosition) {
                        map.setOnCameraChangeListener(null)
                        val cameraUpdate = CameraUpdateFactory.newLatLngBounds(latLngBounds, 0)
                        map.moveCamera(cameraUpdate)
                    }
                })
            }
        }
        acceptButton.isEnabled = locationPick.hasRegionAndCity()
        refreshMapIfSelected()
    }

    fun clearCache() {
        this.cache?.clear()
    }

    /**
     * Cancels pending geocoding when the view goes away, so no result is delivered after the view
     * is destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        cancelGeocoding()
        clearCache()
    }

    private fun cancelGeocoding() {
        geocodeTask?.cancel(true)
        geocodeTask = null
    }

    /**
     * The zoom is kept at the current level but raised to at least 12. For example, a zoom of 8
     * becomes 12 and a zoom of 15 stays 15. A value of 2 jumps the camera, 1 animates it, and any
     * other value leaves the camera where it is.
     */
    private fun moveCameraTo(selectedPosition: LatLng, hasCameraChanged: Int) {
        val builder = CameraPosition.Builder()
        builder.target(selectedPosition)
        val map = getGoogleMap() ?: return
        var zoom = map.cameraPosition.zoom

        zoom = if (zoom < 12) 12f else zoom

        builder.zoom(zoom)

        when (hasCameraChanged) {
            2 -> {
                map.moveCamera(CameraUpdateFactory.newCameraPosition(builder.build()))
            }
            1 -> {
                map.animateCamera(CameraUpdateFactory.newCameraPosition(builder.build()))
            }
        }
    }

    /**
     * map.clear() removes every marker and circle before one marker and one circle are drawn for
     * selectedPosition. If there is no map yet, or no point, the method stops early; with no point
     * the map is left cleared.
     */
    private fun redrawMap(hasCameraChanged: Int) {
        instructionView?.setText(R.string.location_pick_you_could_select_location_by_holding_finger_on_map)
        val map = getGoogleMap() ?: return

        map.clear()

        val position = selectedPosition ?: return

        drawMarkerAndCircle(map, position)
        moveCameraTo(position, hasCameraChanged)

    }

    /**
     * Clearing focus from the search view first keeps it from keeping the keyboard up when the
     * keyboard is hidden.
     */
    private fun hideKeyboard() {
        locationSearchView?.clearFocus()
        lifecycleActivity?.let { ViewUtils.hideKeyboard(it) }
    }

    companion object {

        /**
         * The argument keys match the ones onCreate reads. A null locationPick makes onCreate
         * create an empty pick.
         */
        fun newInstance(isAdding: Boolean, locationPick: LocationPickData?): MapLocationChooserMapFragment {

            val bundle = Bundle()
            bundle.putBoolean("isAdding", isAdding)
            bundle.putParcelable("location_pick", locationPick)

            val fragment = MapLocationChooserMapFragment()
            fragment.arguments = bundle

            return fragment
        }
    }

}
