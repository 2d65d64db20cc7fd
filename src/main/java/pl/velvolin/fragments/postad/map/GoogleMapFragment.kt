/*
 * Shows the location chosen in a picker on an embedded MapView. The picker callbacks write into
 * LocationPickerViewModel, and its selection LiveData, observed from onViewCreated, drives
 * showLocation. showLocation draws a red marker with an optional radius circle and animates the
 * camera, or clears the map when the selection is null. Each lifecycle callback is forwarded to
 * mapView, which is bound in onViewCreated. Map taps run whatever callback was last passed to
 * setCallback.
 */
package pl.velvolin.fragments.postad.map

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.newrelic.agent.android.instrumentation.Instrumented
import com.sirmamobile.prodavalnik.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import pl.norravia.location.withNightMode
import pl.norravia.location.map.ui.fragment.BaseObjectMapFragment
import pl.norravia.location.picker.LocationPickerListener
import pl.norravia.location.picker.LocationPickerViewModel

@Instrumented
class GoogleMapFragment : Fragment(R.layout.fragment_postad_googlemap),
    LocationPickerListener {

  companion object

  /**
   * This is read at tap time, so a callback set after the map was drawn still fires.
   */
  var mapClickCallback: (() -> Unit)? = null
    private set

  private val viewModel: LocationPickerViewModel by viewModel()

  private lateinit var mapView: MapView

  /**
   * getMapAsync delivers the map later. A null selection wipes the map through ClearMapCallback.
   */
  private fun showLocation(selection: LocationPickerViewModel.LocationSelection?) {
    if (selection != null) {
      mapView.getMapAsync { googleMap ->
        if (googleMap != null) {
          try {
            val current = LatLng(selection.lat, selection.lng)
            drawOverlay(googleMap, current, selection.radius)
            moveCamera(googleMap, current)
          } catch (e: NumberFormatException) {
          }
          // The listener is replaced on every non-null selection.
          googleMap.setOnMapClickListener { mapClickCallback?.invoke() }
          context?.let { googleMap.withNightMode(it) }
        }
      }
    } else {
      mapView.getMapAsync(ClearMapCallback)
    }
  }

  private fun drawOverlay(
      googleMap: GoogleMap,
      selectedPosition: LatLng,
      radius: Long?
  ) {
    with(googleMap) {
      // Clearing first keeps only the newest marker and circle on screen.
      clear()
      if (radius != null) {
        context?.let {
          addCircle(
              BaseObjectMapFragment.buildCircleOptions(it, selectedPosition, radius.toFloat())
                  .fillColor(ColorUtils.setAlphaComponent(ContextCompat.getColor(it, R.color.olx_blue_light), 191))
                  .strokeColor(ContextCompat.getColor(it, R.color.olx_blue_primary))
          )
        }
      }
      addMarker(
          MarkerOptions()
              .position(selectedPosition)
              .draggable(true)
              .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED))
      )
    }
  }

  private fun moveCamera(googleMap: GoogleMap, selectedPosition: LatLng) {
    val cameraPositionBuilder = CameraPosition.Builder()
    // Zoom 12 is applied on every new selection, so any zoom the user set is replaced.
    cameraPositionBuilder.target(selectedPosition).zoom(12f)
    googleMap.animateCamera(
        CameraUpdateFactory.newCameraPosition(cameraPositionBuilder.build())
    )
  }

  override fun onLocationSelected(lat: Double, lng: Double, radius: Long?) {
    // This only posts to the view model; the map updates when the observer fires.
    viewModel.postSelection(lat, lng, radius)
  }

  override fun onPickerClosed() {
    viewModel.clearSelection()
  }

  override fun setCallback(callback: () -> Unit) {
    mapClickCallback = callback
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    // mapView was assigned in onViewCreated, which runs before this callback.
    mapView.onCreate(savedInstanceState)
  }

  override fun onPause() {
    super.onPause()
    mapView.onPause()
  }

  override fun onResume() {
    super.onResume()
    mapView.onResume()
  }

  override fun onStart() {
    super.onStart()
    mapView.onStart()
  }

  override fun onStop() {
    super.onStop()
    mapView.onStop()
  }

  override fun onLowMemory() {
    super.onLowMemory()
    // onLowMemory can arrive before onViewCreated has set mapView, so this guard avoids an
    // uninitialized-property exception.
    if (::mapView.isInitialized) {
      mapView.onLowMemory()
    }
  }

  override fun onDestroyView() {
    mapView.onDestroy()
    super.onDestroyView()
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    mapView.onSaveInstanceState(outState)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    mapView = view.findViewById(R.id.mapView)
    // Using viewLifecycleOwner drops the observer when the view is destroyed, so a recreated view
    // does not get a duplicate.
    viewModel.selection.observe(viewLifecycleOwner, Observer { showLocation(it) })
  }
}
