/*
 * Exercises LocationChooserActivity against the server's regions and cities. rows lists the
 * ListView's laid-out children. pick waits until a row shows the given name, performs an item
 * click at that row's position and idles. Both tests pick a region and then a city the store gives
 * no districts for; after the city pick the chooser finishes with a Location result.
 */
package pl.velvolin.activities

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.ListView
import com.sirmamobile.prodavalnik.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import com.norravia.common.model.Location
import pl.velvolin.testing.AppTest

/** Choosing a place: the server's regions and cities, and the places chosen before offered first. */
class LocationChooserTest : AppTest() {
    private fun rows(screen: Activity): List<View> {
        val list = screen.findViewById<ListView>(R.id.list)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    private fun pick(screen: Activity, name: String) {
        idleUntil { rows(screen).any { name in shownTexts(it) } }
        val row = rows(screen).first { name in shownTexts(it) }
        val list = row.parent as ListView
        // getPositionForView gives the row's adapter position, which the item click needs; the id
        // passed is 0.
        list.performItemClick(row, list.getPositionForView(row), 0)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aPlaceChosenIsOfferedFirstNextTime() {
        val app = startProcess()
        val store = server.store()
        val city = store.cities().first { store.districtsOf(it.id).isEmpty() }
        val region = store.region(city.regionId)!!
        val chooser = launch(Intent(app, LocationChooserActivity::class.java))
        pick(chooser, region.name)
        pick(chooser, city.name)
        assertTrue(chooser.isFinishing)
        // The result intent must carry a Location parcelable under the location key with the
        // chosen city's id.
        assertEquals(city.id.toString(), shadowOf(chooser).resultIntent.getParcelableExtra<Location>("location")!!.cityId)

        val again = launch(Intent(app, LocationChooserActivity::class.java))
        idleUntil { rows(again).any { city.name in shownTexts(it) } }
        val texts = rows(again).flatMap { shownTexts(it) }
        // The last-used header must come before the city's first occurrence. indexOf gives -1 when
        // the header is missing, which falls outside the range and fails.
        assertTrue(texts.indexOf(app.getString(R.string.section_header_last_used)) in 0 until texts.indexOf(city.name))
    }

    @Test
    fun aCityPickedTwiceIsNamedWithItsRegionOnce() {
        val app = startProcess()
        val store = server.store()
        val city = store.cities().first { store.districtsOf(it.id).isEmpty() }
        val region = store.region(city.regionId)!!
        val chooser = launch(Intent(app, LocationChooserActivity::class.java))
        pick(chooser, region.name)
        pick(chooser, city.name)
        // Picking the same city again must still give the name in the form "region, city", with
        // the region named once.
        pick(chooser, city.name)
        assertEquals("${region.name}, ${city.name}", shadowOf(chooser).resultIntent.getParcelableExtra<Location>("location")!!.name)
    }
}
