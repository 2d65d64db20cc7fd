/*
 * Shows one MapObject, taken from the launching intent, in an ObjectMapFragment.
 */
package pl.norravia.location.map.ui.activity

import androidx.fragment.app.Fragment
import pl.norravia.location.map.model.MapObject
import pl.norravia.location.map.ui.fragment.ObjectMapFragment

class ObjectAndRouteMapActivity : MapActivity() {

    override fun createMapFragment(): Fragment {
        // setupContent runs before this and may finish without setting mapObject, so an empty
        // Fragment avoids the lateinit access exception.
        if (!this::mapObject.isInitialized) return Fragment();
        return ObjectMapFragment.newInstance(mapObject);
    }

    companion object

    protected lateinit var mapObject: MapObject

    override fun setupContent() {
        super.setupContent()
        if (intent.hasExtra("pl.velvolin.activities.location.EXTRA_MAP_OBJECT").not()) {
            finish()
            return
        }
        // Throws if the extra key exists but holds null.
        mapObject = requireNotNull(intent.getParcelableExtra<MapObject>("pl.velvolin.activities.location.EXTRA_MAP_OBJECT"))
    }
}
