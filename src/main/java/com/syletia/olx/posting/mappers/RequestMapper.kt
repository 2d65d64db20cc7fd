/*
 * Builds the Adding payload for the ad form from a user profile and an offer posting, using two
 * helpers that turn failing JSON casts into null. createAdding first fills the form data, merging
 * the posting's read-only metadata into the disabled attributes. With no offer data it returns an
 * ad prefilled from the user's location and contacts. Otherwise it copies the offer data and
 * rewrites the price, salary and other object-valued parameters into flat shapes under params. SMS
 * verification is required whenever the user's status is not "confirmed".
 */
package com.syletia.olx.posting.mappers

import com.syletia.olx.posting.OfferPosting
import com.syletia.posting.User
import com.syletia.posting.models.i2.adding.Adding
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

// Returns this element as a JSON object, or null if it is not one.
fun JsonElement.asJsonObjectOrNull(): JsonObject? {
    // The jsonObject accessor throws for arrays and primitives, so that failure becomes null
    // instead of reaching callers.
    return try {
        this.jsonObject
    } catch (_: Exception) {
        null
    }
}

// Returns this element as a JSON primitive, or null if it is not one.
fun JsonElement.asJsonPrimitiveOrNull(): JsonPrimitive? {
    // JsonNull counts as a primitive here, so it passes through and its contentOrNull is null;
    // only objects and arrays give null.
    return try {
        this.jsonPrimitive
    } catch (_: Exception) {
        null
    }
}

