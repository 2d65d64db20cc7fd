/*
 * Follows site links the way Android delivers them. follow resolves an ACTION_VIEW intent limited
 * to the app's package and checks that DeepLinkingActivity receives it. It then launches that
 * activity, waits for it to finish and collects the intents it started. Each test launches what
 * was started and compares the screen with what the server's store gives for the same query, or
 * checks the browser intent that was built.
 */
package pl.velvolin.activities

import android.content.Intent
import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import com.sirmamobile.prodavalnik.R
import org.robolectric.Shadows.shadowOf
import pl.velvolin.testing.AppTest

/** Site links opened in the app: the server names what the page shows and the app opens that screen. */
class DeepLinkingTest : AppTest() {
    /** Opens [url] as Android hands a tapped link to the app, and gives the screens it started until it closed. */
    private fun follow(url: String): List<Intent> {
        val app = startProcess()
        val view = Intent(Intent.ACTION_VIEW, Uri.parse(url)).setPackage(app.packageName)
        // resolveActivity gives null when no activity in the package accepts the link, and the !!
        // then fails the test.
        val target = app.packageManager.resolveActivity(view, 0)!!.activityInfo
        assertEquals(DeepLinkingActivity::class.java.name, target.name)
        val screen = launch(view.setClassName(app, target.name))
        idleUntil { screen.isFinishing }
        // generateSequence stops at the first null, and each nextStartedActivity call removes the
        // intent it returns, so this lists every started intent once, in start order.
        return generateSequence { shadowOf(screen).nextStartedActivity }.toList()
    }

    @Test
    fun anAdLinkOfEitherHostOpensTheAdPage() {
        val ad = server.store().search(emptyMap(), false).first()
        for (host in listOf("prodavalnik.bg", "www.prodavalnik.bg")) {
            val started = follow("https://$host/ad/${ad.id}")
            // Both the bare and the www host must produce a started SingleAdActivity intent, whose
            // page then shows the ad's title.
            val page = launch(started.single { it.component?.className == SingleAdActivity::class.java.name })
            idleUntil { shownTexts(page).contains(ad.title) }
        }
    }

    @Test
    fun aListLinkOpensTheSearchResultsOfItsQuery() {
        val found = server.store().search(mapOf("query" to listOf("Samsung")), false).map { it.title }
        val all = server.store().search(emptyMap(), false).map { it.title }
        // The query must narrow the results; otherwise the list check below could not tell a
        // filtered list from the full one.
        assertTrue(found.isNotEmpty() && found.size < all.size)
        val home = launch(follow("https://prodavalnik.bg/q-samsung").single())
        val list = home.findViewById<android.view.View>(R.id.mainList)
        // Passes once some matching title is shown and no title of a non-matching ad is.
        idleUntil { list != null && shownTexts(list).any { it in found } && shownTexts(list).none { it in all && it !in found } }
    }

    @Test
    fun aLandingPageLinkOpensInTheBrowser() {
        val browser = follow("https://prodavalnik.bg/lp/summer").single()
        // The browser intent carries a selector with the single app-browser category, and the link
        // unchanged as its data.
        assertEquals(Intent.CATEGORY_APP_BROWSER, browser.selector?.categories?.single())
        assertEquals("https://prodavalnik.bg/lp/summer", browser.dataString)
    }

    @Test
    fun aCategoryAndPlaceLinkOpensTheResultsOfBoth() {
        val store = server.store()
        val category = store.categories().first { it.name == "Телефони" }.id.toString()
        // Expected results come from the store filtered by the category named Телефони and city id
        // 201; every other ad's title counts as wrong.
        val found = store.search(mapOf("category_id" to listOf(category), "city_id" to listOf("201")), false).map { it.title }
        val others = store.search(emptyMap(), false).map { it.title } - found
        assertTrue(found.isNotEmpty())
        val home = launch(follow("https://prodavalnik.bg/телефони/пловдив").single())
        val list = home.findViewById<android.view.View>(R.id.mainList)
        // Unlike the query test, every expected title must be shown, and none of the rest.
        idleUntil { list != null && shownTexts(list).containsAll(found) && shownTexts(list).none { it in others } }
    }
}
