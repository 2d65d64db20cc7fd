/*
 * Opens the first ad of the store's unfiltered search, taps the map button on its page, and checks
 * that the started ObjectAndRouteMapActivity is still running. It also checks that the activity
 * hosts exactly one ObjectMapFragment, whose MapObject argument carries the ad's title and its
 * city's coordinates.
 */
package pl.norravia.location.map

import androidx.fragment.app.FragmentActivity
import com.sirmamobile.prodavalnik.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Robolectric
import pl.norravia.location.map.model.MapObject
import pl.norravia.location.map.ui.activity.ObjectAndRouteMapActivity
import pl.norravia.location.map.ui.fragment.ObjectMapFragment
import pl.velvolin.activities.BottomNavigationActivity
import pl.velvolin.routing.Routing
import pl.velvolin.testing.AppTest

/** The object map as the ad page opens it. */
class ObjectMapTest : AppTest() {

    @Test
    fun theAdPagesMapShowsTheAdsPlace() {
        startProcess()
        val home = Robolectric.buildActivity(BottomNavigationActivity::class.java).setup().get()
        val ad = server.store().search(emptyMap(), false).first()
        val city = server.store().city(ad.cityId)
        Routing.openAd(home, ad.id.toString())
        val page = launchNext(home)
        idleUntil { shownTexts(page).contains(ad.title) }
        page.findViewById<android.view.View>(R.id.btnMap).performClick()
        val map = launchNext(page) as FragmentActivity
        assertEquals(ObjectAndRouteMapActivity::class.java, map.javaClass)
        assertFalse(map.isFinishing)
        val fragment = map.supportFragmentManager.fragments.filterIsInstance<ObjectMapFragment>().single()
        // The argument is read under its full key. If the key differs, getParcelable gives null
        // here and the !! fails the test.
        val shown = fragment.requireArguments().getParcelable<MapObject>("pl.norravia.location.map.ui.fragment.EXTRA_MAP_OBJECT")!!
        assertEquals(ad.title, shown.title)
        // The position is compared with the coordinates of the ad's city, within 1e-6 degrees, not
        // with a point of the ad itself.
        assertEquals(city.lat, shown.position.latitude, 1e-6)
        assertEquals(city.lon, shown.position.longitude, 1e-6)
        assertEquals(2, shown.type)
        capture(map, "object-map")
    }
}
