/*
 * Converts the posting network models (the nested com.syletia Adding types) into the app's own
 * Adding, AddingData, FormData and ExistingAd models. The top-level Adding mapper hands each
 * nullable nested block to its own mapToModel extension. ExistingAd in turn maps its cards, city
 * and post office. The free-form params JSON object is flattened by toDataParams into a map of
 * string maps. Every function is a pure conversion, with no shared state and no required call
 * order.
 */
package app.mapping

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonPrimitive
import pl.velvolin.data.adding.Adding
import pl.velvolin.data.adding.AddingData
import pl.velvolin.data.adding.DataParams
import pl.velvolin.data.adding.FormData
import pl.velvolin.data.openapi.parameters.safedeal.IdNamePair
import pl.velvolin.data.openapi.safedeal.uapay.ExistingAd
import pl.velvolin.features.safedeal.data.api.Card

/**
 * formData and addingData are mapped only when present, so a response without them yields null
 * fields rather than empty models.
 */
fun com.syletia.posting.models.i2.adding.Adding.mapToModel(): Adding =
    Adding(
        formData?.mapToModel(),
        addingData?.mapToModel(),
        status,
        message,
        isNeedSmsVerification,
    )

// The third and the last constructor parameters keep their default values.
fun com.syletia.posting.models.i2.adding.Adding.Data.mapToModel(): AddingData =
    AddingData(
        apolloImages,
        id,
        title = title,
        categoryId = categoryId,
        privateBusiness = privateBusiness,
        offerSeek = offerSeek,
        description = description,
        cityId = cityId,
        districtId = districtId,
        regionId = regionId,
        personName = personName,
        phone = phone,
        emailAddress = emailAddress,
        promotionSmsNumber = promotionSmsNumber,
        paymentCode = paymentCode,
        cityLabel = cityLabel,
        params = params?.toDataParams(),
        accurateLocation = accurateLocation,
        mapLocation = mapLocation,
        latitude = latitude,
        longitude = longitude,
        mapRadius = mapRadius,
        safedeal = safedeal?.mapToModel(),
    )


fun com.syletia.posting.models.i2.adding.Adding.FormData.mapToModel(): FormData =
    FormData(
        maxPhotos,
        disabledAttributes,
        hiddenAttributes,
        privateBusinessHiddenFor
    )

/**
 * The numeric id is stored as its string form, for example 42 becomes "42".
 */
fun com.syletia.posting.models.i2.adding.Adding.Data.ExistingAd.IdNamePair.mapToModel(): IdNamePair =
    IdNamePair(id.toString(), name)

/**
 * Each card is reduced to its id and masked PAN. City and post office reuse the IdNamePair mapper
 * above, and stay null when absent.
 */
fun com.syletia.posting.models.i2.adding.Adding.Data.ExistingAd.mapToModel(): ExistingAd =
    ExistingAd(
        phone,
        email,
        firstName,
        lastName,
        patronymic,
        cardIdentity,
        cardId,
        userId,
        cards?.map { Card(it.id, it.panMasked) },
        isFixedContact,
        orderId,
        city?.mapToModel(),
        postoffice?.mapToModel(),
        status,
        weight
    )

/**
 * Each top-level value becomes a HashMap<String, String>. An object keeps its keys with each
 * primitive's content. An array is keyed by index, so ["a","b"] becomes {"0":"a","1":"b"}. A bare
 * primitive is stored under an empty-string key. jsonPrimitive throws IllegalArgumentException if
 * a nested element is itself an object or array. JsonNull is a primitive whose content is "null".
 */
fun JsonObject.toDataParams(): DataParams =
    DataParams(HashMap(mapValues { (_, v) ->
        val map = (v as? JsonObject)
            ?.mapValues { (_, v) -> v.jsonPrimitive.content }
            ?.let { HashMap<String, String>(it) }
            ?: (v as? JsonArray)
                ?.mapIndexed { i, v -> "$i" to v.jsonPrimitive.content }
                ?.toMap()
                ?.let { HashMap<String, String>(it) }
            ?: (v as? JsonPrimitive)
                ?.let { hashMapOf("" to it.content) }
            ?: hashMapOf()

        map
    }))
