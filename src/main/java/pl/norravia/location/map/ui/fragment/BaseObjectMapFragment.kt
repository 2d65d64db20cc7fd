/*
 * Draws one MapObject, read from the fragment arguments in onCreate, on top of the base custom
 * map. populateMap adds a circle, a marker or both depending on the object's type, and setupCamera
 * moves the camera to its position and zoom. If the arguments lack the object key, the hosting
 * activity is finished. If there are no arguments at all, mapObject stays null and no overlay or
 * camera move happens.
 */
package pl.norravia.location.map.ui.fragment

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import location.maps.R
import pl.norravia.location.map.model.MapObject

open class BaseObjectMapFragment : CustomMapFragment() {

    companion object {
        /**
         * Builds a circle styled from the map_circle color: the border uses the color as is and
         * the fill uses the same color with alpha 74. The center is left unset when the position
         * is null.
         */
        fun buildCircleOptions(context: Context, mapObject: LatLng?, circleRadius: Float): CircleOptions {
            val borderColor: Int = androidx.core.content.ContextCompat.getColor(context, R.color.map_circle)
            val fillColor: Int = androidx.core.graphics.ColorUtils.setAlphaComponent(borderColor, 74)
            val defaultCircle: CircleOptions = CircleOptions()
            mapObject?.let { defaultCircle.center(it) }
            defaultCircle.radius(circleRadius.toDouble())
            defaultCircle.strokeWidth(context.getResources().getDimension(R.dimen.map_circle_stroke_width))
            defaultCircle.strokeColor(borderColor).fillColor(fillColor)
            return defaultCircle
        }
    }

    private var mapObject: MapObject? = null
    /**
     * A missing object or radius gives a zero radius.
     */
    private fun createCircleOptions(context: Context): CircleOptions {
        return Companion.buildCircleOptions(
            context = context,
            mapObject = mapObject?.position,
            circleRadius = mapObject?.radius?.toFloat() ?: 0f
        )
    }

    private fun createMarkerOptions(): MarkerOptions {
        val defaultMarker: MarkerOptions = MarkerOptions()
        val mapObject: MapObject? = mapObject
        if (mapObject != null) {
            defaultMarker.title(mapObject.title).snippet(mapObject.description).position(mapObject.position)
        }
        return defaultMarker
    }

    private fun addMapOverlays(map: GoogleMap) {
        val context: Context? = getContext()
        // Without a context nothing is drawn; a null object or any type other than 1, 2 or 3 also
        // draws nothing.
        context?.let {
            // 1: marker only, 2: circle only, 3: circle and marker
            when (mapObject?.type) {
                3 -> {
                    map.addCircle(createCircleOptions(context = it))
                    map.addMarker(createMarkerOptions())
                }
                2 -> map.addCircle(createCircleOptions(context = it))
                1 -> map.addMarker(createMarkerOptions())
                else -> Unit
            }
        }
    }

    /**
     * The firsRun flag is ignored; the camera moves only when shouldCenterMap allows it and an
     * object is present.
     */
    protected override fun setupCamera(map: GoogleMap, firsRun: Boolean) {
        if (shouldCenterMap()) {
            val mapObject: MapObject? = mapObject
            if (mapObject != null) {
                map.moveCamera(
                    CameraUpdateFactory.newLatLngZoom(
                        mapObject.position,
                        mapObject.zoom.toFloat(),
                    )
                )
            }
        }
    }

    override fun populateMap(map: GoogleMap) {
        super.populateMap(map)
        addMapOverlays(map = map)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arguments: Bundle? = getArguments()
        arguments?.let {
            if (it.containsKey("pl.norravia.location.map.ui.fragment.EXTRA_MAP_OBJECT") == false) {
                val lifecycleActivity: Activity? = this.lifecycleActivity
                lifecycleActivity?.finish()
                // Inside the inline let, this return exits onCreate itself and leaves mapObject
                // null.
                return
            }
            mapObject = it.getParcelable<MapObject?>("pl.norravia.location.map.ui.fragment.EXTRA_MAP_OBJECT")
        }
    }
}