fun createAdding(
    userValue: User,
    offerPosting: OfferPosting,
    isLegacy: Boolean,
    categoryId: Int
): Adding {
    // Email always starts disabled with an empty value; isSmsNumberDisabled is overwritten later
    // from the user's status.
    val formData = Adding.FormData(
        disabledAttributes = hashMapOf("email" to ""),
        hiddenAttributes = hashMapOf(),
        isSmsNumberDisabled = 1
    )
    offerPosting.metadata?.readonly?.let { metadata ->
        val disabledAttributes = formData.disabledAttributes.toMutableMap()
        // An object value becomes a map of its entries' texts, with "" for nested non-primitives
        // and JSON null. A primitive becomes its text, and an array becomes null.
        val converted = metadata.mapValues { (_, element) ->
            val obj = element.asJsonObjectOrNull()
            if (obj != null) {
                obj.mapValues { (_, item) -> item.asJsonPrimitiveOrNull()?.contentOrNull ?: "" }
            } else {
                element.asJsonPrimitiveOrNull()?.let { it.contentOrNull ?: "" }
            }
        }.toMutableMap()
        // An object-valued "parameters" entry is lifted to top level and overwrites same-named
        // keys, so {"title":"X","parameters":{"size":"M"}} gives title=X and size=M.
        converted.remove("parameters")
            ?.let { parameters ->
                converted.putAll(
                    (parameters as? Map<*, *>)
                        ?.mapKeys { (it.key as? String) ?: "" }
                        ?.mapValues { (it.value as? String) ?: "" }
                        ?.toMap() ?: mapOf()
                )
            }
        // Only string values reach the disabled attributes; other nested maps and the nulls from
        // arrays are dropped, and a readonly "email" replaces the empty default.
        converted.forEach {
            if (it.value is String) {
                disabledAttributes[it.key] = it.value as String
            }
        }
        formData.disabledAttributes = HashMap(disabledAttributes)
    }
    // A confirmed user gets 1, any other status, including null, gets 0.
    formData.isSmsNumberDisabled = if (userValue.status == "confirmed") 1 else 0
    // Each image becomes "filename,rotation,width,height", joined by spaces, as in
    // "a.jpg,0,800,600 b.jpg,90,640,480". The result is null when there is no data or no image
    // list.
    val imageString = offerPosting.data?.images?.joinToString(" ") { apolloImage ->
        "${apolloImage.filename},${apolloImage.rotation},${apolloImage.width},${apolloImage.height}"
    }
    // Without existing offer data, the ad is prefilled from the user's location and contact details.
    if (offerPosting.data == null) {
        // The city radius is scaled by 1000, so 3 gives 3000; a missing radius gives 0 and a
        // missing zoom gives 14.
        val mapRadius = userValue.location?.city?.radius?.let { (it * 1000).toLong() } ?: 0L
        val mapZoom = userValue.location?.city?.zoom?.toLong() ?: 14L
        // Missing location ids are sent as "0", not left out.
        val cityId = (userValue.location?.city?.id ?: 0).toString()
        val regionId = (userValue.location?.region?.id ?: 0).toString()
        val districtId = (userValue.location?.district?.id ?: 0).toString()
        // With both names missing this still yields ", ".
        val locationName =
            (userValue.location?.city?.name ?: "") + ", " + (userValue.location?.region?.name ?: "")
        val email = userValue.email ?: ""
        // In legacy mode the email is blanked even when the user has one.
        val userData = Adding.Data(
            cityId = cityId,
            districtId = districtId,
            regionId = regionId,
            personName = userValue.person ?: "",
            emailAddress = if (isLegacy) "" else email,
            phone = userValue.phone ?: "",
            cityLabel = locationName,
            mapRadius = mapRadius,
            mapZoom = mapZoom
        )
        return Adding(formData, userData, "ok", isNeedSmsVerification = (userValue.status != "confirmed"))
    }

    val offerPostingData = offerPosting.data ?: OfferPosting.Data()
    val locationName = offerPostingData.cityLabel
    // A mutable copy, so rewriting entries below leaves the posting's own parameters untouched.
    val attributes = offerPosting.data?.parameters?.toMutableMap() ?: mutableMapOf()
    // weightGrams takes precedence over weight, and 0 is used when both are missing.
    val existingAd = Adding.Data.ExistingAd(
        status = offerPostingData.safedeal?.status ?: "",
        weight = offerPostingData.safedeal?.weightGrams ?: offerPostingData.safedeal?.weight ?: 0
    )
    // Price is sent as its type, value, currency and whether it is arranged.
    val priceProp = attributes["price"]?.asJsonObjectOrNull()?.toMap()
    if(priceProp != null){
        val negotiable = priceProp["exchange"]?.asJsonPrimitiveOrNull()?.intOrNull ?: 0
        val isFree = priceProp["free"]?.asJsonPrimitiveOrNull()?.intOrNull ?: 0
        val budget = priceProp["budget"]?.asJsonPrimitiveOrNull()?.intOrNull ?: 0
        val priceValue = priceProp["price"]?.asJsonPrimitiveOrNull()?.contentOrNull ?: "0"
        val arranged = priceProp["arranged"]?.asJsonPrimitiveOrNull()?.intOrNull ?: 0
        val currency = priceProp["currency"]?.asJsonPrimitiveOrNull()?.contentOrNull ?: ""
        // Exchange wins over free, and free over budget, so exchange=0 and free=1 gives "free";
        // with none set the type is "price".
        val priceType = if (negotiable > 0) "exchange"
        else if (isFree > 0) "free"
        else if (budget > 0) "budget"
        else "price"
        attributes["price"] = JsonObject(mapOf(
            "0" to priceType,
            "1" to priceValue,
            "currency" to currency,
            "2" to if (arranged > 0) "1" else "0"
        ).mapValues { JsonPrimitive(it.value) })
    }
    // From and to go through Double, so 3000 is sent as "3000.0". Missing keys are left out, while
    // arranged is always present as "1" or "0".
    val salaryProp = attributes["salary"]?.asJsonObjectOrNull()?.toMap()
    if(salaryProp != null){
        val arranged = salaryProp["arranged"]?.asJsonPrimitiveOrNull()?.intOrNull ?: 0
        val to = salaryProp["to"]?.asJsonPrimitiveOrNull()?.doubleOrNull?.toString()
        val from = salaryProp["from"]?.asJsonPrimitiveOrNull()?.doubleOrNull?.toString()
        val type = salaryProp["type"]?.asJsonPrimitiveOrNull()?.contentOrNull
        val currency = salaryProp["currency"]?.asJsonPrimitiveOrNull()?.contentOrNull
        attributes["salary"] = JsonObject(mapOf(
            "from" to from,
            "to" to to,
            "currency" to currency,
            "type" to type,
            "arranged" to if (arranged > 0) "1" else "0"
        ).filterValues { it != null }.mapValues { JsonPrimitive(it.value!!) })
    }
    // Other object-valued attributes are sent as the sorted list of their keys.
    attributes.forEach {
        // Price and salary are skipped because they were just rebuilt as objects. For other object
        // values, their contents are dropped, so {"b":1,"a":1} becomes ["a","b"].
        if(it.key != "price" && it.key != "salary") {
            val value = it.value.asJsonObjectOrNull()?.toMap()
            if (value != null) {
                attributes[it.key] = JsonArray(value.keys.sorted().map { key -> JsonPrimitive(key) })
            }
        }
    }

    // Here the radius and zoom are fixed at 1000 and 14 whatever the user's city says. Email
    // always comes from the user, while phone comes from the offer first.
    val data = Adding.Data(
        id = offerPostingData.id.toString(),
        categoryId = offerPostingData.categoryId?.toString(),
        apolloImages = imageString,
        latitude = offerPostingData.latitude,
        longitude = offerPostingData.longitude,
        title = offerPostingData.title,
        description = offerPostingData.description,
        offerSeek = offerPostingData.offerSeek,
        privateBusiness = offerPostingData.privateBusiness,
        cityId = offerPostingData.cityId?.toString(),
        districtId = offerPostingData.districtId?.toString(),
        regionId = offerPostingData.regionId?.toString(),
        personName = offerPostingData.person,
        emailAddress = userValue.email,
        phone = offerPostingData.phone ?: userValue.phone,
        params = JsonObject(attributes.toMap()),
        cityLabel = locationName,
        mapRadius = 1000L,
        mapZoom = 14L,
        safedeal = existingAd
    )


    // Verification depends on the same status check as in the prefilled branch.
    return Adding(formData, data, "ok", isNeedSmsVerification = (userValue.status != "confirmed"))
}
