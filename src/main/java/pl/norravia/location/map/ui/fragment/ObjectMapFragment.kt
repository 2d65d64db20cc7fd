/*
 * A BaseObjectMapFragment with its own layout and with map padding taken from theme attributes.
 * newInstance stores the MapObject under the argument key that the base class reads in onCreate,
 * and configureMap applies the padding for the case with a bottom bar. A result for request code
 * 1934 with RESULT_OK re-runs the location settings check before the base class sees it.
 */
package pl.norravia.location.map.ui.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.gms.maps.GoogleMap
import location.maps.R
import pl.norravia.android.util.resolveThemeDimension
import pl.norravia.location.map.model.MapObject

class ObjectMapFragment : BaseObjectMapFragment() {

    companion object {
        fun newInstance(mapObject: MapObject): ObjectMapFragment {
            val bundle: Bundle = Bundle()
            bundle.putParcelable("pl.norravia.location.map.ui.fragment.EXTRA_MAP_OBJECT", mapObject)
            val mapFragment: ObjectMapFragment = ObjectMapFragment()
            mapFragment.setArguments(bundle)
            return mapFragment
        }
    }

    private var loadIndicator: View? = null
    private fun applyMapPadding(map: GoogleMap, bottomBarVisible: Boolean) {
        val context: Context? = getContext()
        context?.let {
            val sidePadding: Int = resolveThemeDimension(
                it,
                R.attr.mapPadding,
                10
            )
            val bottomPadding: Int = resolveThemeDimension(
                it,
                R.attr.mapBottomBarPadding,
                10
            )
            // The top padding always equals the side padding; only the bottom changes, and it uses
            // mapBottomBarPadding when the bar is shown.
            if (bottomBarVisible) {
                map.setPadding(sidePadding, 0 + sidePadding, sidePadding, bottomPadding)
            } else {
                map.setPadding(sidePadding, 0 + sidePadding, sidePadding, sidePadding)
            }
        }
    }

    protected override fun configureMap(map: GoogleMap) {
        super.configureMap(map)
        // Always true here, so the bottom edge gets the bottom bar padding.
        applyMapPadding(map = map, bottomBarVisible = true)
    }

    protected override fun createContentView(inflater: LayoutInflater, parent: ViewGroup?): View {
        val rootView: View = inflater.inflate(R.layout.fragment_object_map, parent, false)
        // Kept in a field, nullable because findViewById may not find the view in the layout.
        loadIndicator = rootView.findViewById<View?>(R.id.relative_layout_load_indicator)
        return rootView
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 1934 && resultCode == Activity.RESULT_OK) {
            getLocationTracker().ensureLocationSettings()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }
}
