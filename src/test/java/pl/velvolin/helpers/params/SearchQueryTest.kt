/*
 * Unit tests for SearchApiParameterConverter.convert, which turns fields keyed by their key into
 * the string map a search sends. The helpers build plain and value fields whose label equals their
 * key. query keys the fields with associateBy, so a later field with the same key replaces an
 * earlier one.
 */
package pl.velvolin.helpers.params

import org.junit.Assert.assertEquals
import org.junit.Test
import pl.velvolin.data.fields.openapi.ApiParameterField
import pl.velvolin.data.fields.openapi.CategoryApiParameterField
import pl.velvolin.data.fields.openapi.RangeApiParameterField
import pl.velvolin.data.fields.openapi.ValueApiParameterField

/** The query a search sends: which fields go, and in which form. */
class SearchQueryTest {
    private fun query(vararg fields: ApiParameterField) = SearchApiParameterConverter.convert(fields.associateBy { it.key })

    private fun field(key: String, value: String) = ApiParameterField(key, key).apply { this.value = value }

    private fun choice(key: String, value: String) = ValueApiParameterField(key, key).apply { this.value = value }

    @Test
    fun rangesGoAsBoundsWithoutSpaces() {
        val price = RangeApiParameterField("filter_float_price", "Price").apply {
            setValue("filter_float_price:from", "1 000")
            setValue("filter_float_price:to", "20 000")
        }
        // "1 000" becomes "1000": the converter removes the spaces from range bounds.
        assertEquals(mapOf("filter_float_price:from" to "1000", "filter_float_price:to" to "20000"), query(price))
    }

    @Test
    fun emptyFieldsAndTheWholeCategoryTreeAreNotSent() {
        val category = CategoryApiParameterField("category_id", "Category").apply { value = "0" }
        // The region_id with an empty value and the category with "0" are both left out, so only
        // the query remains.
        assertEquals(mapOf("query" to "phone"), query(field("query", "phone"), field("region_id", ""), category))
    }

    @Test
    fun distanceGoesOnlyWithACity() {
        // With an empty city_id, the distance choice is dropped as well, which leaves an empty
        // map. Once a city is given, both keys are sent.
        assertEquals(emptyMap<String, String>(), query(field("city_id", ""), choice("distance", "10")))
        assertEquals(mapOf("city_id" to "5", "distance" to "10"), query(field("city_id", "5"), choice("distance", "10")))
    }

    @Test
    fun aPriceRangeOverridesThePriceChoice() {
        val price = RangeApiParameterField("filter_float_price", "Price").apply { setValue("filter_float_price:from", "5") }
        // When a float price range is set, the enum price choice "free" is left out.
        assertEquals(mapOf("filter_float_price:from" to "5"), query(price, choice("filter_enum_price", "free")))
    }
}
