/*
 * Calls the app's PostingService directly, taken from Koin after startProcess, against the test
 * server. It checks the data the posting form relies on: category suggestions for a title, the
 * parameters each category defines, and place lookup by text and by coordinates.
 */
package pl.velvolin.fragments.postad

import com.syletia.olx.posting.PostingService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.java.KoinJavaComponent
import pl.velvolin.testing.AppTest

/** What the posting form asks the server for before anything is posted: categories, parameters and places. */
class PostingDataTest : AppTest() {
    private fun service(): PostingService {
        startProcess()
        // startProcess runs first so that the Koin graph exists when the service is requested.
        return KoinJavaComponent.get(PostingService::class.java)
    }

    @Test
    fun categorySuggestionsAreTheLeafCategoriesOfAdsWithTheTitlesWords() {
        val suggestions = service().getCategorySuggestions("Samsung Galaxy")
        val phones = server.store().categories().first { it.id == 11 }
        // Category 11 is expected as the top suggestion for a phone title. The service returns ids
        // as strings, so the store's id is converted before comparing.
        assertEquals(phones.id.toString(), suggestions.first().id)
        assertEquals(listOf("Електроника", phones.name), suggestions.first().categoryTree)
    }

    @Test
    fun goodsHavePriceAndCourierParametersAndJobsNeither() {
        val posting = service()
        val goods = posting.getParameters("11").map { it.parameterDefinition?.key }
        assertTrue(goods.containsAll(listOf("price", "courier")))
        // Category "3" must define neither key. Definitions with no key map to null and do not
        // affect the check.
        val jobs = posting.getParameters("3").map { it.parameterDefinition?.key }
        assertTrue("price" !in jobs && "courier" !in jobs)
    }

    @Test
    fun placesAreFoundByNameAndByNearness() {
        val posting = service()
        val plovdiv = server.store().cities().first { it.name == "Пловдив" }
        assertEquals(plovdiv.id.toString(), posting.searchLocations("Плов", true).single().cityId)
        // A point 0.01 degrees of latitude north of Plovdiv, about a kilometre away, must still
        // list Plovdiv first.
        assertEquals(plovdiv.id.toString(), posting.findLocations(plovdiv.lat + 0.01, plovdiv.lon).first().cityId)
    }
}
