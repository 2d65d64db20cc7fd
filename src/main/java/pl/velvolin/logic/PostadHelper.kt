/*
 * Builds the fixed set of posting form fields, keyed by field name. createParameterFields fills a
 * LinkedHashMap in a set order: location fields, then currency, seller type, payment and SMS
 * fields, and an optional accurate-location field. Category, title, description, contact,
 * newsletter, map zoom, riak key and offer-or-seek fields follow. Labels come from string
 * resources of the given context. The app config is pulled through Koin on first use, so Koin must
 * be started before the first call.
 */
package pl.velvolin.logic

import android.content.Context
import com.syletia.posting.ParameterField
import com.sirmamobile.prodavalnik.R
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import pl.velvolin.config.AppConfig
import pl.velvolin.data.fields.ValueParameterField
import java.util.HashMap
import java.util.LinkedHashMap

object PostadHelper : KoinComponent {
    /**
     * Resolved by Koin on first access; config only reads through it.
     */
    private val configLazy: AppConfig by inject()

    private val config: AppConfig
        get() = configLazy

    /**
     * Builds the default fields of the posting form.
     *
     * @return the fields by their keys
     */
    @JvmStatic
    fun createParameterFields(context: Context, isTradingChange: Boolean): LinkedHashMap<String, ParameterField> {
        val res = context.resources
        val parameterFields = LinkedHashMap<String, ParameterField>()
        // Location fields go in first, so they lead the map's iteration order.
        addLocationFields(context, parameterFields)
        val currency = res.getString(R.string.currency)
        parameterFields["currency"] = ParameterField(
            "currency", "currency", currency, ""
        )
        parameterFields["private_business"] = createPrivateBusinessField(context, isTradingChange)
        parameterFields["payment_code"] = ParameterField("payment_code", "payment_code", "", "")
        val phoneNumber = res.getString(R.string.phone_number)
        parameterFields["sms_number"] = ParameterField(
            "sms_number", "sms_number", phoneNumber, ""
        )
        // The accurate_location key exists only when the country config enables it, so readers of
        // the map must handle its absence.
        if (config.countryConfig.accurateLocation.isEnabled) {
            parameterFields["accurate_location"] = ParameterField(
                "accurate_location",
                "accurate_location",
                "",
                "",
                false
            )
        }
        val selectCategory = res.getString(R.string.select_category)
        // The cast gives null the String? type so that overload resolution can pick a constructor;
        // category and city are the two fields built this way that also get the required
        // validator.
        val categoryField = ParameterField(
            "category_id", "category_id", selectCategory, null as String?
        )
        categoryField.validators = mapOf(ParameterField.requiredValidator())
        val titleStr = context.getString(R.string.title)
        val descriptionStr = context.getString(R.string.description)
        val titleField = ParameterField("title", "title", titleStr, "")
        val descriptionField =
            ParameterField("description", "description", descriptionStr, "")
        // These keys are inserted after sms_number and accurate_location, so they come after them
        // when the map is iterated.
        parameterFields["category_id"] = categoryField
        parameterFields["title"] = titleField
        parameterFields["description"] = descriptionField
        val contactPerson = res.getString(R.string.contact_person)
        parameterFields["person"] =
            ParameterField("person", contactPerson, null as String?)
        val emailAddress = res.getString(R.string.email_address)
        parameterFields["email"] =
            ParameterField("email", emailAddress, null as String?)
        val phoneLabel = res.getString(R.string.phone_number)
        val phoneField: ParameterField = ParameterField("phone", phoneLabel, null as String?)
        // Phone gets an empty validator map, unlike category, city, private_business and
        // offer_seek, which each get the required validator.
        phoneField.validators = HashMap()
        parameterFields["phone"] = phoneField
        val newsLetterAgreement = context.getString(R.string.newsletter_agreement)
        val newsLetterAgreementField = ParameterField("newsletter", newsLetterAgreement, "")
        newsLetterAgreementField.value = ""
        parameterFields["newsletter"] = newsLetterAgreementField
        val zoomField = ParameterField("map_zoom", "", "")
        // The zoom is stored as text, here "13".
        zoomField.value = 13.toString()
        parameterFields["map_zoom"] = zoomField
        val riakKeyField = ParameterField("riak_key", "", "")
        parameterFields["riak_key"] = riakKeyField
        // offer_seek is added last, so it ends the iteration order.
        parameterFields["offer_seek"] = createOfferSeekField(context)
        return parameterFields
    }

    private fun addLocationFields(
        context: Context,
        parameterFields: LinkedHashMap<String, ParameterField>
    ) {
        // Of the location fields, only city_id gets a validator; the district, region, name and
        // coordinate fields all pass false as the fifth argument and start empty.
        val selectedLocation = context.resources.getString(R.string.selected_location)
        val cityField = ParameterField(
            "city_id", "city_id", selectedLocation, null as String?
        )
        cityField.validators = mapOf(ParameterField.requiredValidator())
        parameterFields["city_id"] = cityField
        parameterFields["district_id"] = ParameterField("district_id", "district_id", "", "", false)
        parameterFields["region_id"] = ParameterField("region_id", "region_id", "", "", false)
        parameterFields["city_name"] = ParameterField("city_name", "city_name", "", "", false)
        parameterFields["district_name"] = ParameterField("district_name", "district_name", "", "", false)
        parameterFields["region_name"] = ParameterField("region_name", "region_name", "", "", false)
        parameterFields["map_lat"] = ParameterField("map_lat", "map_lat", "", "", false)
        parameterFields["map_lon"] = ParameterField("map_lon", "map_lon", "", "", false)
    }

    /**
     * Hidden single-choice field; values.keys gives the option order, while vals holds the labels.
     */
    private fun createOfferSeekField(context: Context): ValueParameterField {
        val field = ValueParameterField(
            "offer_seek",
            "offer_seek",
            context.getString(R.string.offer_or_seek),
            null as String?
        )
        field.isVisible = false
        field.isMultiselect = false
        val items = HashMap<String, String>()
        items["offer"] = context.getString(R.string.offer)
        items["seek"] = context.getString(R.string.seek)
        // The order is set as its own list because the HashMap below does not keep insertion
        // order.
        field.values.keys = listOf("offer", "seek")
        field.values.vals = items
        field.validators = mapOf(ParameterField.requiredValidator())
        return field
    }

    /**
     * The seller type choice between private and business is still required, and it is made
     * read-only when isTradingChange is true.
     */
    private fun createPrivateBusinessField(
        context: Context,
        isTradingChange: Boolean
    ): ValueParameterField {
        val field = ValueParameterField(
            "private_business",
            "private_business",
            context.getString(R.string.private_or_business),
            ""
        )
        field.setReadOnly(isTradingChange)
        field.validators = mapOf(ParameterField.requiredValidator())
        val items = HashMap<String, String>()
        items["private"] = context.getString(R.string.value_private)
        items["business"] = context.getString(R.string.value_business)
        field.values.keys = listOf("private", "business")
        field.values.vals = items
        return field
    }
}
